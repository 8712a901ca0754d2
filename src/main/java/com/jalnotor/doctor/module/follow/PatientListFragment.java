/*
 * Shows a paged list of follow-up patients, filtered and ordered by an OrderByUIControl. A
 * PatientListFragmentPresenterImp is built with this fragment as its view, and the PatientListView
 * methods below take its results: setData appends rows, setHaveMore turns paging on or off, and
 * networkComplete ends the swipe spinner and the load-more footer. A filter change, a swipe or the
 * first load clears the list and asks the presenter for a fresh first page. Scrolling to the end
 * asks for the next page with the same filter values.
 */
package com.jalnotor.doctor.module.follow;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.follow.PatientListAdapter;
import com.jalnotor.doctor.app.BaseFragment;
import com.jalnotor.doctor.bean.follow.Patient;
import com.jalnotor.doctor.bean.follow.PatientList;
import com.jalnotor.doctor.module.follow.view.PatientListView;
import com.jalnotor.doctor.presenter.follow.PatientListFragmentPresenter;
import com.jalnotor.doctor.presenter.follow.PatientListFragmentPresenterImp;
import com.jalnotor.doctor.widget.recycleview.RecyclerViewDividerVertical;
import com.jalnotor.doctor.widget.refresh.RefreshRecyclerView;

import java.util.List;

public class PatientListFragment extends BaseFragment implements PatientListView {
    private PatientListAdapter mPatientListAdapter;
    @BindView(R.id.follow_up_patient_list_rc)
    RefreshRecyclerView mPatientListRc;
    private PatientListFragmentPresenter presenter;

    @BindView(R.id.follow_up_patient_list_swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    private OrderByUIControl orderByUIControl;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frm_follow_up_patient_list;
    }

    @Override
    protected void destroyViewAndThing() {

    }

    @Override
    protected void initViewsAndEvents(View view) {
        // Binding must come first, because every step below uses the bound recycler view and swipe
        // layout.
        ButterKnife.bind(this, view);
        //排序方式
        orderByUIControl = new OrderByUIControl();
        // The order control gets its own views bound from the same root, so its filter widgets
        // come from this fragment's layout.
        ButterKnife.bind(orderByUIControl,view);
        orderByUIControl.initViewsSpinner(getActivity());
        orderByUIControl.setOrderByListener(orderByListener);
        //rc
        mPatientListAdapter = new PatientListAdapter();
        mPatientListRc.setAdapter(mPatientListAdapter);
        mPatientListRc.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerViewDividerVertical divider = new RecyclerViewDividerVertical(getActivity(), R.drawable.s_follow_up_patient_list_divider);
        divider.setEndSkip(1);
        mPatientListRc.addItemDecoration(divider);
        // The presenter is created before any listener can fire, because every load path below
        // calls it.
        presenter = new PatientListFragmentPresenterImp(this);

        mPatientListRc.setOnLoadMoreListener(new RefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMoreListener() {
                // Paging reads the control's current filter values on each call, so the next page
                // uses the filters that are showing.
                presenter.loadMore(orderByUIControl.getAddress1(),orderByUIControl.getAddress2(),orderByUIControl.getAddress3(),orderByUIControl.getIllnessLevel(),orderByUIControl.getDangerLevel(),orderByUIControl.getOrderByType());
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // Loads the first page once the views, listeners and presenter are ready.
        refresh();
    }

    private OrderByUIControl.OrderByListener orderByListener = new OrderByUIControl.OrderByListener() {
        // Uses the values the control passes in rather than its getters, and clears the list
        // before the first page for the new filters is requested.
        @Override
        public void onChanged(String address1, String address2, String address3, int illnessLevel, int dangerLevel, int orderByType) {
            mPatientListAdapter.clear();
            mPatientListAdapter.stopLoadMoreAndNotifyData();
            presenter.refresh(address1,address2,address3,illnessLevel,dangerLevel,orderByType);
        }
    };

    /**
     * Clearing before the request keeps old rows from mixing with the new first page; the swipe
     * gesture also calls this.
     */
    public void refresh(){
        mPatientListAdapter.clear();
        mPatientListAdapter.stopLoadMoreAndNotifyData();
        presenter.refresh(orderByUIControl.getAddress1(),orderByUIControl.getAddress2(),orderByUIControl.getAddress3(),orderByUIControl.getIllnessLevel(),orderByUIControl.getDangerLevel(),orderByUIControl.getOrderByType());

    }
    /**
     * The tag is not read, so every call stops both the swipe spinner and the load-more footer.
     */
    @Override
    public void networkComplete(Object tag) {
        swipeRefreshLayout.setRefreshing(false);
        mPatientListAdapter.stopLoadMoreAndNotifyData();
    }

    @Override
    public void setHaveMore(boolean haveMore) {
        mPatientListAdapter.setLoadMoreEnable(haveMore);
    }

    /**
     * Appends without checking for repeats; only refresh and the filter listener clear the list.
     */
    @Override
    public void setData(List<Patient> patientList) {
        mPatientListAdapter.addItems(patientList);
    }

    @Override
    public void setDataOnlyForMainFollow(PatientList patientList) {

    }
}
