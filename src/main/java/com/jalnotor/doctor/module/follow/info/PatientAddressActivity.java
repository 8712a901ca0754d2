/*
 * Shows a patient's addresses in a paged list with pull-to-refresh, where the doctor can add, save
 * and delete entries. init wires the header buttons, list divider, adapter and load-more callback,
 * reads the patient id from the launching intent, creates the presenter and starts the first
 * refresh. The presenter answers through the view methods: setAddress appends a page,
 * networkComplete stops every spinner, onAddSucceed and onDeleteSucceed patch the adapter, and
 * setResult hands the first address back to the caller. Row actions in the adapter reach the
 * presenter through addressListener.
 */
package com.jalnotor.doctor.module.follow.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.follow.PatientAddressAdapter;
import com.jalnotor.doctor.bean.follow.AddressBean;
import com.jalnotor.doctor.module.follow.BackgroundColorActivity;
import com.jalnotor.doctor.module.follow.info.view.PatientAddressView;
import com.jalnotor.doctor.presenter.follow.info.PatientAddressPresenter;
import com.jalnotor.doctor.presenter.follow.info.PatientAddressPresenterImp;
import com.jalnotor.doctor.utils.ScreenUtils;
import com.jalnotor.doctor.widget.recycleview.RecyclerViewDividerVertical;
import com.jalnotor.doctor.widget.refresh.RefreshRecyclerView;

import java.util.List;

public class PatientAddressActivity extends BackgroundColorActivity implements PatientAddressView {
    @BindView(R.id.act_patient_address_rc)
    RefreshRecyclerView recyclerView;
    @BindView(R.id.act_patient_address_swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.activity_header2_back)
    View back;
    @BindView(R.id.activity_header2_title)
    TextView titleTv;
    @BindView(R.id.activity_header2_right_img)
    ImageView rightImg;

    /**
     * The same key carries the incoming patient id and, in setResult, the returned address id.
     */
    public static final String EXTRA_PATIENT_ID = "EXTRA_PATIENT_ID";
    public static final String EXTRA_PATIENT_ADDRESS = "EXTRA_PATIENT_ADDRESS";

    /**
     * Assigned in init after the load-more listener is registered; that listener reads it only
     * when it fires.
     */
    private PatientAddressPresenter presenter;
    private PatientAddressAdapter addressAdapter;
    /**
     * Read from EXTRA_PATIENT_ID in init and passed unchanged to refresh, loadMore and
     * addOrUpdateAddress; it is null if the caller left the extra out.
     */
    private String patientId;

    @Override
    protected int getContentViewId() {
        return R.layout.act_patient_address;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        back.setOnClickListener(onClickListener);
        titleTv.setText("患者现住址");
        rightImg.setImageResource(R.mipmap.icon_add_address);
        rightImg.setOnClickListener(onClickListener);

        // One density-independent pixel converted to screen pixels, used as the divider thickness.
        int dipMax = ScreenUtils.dip2px(this, 1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL, false
        );
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        int colorMid = getResources().getColor(R.color.divider_list);
        RecyclerViewDividerVertical dividerIb = new RecyclerViewDividerVertical(
                this/*Context*/, dipMax/*分割线高度*/, colorMid/*分割线颜色*/);
        dividerIb.setEndSkip(1);
        recyclerView.addItemDecoration(dividerIb);
        addressAdapter = new PatientAddressAdapter();
        addressAdapter.setAddressListener(addressListener);
        recyclerView.setAdapter(addressAdapter);
        recyclerView.setOnLoadMoreListener(new RefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMoreListener() {
                presenter.loadMore(patientId);
            }
        });
        // Read after the load-more listener is attached but before any request is made, so every
        // request sees it.
        patientId = getIntent().getStringExtra(EXTRA_PATIENT_ID);
        presenter = new PatientAddressPresenterImp(this);

        // The spinner is switched on by hand because this first load is not started by a swipe;
        // networkComplete turns it off.
        swipeRefreshLayout.setRefreshing(true);
        presenter.refresh(patientId);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The adapter is emptied first because setAddress only appends, so without this a
                // refresh would duplicate every row.
                addressAdapter.clear();
                addressAdapter.notifyDataSetChanged();
                presenter.refresh(patientId);
            }
        });
    }

    @Override
    public void setAddress(List<AddressBean> list) {
        // Appends the page to the rows already shown; both refresh paths clear the adapter before
        // asking for page one.
        addressAdapter.addItems(list);
        addressAdapter.stopLoadMoreAndNotifyData();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void networkComplete(Object o) {
        // Used after requests and also by the empty-save path in save, so it closes the save
        // dialog, the swipe spinner and the load-more footer together.
        hideLoadingDialog();
        swipeRefreshLayout.setRefreshing(false);
        addressAdapter.stopLoadMoreAndNotifyData();
    }

    @Override
    public void onDeleteSucceed(String deleteId) {
        // Rows are matched by id string, then the whole list is redrawn.
        addressAdapter.remove(deleteId);
        addressAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAddSucceed(int index, String newId) {
        // After a save, the server id is written into the row at index and edit mode is turned
        // off.
        addressAdapter.setItemsId(index, newId);
        addressAdapter.setAddOrUpdate(false);
    }

    @Override
    public void setResult() {
        List<AddressBean> list = addressAdapter.getItems();
        String addressId = null;
        String address = null;
        if (list.size() != 0) {
            addressId = list.get(0).id;
            address = list.get(0).address;
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_PATIENT_ID, addressId);
        data.putExtra(EXTRA_PATIENT_ADDRESS, address);
        setResult(RESULT_OK, data);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.activity_header2_back:
                    finish();
                    break;
                case R.id.activity_header2_right_img:
                    // The plus icon asks the adapter for a new row; save later checks position 0
                    // for a row that is still blank.
                    addressAdapter.addNew();
                    addressAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives save and delete actions raised from the adapter's rows.
     */
    private PatientAddressAdapter.AddressListener addressListener = new PatientAddressAdapter.AddressListener() {
        @Override
        public void save() {
            showLoadingDialog();
            List<AddressBean> addressBeanList = addressAdapter.getItems();
            // Expects at least one row; get(0) throws on an empty list.
            AddressBean currAddressBean = addressBeanList.get(0);
            // A first row with no id and no address text is a new row left blank, so it is dropped
            // from the list returned by getItems before saving.
            if (currAddressBean.id == null && TextUtils.isEmpty(currAddressBean.address)) {
                addressBeanList.remove(0);
            }
            // If nothing remains, no request is sent: edit mode is switched off and
            // networkComplete(null) closes the loading dialog directly.
            if (addressBeanList.size() == 0) {
                addressAdapter.setAddOrUpdate(false);
                networkComplete(null);
            } else {
                // Sends the whole remaining list, not only the edited row, together with the
                // patient id.
                presenter.addOrUpdateAddress(patientId, addressBeanList);
            }
        }

        @Override
        public void delete(AddressBean addressBean) {
            // Only the row's id is sent; the row leaves the list in onDeleteSucceed, not here.
            presenter.deleteAddress(addressBean.id);
        }
    };

}
