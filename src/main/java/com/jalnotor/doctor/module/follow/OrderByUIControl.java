/*
 * Drives a filter panel for a patient list with four tabs: address, danger level, illness grade
 * and sort order. Each tab is a CheckBox that opens a shared dropdown of up to three RecyclerView
 * columns. Checking a box unchecks the others and fills the first column, either with a fixed code
 * list or, for address, with areas requested through AreaPresenter. The view methods setItems1 to
 * setItems3 fill the columns. A pick updates the stored filter fields, closes the panel and
 * reports all six values to the OrderByListener. initViewsSpinner must run after the views are
 * bound and before any box is touched, because it creates the adapters and the presenter that the
 * handlers use.
 */
package com.jalnotor.doctor.module.follow;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.follow.PatientListSpinnerAdapter;
import com.jalnotor.doctor.bean.follow.AreaBean;
import com.jalnotor.doctor.module.follow.view.OrderByUIControlView;
import com.jalnotor.doctor.presenter.follow.AreaPresenter;
import com.jalnotor.doctor.presenter.follow.AreaPresenterImp;
import com.jalnotor.doctor.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderByUIControl implements OrderByUIControlView {

    private Context context;
    private AreaPresenter areaPresenter;

    /**
     * An address level of "-1" matches the "-1" area id, which the click handlers treat as no
     * narrower selection. All three levels start there.
     */
    private String address1 = "-1";
    private String address2 = "-1";
    private String address3 = "-1";

    /**
     * The starting codes line up with list entries: orderByType 1 is the first sort entry, and -1
     * is the first entry of both level lists. Those entries therefore show as checked on first
     * open.
     */
    private int orderByType = 1;
    private int dangerLevel = -1;
    private int illnessLevel = -1;

    @BindView(R.id.patient_list_spinner_3_rc1)
    public RecyclerView mSpinnerRc1;
    @BindView(R.id.patient_list_spinner_3_rc2)
    public RecyclerView mSpinnerRc2;
    @BindView(R.id.patient_list_spinner_3_rc3)
    public RecyclerView mSpinnerRc3;

    @BindView(R.id.follow_up_patient_list_spinner)
    public View mSpinnerLayout;

    @BindView(R.id.follow_up_patient_list_spinner_address)
    public CheckBox mAddressBox;
    @BindView(R.id.follow_up_patient_list_spinner_dangerousness)
    public CheckBox mDangerousnessBox;
    @BindView(R.id.follow_up_patient_list_spinner_grade)
    public CheckBox mGradeBox;
    @BindView(R.id.follow_up_patient_list_spinner_order_by)
    public CheckBox mOrderByBox;

    @BindView(R.id.follow_up_patient_list_rv_layout)
    public View rvLayout;

    private PatientListSpinnerAdapter mSpinnerLeftAdapter1;
    private PatientListSpinnerAdapter mSpinnerLeftAdapter2;
    private PatientListSpinnerAdapter mSpinnerLeftAdapter3;

    private OrderByListener orderByListener;

    /**
     * Receives the full filter state after every pick. In the argument order, illnessLevel comes
     * before dangerLevel.
     */
    interface OrderByListener{
         public void onChanged(String address1, String address2, String address3, int illnessLevel, int dangerLevel, int orderByType);
    }

    /**
     * Shared by all four boxes. It keeps at most one box open, shows the dropdown for the checked
     * box and hides it when that box is unchecked.
     */
    private CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Listeners are detached while the other boxes are unchecked below, so those
            // setChecked calls do not re-enter this method. setCheckBoxListener at the end
            // restores them.
            removeCheckBoxListener();
            // Tapping the panel's backdrop closes it through dismiss.
            mSpinnerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            if (mAddressBox != buttonView) {
                mAddressBox.setChecked(false);
            }
            if (mDangerousnessBox != buttonView) {
                mDangerousnessBox.setChecked(false);
            }
            if (mGradeBox != buttonView) {
                mGradeBox.setChecked(false);
            }
            if (mOrderByBox != buttonView) {
                mOrderByBox.setChecked(false);
            }
            // Column 1 is cleared on every open. For address, columns 2 and 3 are shown and
            // cleared too, and level-1 areas are requested; the other tabs use a single centred
            // column.
            if (isChecked) {
                mSpinnerLayout.setVisibility(View.VISIBLE);
                toTopAndClear(mSpinnerRc1, mSpinnerLeftAdapter1);
                if(mAddressBox == buttonView){
                    mSpinnerLeftAdapter1.setGravityCenter(false);
                    mSpinnerRc2.setVisibility(View.VISIBLE);
                    mSpinnerRc3.setVisibility(View.VISIBLE);
                    toTopAndClear(mSpinnerRc2, mSpinnerLeftAdapter2);
                    toTopAndClear(mSpinnerRc3, mSpinnerLeftAdapter3);
                    areaPresenter.getAreaLevel1();
                }else{
                    mSpinnerLeftAdapter1.setGravityCenter(true);
                    mSpinnerRc2.setVisibility(View.GONE);
                    mSpinnerRc3.setVisibility(View.GONE);
                }
                // The address case is handled above, so here it falls to the default branch.
                switch (buttonView.getId()) {
                    case R.id.follow_up_patient_list_spinner_dangerousness:
                        setDangerousness();
                        break;
                    case R.id.follow_up_patient_list_spinner_grade:
                        setGrade();
                        break;
                    case R.id.follow_up_patient_list_spinner_order_by:
                        setOrderBy();
                        break;
                    default:
                        break;
                }
                // The grade list gets a 200dp area; every other tab gets 250dp.
                setHeight(mGradeBox == buttonView);
            } else {
                // Unchecking the open box, including through dismiss, lands here and hides the
                // panel.
                mSpinnerLayout.setVisibility(View.GONE);
            }
            setCheckBoxListener();
            // Item handlers are set again on every change, after the lists above have been filled.
            setOnItemClickListener();
        }
    };

    /**
     * Sizes the list area in dp through ScreenUtils.dip2px, so the height follows screen density.
     */
    private void setHeight(boolean isIllness) {
        ViewGroup.LayoutParams layoutParams = rvLayout.getLayoutParams();
        if(isIllness){
            layoutParams.height = ScreenUtils.dip2px(context,200);
        }else{
            layoutParams.height = ScreenUtils.dip2px(context,250);
        }
        rvLayout.setLayoutParams(layoutParams);
    }

    /**
     * Empties the adapter and redraws its column, so no rows from another tab remain.
     */
    public void toTopAndClear(RecyclerView mSpinnerRc1, PatientListSpinnerAdapter mSpinnerLeftAdapter1) {
        mSpinnerLeftAdapter1.clear();
        mSpinnerLeftAdapter1.notifyDataSetChanged();
    }

    /**
     * Wires the three columns. Address picks cascade from column 1 down to column 3; the other
     * tabs finish on a single pick in column 1.
     */
    private void setOnItemClickListener() {
        mSpinnerLeftAdapter1.setOnItemClickListener(new PatientListSpinnerAdapter.OnItemClickListener() {
            @Override
            public void onClickItem(PatientListSpinnerAdapter.Item item) {
                // Which box is still checked decides how the clicked item is read. Column 1 holds
                // AreaBean rows for address and OrderByItem rows otherwise.
                if(mAddressBox.isChecked()){
                    // A "-1" area at level 1 clears all three address levels and reports at once.
                    // Any other area empties columns 2 and 3 and requests its children.
                    if("-1".equals(((AreaBean)item).id)){
                        address1 = "-1";
                        address2 = "-1";
                        address3 = "-1";
                        onDateUpdate();
                    }else{
                        mSpinnerLeftAdapter2.clear();
                        mSpinnerLeftAdapter2.notifyDataSetChanged();
                        mSpinnerLeftAdapter3.clear();
                        mSpinnerLeftAdapter3.notifyDataSetChanged();

                        AreaBean bean = (AreaBean) item;
                        areaPresenter.getAreaLevel2(bean.id);
                    }
                }else{
                    // obj is unboxed to int, so every OrderByItem must carry an Integer code. For
                    // example, picking the "2" danger row sets dangerLevel to 2.
                    OrderByItem orderByItem = (OrderByItem) item;
                    if(mDangerousnessBox.isChecked()){
                        dangerLevel = (int) orderByItem.obj;
                    }else if(mGradeBox.isChecked()){
                        illnessLevel = (int) orderByItem.obj;
                    }else if(mOrderByBox.isChecked()){
                        orderByType = (int) orderByItem.obj;
                    }
                    onDateUpdate();
                }
            }
        });

        mSpinnerLeftAdapter2.setOnItemClickListener(new PatientListSpinnerAdapter.OnItemClickListener() {
            @Override
            public void onClickItem(PatientListSpinnerAdapter.Item item) {
                // A "-1" entry at level 2 stops at level 1: address1 takes the id of the area
                // checked in column 1, and the two lower levels reset to "-1".
                if ("-1".equals(((AreaBean)item).id)) {
                    AreaBean address1Item = (AreaBean) mSpinnerLeftAdapter1.getCheckItem();
                    address1 = address1Item.id;
                    address2 = "-1";
                    address3 = "-1";
                    onDateUpdate();
                }else{
                    // Column 3 is emptied before new level-3 areas are requested for the chosen
                    // level-2 id.
                    mSpinnerLeftAdapter3.clear();
                    mSpinnerLeftAdapter3.notifyDataSetChanged();

                    AreaBean bean = (AreaBean) item;
                    areaPresenter.getAreaLevel3(bean.id);
                }
            }
        });

        mSpinnerLeftAdapter3.setOnItemClickListener(new PatientListSpinnerAdapter.OnItemClickListener() {
            @Override
            public void onClickItem(PatientListSpinnerAdapter.Item item) {
                // A level-3 pick reads the checked item of all three columns, so each adapter must
                // report a checked AreaBean at this point.
                AreaBean address1Item = (AreaBean) mSpinnerLeftAdapter1.getCheckItem();
                AreaBean address2Item = (AreaBean) mSpinnerLeftAdapter2.getCheckItem();
                AreaBean address3Item = (AreaBean) mSpinnerLeftAdapter3.getCheckItem();

                address1 = address1Item.id;
                address2 = address2Item.id;
                address3 = address3Item.id;
                onDateUpdate();
            }
        });
    }

    /**
     * The caller sets the fields first. dismiss then closes the panel, and only after that does
     * the listener receive the new values.
     */
    private void onDateUpdate() {
        dismiss();
        if(orderByListener != null){
            orderByListener.onChanged(address1, address2, address3, illnessLevel, dangerLevel, orderByType);
        }
    }

    /**
     * Unchecking the boxes fires the shared listener with isChecked false, which also hides the
     * panel. The explicit hide covers the case where no box was checked.
     */
    public void dismiss() {
        mAddressBox.setChecked(false);
        mDangerousnessBox.setChecked(false);
        mGradeBox.setChecked(false);
        mOrderByBox.setChecked(false);
        mSpinnerLayout.setVisibility(View.GONE);
    }


    /**
     * Builds the sort list and checks the row whose code equals orderByType. The codes are not in
     * row order: code 5 sits at position 3 and code 4 at position 4, so orderByType 4 checks the
     * last row.
     */
    public void setOrderBy() {
        List<OrderByItem> items = new ArrayList<>();
        items.addAll(Arrays.asList(
                new OrderByItem("按随访计划时间", 1),
                new OrderByItem("危险性由高到底", 2),
                new OrderByItem("危险性由低到高", 3),
                new OrderByItem("病情等级由高到底", 5),
                new OrderByItem("病情等级由低到高", 4)
        ));
        // The checked position is set before setItems1 replaces the rows. If no code matches, no
        // position is set here.
        for (int i = 0; i < items.size(); i++) {
            OrderByItem item = items.get(i);
            if(orderByType == (int)(item.obj)){
                mSpinnerLeftAdapter1.setCheckedPosition(i);
            }
        }

        setItems1(items);
    }

    /**
     * Danger levels 0 through 5 follow an "all" row coded -1 at position 0, so dangerLevel 3
     * checks position 4.
     */
    public void setDangerousness() {
        List<OrderByItem> items = new ArrayList<>();
        items.add(new OrderByItem("全部", -1));
        items.add(new OrderByItem("0级", 0));
        items.add(new OrderByItem("1级", 1));
        items.add(new OrderByItem("2级", 2));
        items.add(new OrderByItem("3级", 3));
        items.add(new OrderByItem("4级", 4));
        items.add(new OrderByItem("5级", 5));
        for (int i = 0; i < items.size(); i++) {
            OrderByItem item = items.get(i);
            if(dangerLevel == (int)(item.obj)){
                mSpinnerLeftAdapter1.setCheckedPosition(i);
            }
        }
        setItems1(items);
    }

    /**
     * Grade rows run from code 3 down to code 1 after the -1 row, so illnessLevel 1 checks
     * position 3.
     */
    public void setGrade() {
        List<OrderByItem> items = new ArrayList<>();
        items.add(new OrderByItem("全部", -1));
        items.add(new OrderByItem("稳定", 3));
        items.add(new OrderByItem("基本稳定", 2));
        items.add(new OrderByItem("不稳定", 1));
        for (int i = 0; i < items.size(); i++) {
            OrderByItem item = items.get(i);
            if(illnessLevel == (int)(item.obj)){
                mSpinnerLeftAdapter1.setCheckedPosition(i);
            }
        }
        setItems1(items);
    }


    /**
     * Detaches the shared listener from all four boxes.
     */
    private void removeCheckBoxListener() {
        mAddressBox.setOnCheckedChangeListener(null);
        mDangerousnessBox.setOnCheckedChangeListener(null);
        mGradeBox.setOnCheckedChangeListener(null);
        mOrderByBox.setOnCheckedChangeListener(null);
    }

    /**
     * Reattaches the same shared listener to all four boxes.
     */
    private void setCheckBoxListener() {
        mAddressBox.setOnCheckedChangeListener(listener);
        mDangerousnessBox.setOnCheckedChangeListener(listener);
        mGradeBox.setOnCheckedChangeListener(listener);
        mOrderByBox.setOnCheckedChangeListener(listener);
    }

    /**
     * Call once the bound views exist. It hides the panel, attaches the box listeners, gives each
     * column a vertical list and its own adapter, and creates the presenter with this object as
     * its view.
     */
    public void initViewsSpinner(Context context){
        this.context = context;
        mSpinnerLayout.setVisibility(View.GONE);
        setCheckBoxListener();
        mSpinnerRc1.setLayoutManager(new LinearLayoutManager(context));
        mSpinnerRc2.setLayoutManager(new LinearLayoutManager(context));
        mSpinnerRc3.setLayoutManager(new LinearLayoutManager(context));
        mSpinnerLeftAdapter1 = new PatientListSpinnerAdapter();
        mSpinnerLeftAdapter2 = new PatientListSpinnerAdapter();
        mSpinnerLeftAdapter3 = new PatientListSpinnerAdapter();
        mSpinnerRc1.setAdapter(mSpinnerLeftAdapter1);
        mSpinnerRc2.setAdapter(mSpinnerLeftAdapter2);
        mSpinnerRc3.setAdapter(mSpinnerLeftAdapter3);
        areaPresenter = new AreaPresenterImp(this);
    }

    /**
     * Each of these view callbacks replaces one column's rows and redraws it.
     */
    @Override
    public void setItems1(List<? extends PatientListSpinnerAdapter.Item> items) {
        mSpinnerLeftAdapter1.setItems(items);
        mSpinnerLeftAdapter1.notifyDataSetChanged();
    }

    @Override
    public void setItems2(List<? extends PatientListSpinnerAdapter.Item> items2) {
        mSpinnerLeftAdapter2.setItems(items2);
        mSpinnerLeftAdapter2.notifyDataSetChanged();
    }

    @Override
    public void setItems3(List<? extends PatientListSpinnerAdapter.Item> items3) {
        mSpinnerLeftAdapter3.setItems(items3);
        mSpinnerLeftAdapter3.notifyDataSetChanged();
    }

    /**
     * Returns the Context stored by initViewsSpinner, which is null before that call.
     */
    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void networkComplete(Object tag) {

    }

    /**
     * These getters expose the current filter, the same values last passed to OrderByListener.
     */
    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAddress3() {
        return address3;
    }

    public int getOrderByType() {
        return orderByType;
    }

    public int getDangerLevel() {
        return dangerLevel;
    }

    public int getIllnessLevel() {
        return illnessLevel;
    }

    /**
     * Row type for the fixed lists. text is what getText returns for display, and obj is the code
     * read back on click.
     */
    public static class OrderByItem implements PatientListSpinnerAdapter.Item{

        private String text;
        private Object obj;

        public OrderByItem(String text, Object obj){
            this.text = text;
            this.obj = obj;
        }

        @Override
        public String getText() {
            return text;
        }

    }

    /**
     * Holds a single listener. A null listener is allowed, because onDateUpdate checks before
     * calling.
     */
    public void setOrderByListener(OrderByListener orderByListener) {
        this.orderByListener = orderByListener;
    }
}
