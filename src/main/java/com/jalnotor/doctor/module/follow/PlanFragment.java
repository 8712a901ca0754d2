/*
 * Shows follow-up plans in one of two modes picked by a radio group. Time mode has a calendar, a
 * three-column grid of the selected day's plans and a remove mode; patient mode has a paged,
 * filterable patient list. The inner TimeType and PatientType each own an adapter and a presenter,
 * act as that presenter's view, and share the fragment's bound views, swipe layout and order menu.
 * In time mode, a month change in the calendar requests that month's summary and a day click
 * requests that day's plans, and each cancels the previous request of its kind first. Screens
 * started for a result report back through onActivityResult, keyed by the two request codes.
 */
package com.jalnotor.doctor.module.follow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.follow.CalendarAdapter;
import com.jalnotor.doctor.adapter.follow.PlanFragmentPatientTypePlanAdapter;
import com.jalnotor.doctor.adapter.follow.PlanFragmentTimeTypePlanAdapter;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.app.BaseFragment;
import com.jalnotor.doctor.bean.follow.MonthPlanBean;
import com.jalnotor.doctor.bean.follow.Patient;
import com.jalnotor.doctor.bean.follow.PatientList;
import com.jalnotor.doctor.bean.login.OneDayPlan;
import com.jalnotor.doctor.module.follow.view.PatientListView;
import com.jalnotor.doctor.module.follow.view.PlanFragmentTimeView;
import com.jalnotor.doctor.presenter.follow.PatientListFragmentPresenter;
import com.jalnotor.doctor.presenter.follow.PatientListFragmentPresenterImp;
import com.jalnotor.doctor.presenter.follow.PlanFrPresenter;
import com.jalnotor.doctor.presenter.follow.PlanFrPresenterImp;
import com.jalnotor.doctor.utils.MonthDate;
import com.jalnotor.doctor.utils.ToastUtil;
import com.jalnotor.doctor.widget.recycleview.RecyclerViewDividerHorizontalNoEnd;
import com.jalnotor.doctor.widget.recycleview.RecyclerViewDividerVertical;
import com.jalnotor.doctor.widget.refresh.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Subscription;

public class PlanFragment extends BaseFragment{

    @BindView(R.id.follow_up_plan_fragment_from_time_rc)
    RecyclerView timeTypePlanRv;
    /**
     * Both helpers are created in initViewsAndEvents after binding; destroyViewAndThing checks
     * timeType for null in case that never ran.
     */
    private TimeType timeType;
    private PatientType patientType;

    @BindView(R.id.follow_up_plan_fragment_calendar_layout)
    View calendarLayout;
    @BindView(R.id.follow_up_plan_fragment_calendar_title)
    View calendarTitleView;
    @BindView(R.id.follow_up_plan_fragment_time_type)
    View timeTypeView;
    @BindView(R.id.follow_up_plan_fragment_from_patient_layout)
    View patientTypeLayout;
    @BindView(R.id.follow_up_plan_fragment_remove_layout)
    View removeLayout;
    @BindView(R.id.follow_up_plan_fragment_time_text)
    TextView timeTv;
    @BindView(R.id.follow_up_plan_fragment_from_patient_rc)
    RefreshRecyclerView patientTypePlanRv;
    @BindView(R.id.follow_up_plan_fragment_from_patient_swip)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.follow_up_plan_fragment_group)
    RadioGroup radioGroup;
    @BindView(R.id.follow_up_plan_fragment_remove)
    View removeBtn;
    @BindView(R.id.follow_up_plan_fragment_cancel)
    View cancelBtn;

    /**
     * Request code for the add-plan screen opened from time mode; an OK result reloads the
     * selected day.
     */
    private final int START_ACT_CODE = 1;
    /**
     * Request code for the per-patient plan screen opened from patient mode; an OK result updates
     * that patient's row.
     */
    private final int REQUEST_CODE_PLAN_SETTING = 2;
    /**
     * Filter and order menu, visible only while patient mode is active.
     */
    @BindView(R.id.follow_up_order_by_menu)
    View orderByMenu;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frm_follow_up_plan;
    }

    @Override
    protected void destroyViewAndThing() {
        // Cancels any month or day request still in flight, so no result is delivered to the views
        // after they are destroyed.
        if(timeType != null){
            if(timeType.monthSubscription!=null && !timeType.monthSubscription.isUnsubscribed()){
                timeType.monthSubscription.unsubscribe();
            }
            if(timeType.daySubscription!=null && !timeType.daySubscription.isUnsubscribed()){
                timeType.daySubscription.unsubscribe();
            }
        }
    }

    @Override
    protected void initViewsAndEvents(View view) {
        ButterKnife.bind(this,view);
        // Time mode is the starting mode and the order menu belongs to patient mode, so the menu
        // starts hidden.
        orderByMenu.setVisibility(View.GONE);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Only the time radio selects time mode; any other checked id selects patient
                // mode.
                setType(checkedId == R.id.follow_up_plan_fragment_time_radio);


            }
        });

        timeType = new TimeType();
        patientType = new PatientType();

        // Both helpers must be initialised before setType, because show and hide use their
        // adapters and listeners.
        timeType.init();
        patientType.init();
        setType(true);
    }

    /**
     * Shows one mode and hides the other, so after each call only one of the two layouts is
     * visible.
     */
    private void setType(boolean isTimeType){
        if(isTimeType){
            timeType.show();
            patientType.hide();
        }else {
            timeType.hide();
            patientType.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs both its request code and an OK result; a cancelled result or any
        // other code does nothing here.
        if(requestCode == START_ACT_CODE && resultCode == Activity.RESULT_OK){
            timeType.refresh();
        }else if(requestCode == REQUEST_CODE_PLAN_SETTING && resultCode == Activity.RESULT_OK){
            // Relies on an OK result from the plan-setting screen carrying data with the patient
            // id and that patient's plan array.
            String patientId = data.getStringExtra("EXTRA_PATIENT_ID");
            String[] plans = data.getStringArrayExtra("EXTRA_PLANS");
            patientType.updatePlan(patientId,plans);
        }
    }

    /**
     * Time mode owns the calendar fragment, the day-plan grid adapter and a PlanFrPresenterImp,
     * and keeps the last clicked day so reloads can return to it.
     */
    class TimeType implements View.OnClickListener,PlanFragmentTimeView{
        PlanFragmentTimeTypePlanAdapter timeTypePlanAdapter;

        private PlanFrPresenter presenter;
        private CalendarFragment calendarFragment;

        /**
         * Kept so that a newer month or day request can cancel the older one, and so the fragment
         * can cancel both when it is destroyed.
         */
        private Subscription monthSubscription;
        private Subscription daySubscription;

        /**
         * The last day the user picked. It stays null until the first pick, and refresh does
         * nothing while it is null.
         */
        private MonthDate.Day clickDay;

        private void init(){
            // Three plans per row; auto-measure lets the grid size itself to its content.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),3);
            gridLayoutManager.setAutoMeasureEnabled(true);
            timeTypePlanRv.setLayoutManager(gridLayoutManager);

            RecyclerViewDividerVertical divider = new RecyclerViewDividerVertical(getActivity(),2,getActivity().getResources().getColor(R.color.main_footer_bg));
            timeTypePlanRv.addItemDecoration(divider);
            RecyclerViewDividerHorizontalNoEnd dividerHorizontal = new RecyclerViewDividerHorizontalNoEnd(getActivity(),2,getActivity().getResources().getColor(R.color.main_footer_bg));
            timeTypePlanRv.addItemDecoration(dividerHorizontal);

            timeTypePlanAdapter = new PlanFragmentTimeTypePlanAdapter();
            timeTypePlanRv.setAdapter(timeTypePlanAdapter);
            timeTypePlanAdapter.setRemoveListener(new PlanFragmentTimeTypePlanAdapter.RemoveListener() {
                @Override
                public void onRemove() {
                    setOnRemove(true);
                }
            });

            // This listener reads the checked day when the add button is clicked, not when the
            // listener is set.
            timeTypePlanAdapter.setAddListener(addListener);

            removeBtn.setOnClickListener(this);
            cancelBtn.setOnClickListener(this);
            initMonth();
            presenter = new PlanFrPresenterImp(this);
        }

        /**
         * Turns remove mode on or off. The remove bar follows the flag, and every row is redrawn
         * so the selection marks appear or disappear.
         */
        public void setOnRemove(boolean isOnRemove){
            if(isOnRemove){
                removeLayout.setVisibility(View.VISIBLE);
                timeTypePlanAdapter.setOnRemove(true);
                timeTypePlanAdapter.notifyDataSetChanged();
            }else {
                removeLayout.setVisibility(View.GONE);
                timeTypePlanAdapter.setOnRemove(false);
                timeTypePlanAdapter.notifyDataSetChanged();
            }
        }

        private PlanFragmentTimeTypePlanAdapter.AddListener addListener =
                new PlanFragmentTimeTypePlanAdapter.AddListener(){
            @Override
            public void onAdd() {
                // With no checked day there is no date to plan for, so a toast is shown and no
                // screen is started.
                MonthDate.Day day = calendarFragment.getCheckedDay();
                if(day == null){
                    ToastUtil.showToast(getActivity(),"请选择时间");
                    return;
                }

                Intent intent = new Intent(getActivity(), FollowUpSettingPlanActivity.class);
                List<OneDayPlan> plans = timeTypePlanAdapter.getItems();

                // Collects the patient ids already planned that day: for plans with ids p1 and p2
                // the screen receives [p1, p2], and when the day has no plans the extra is left
                // out.
                if(plans.size() > 0){
                    String[] havePlans = new String[plans.size()];
                    for(int i = 0 ; i<plans.size();i++){
                        havePlans[i] = plans.get(i).patientId;
                    }
                    intent.putExtra("EXTRA_HAVE_PLAN_PATIENTS",havePlans);
                }

                intent.putExtra("EXTRA_DATE",day.toString());
                // Started from the activity with START_ACT_CODE; onActivityResult above reloads
                // the day on an OK result.
                getActivity().startActivityForResult(intent,START_ACT_CODE);
            }
        };
        /**
         * After a removal, leaves remove mode, drops the marked rows locally, and then gives the
         * calendar the clicked day's year and month.
         */
        @Override
        public void removePlanSucceed() {
            setOnRemove(false);
            timeTypePlanAdapter.deleteRemovedItems();
            timeTypePlanAdapter.notifyDataSetChanged();
            if(clickDay!=null){
                calendarFragment.setDate(clickDay.year,clickDay.month);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.follow_up_plan_fragment_cancel:
                    setOnRemove(false);
                    break;
                case R.id.follow_up_plan_fragment_remove:
                    removePlan();
                    break;

            }
        }

        /**
         * With nothing marked, only a toast is shown. Otherwise a loading dialog is shown, which
         * networkComplete hides, and the marked ids go to the presenter.
         */
        private void removePlan(){
            int count = timeTypePlanAdapter.getRemoveCount();
            if(count == 0){
                ToastUtil.showToast(getActivity(),"请选择计划");
            }else {
                ((BaseActivity)getActivity()).showLoadingDialog();
                presenter.removePlan(timeTypePlanAdapter.getRemoveIds());
            }

        }

        private void initMonth(){
            // Starts the calendar at the current year and zero-based month, passed in as fragment
            // arguments.
            Calendar calendar = Calendar.getInstance();
            calendarFragment = new CalendarFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("EXTRA_YEAR",calendar.get(Calendar.YEAR));
            bundle.putInt("EXTRA_MONTH",calendar.get(Calendar.MONTH));
            calendarFragment.setArguments(bundle);

            calendarFragment.setOnDayChangedListener(new CalendarAdapter.OnDayChangedListener() {
                @Override
                public void onDayChanged(MonthDate.Day day) {
                    onClickOneDay(day);
                }
            });

            calendarFragment.setOnMonthChangedListener(new CalendarFragment.OnMonthChangedListener() {
                @Override
                public void onChanged(int year, int month, MonthDate.Day begin, MonthDate.Day end) {
                    // Calendar months are zero-based, so month 0 is titled 1; setMonth later
                    // rewrites this title with the month's total.
                    timeTv.setText(year+"年"+(month+1)+"月");
                    // Cancels the previous month request first, so only the newest month stays
                    // subscribed when the user pages quickly.
                    if(monthSubscription!=null && !monthSubscription.isUnsubscribed()){
                        monthSubscription.unsubscribe();
                    }
                    // The requested range runs from the begin day to the end day the calendar
                    // passes, each sent in its string form.
                    monthSubscription = presenter.getMonthDate(begin.toString(),end.toString());
                }
            });

            // Uses replace, so any fragment already in the calendar container is swapped out
            // rather than stacked.
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.follow_up_plan_fragment_calendar_layout,calendarFragment).commit();
        }

        /**
         * Reloads the remembered day by moving the calendar to its month and fetching its plans
         * again; does nothing before the first pick.
         */
        public void refresh(){
            if(clickDay!=null){
                calendarFragment.setDate(clickDay.year,clickDay.month);
                onClickOneDay(clickDay);
            }
        }

        private void onClickOneDay(MonthDate.Day day){
            // Remembered so that refresh and removePlanSucceed can return to this day.
            clickDay = day;

            setOnRemove(false);
            Calendar calendar = Calendar.getInstance();
            timeTypePlanAdapter.clear();
            // The future flag is set when compare against today's year, zero-based month and day
            // returns zero or more.
            timeTypePlanAdapter.setIsTimeFuture(day.compare(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH))>=0);
            timeTypePlanAdapter.notifyDataSetChanged();
            // Cancels the previous day request, so plans for an earlier click are not appended
            // after this day's grid was cleared.
            if(daySubscription!=null&&!daySubscription.isUnsubscribed()){
                daySubscription.unsubscribe();
            }
            daySubscription = presenter.getDayPlan(day.toString());
        }

        /**
         * Reloads the remembered day before showing the time layout.
         */
        public  void show(){
            refresh();
            timeTypeView.setVisibility(View.VISIBLE);
        }
        /**
         * Leaves remove mode so it is not still on when time mode is shown again.
         */
        public void hide(){
            setOnRemove(false);
            timeTypeView.setVisibility(View.GONE);
            refresh();
        }

        /**
         * Passes the month data to the calendar, then adds up the tag of each day whose month type
         * is 0. For example, tags 2 and 3 on two such days give a count of 5 in the title.
         */
        @Override
        public void setMonth(List<MonthPlanBean> list,String day) {
            calendarFragment.setMonth(list,day);
            MonthDate monthDate = calendarFragment.getMonthDate();
            int count = 0;
            for (MonthDate.Day day1 : monthDate.getDays()) {
                if(day1.getMonthType() == 0 && day1.tag!=null){
                    count+=(int)day1.tag;
                }
            }
            timeTv.setText(monthDate.getYear()+"年"+(monthDate.getMonth()+1)+"月（"+count+"人次）");

        }

        @Override
        public void setOneDayPal(List<OneDayPlan> plans,String day) {
            // Appends to the grid. onClickOneDay cleared the grid before making the request, so
            // the grid holds only this day's plans.
            timeTypePlanAdapter.addOneDayPal(plans);
            timeTypePlanAdapter.notifyDataSetChanged();
        }

        @Override
        public Context getContext() {
            return getActivity();
        }

        /**
         * Hides the loading dialog that removePlan showed; the cast requires the host activity to
         * be a BaseActivity.
         */
        @Override
        public void networkComplete(Object tag) {
            ((BaseActivity)getActivity()).hideLoadingDialog();
        }
    }
    /**
     * Patient mode is a paged patient list with its own order control and a
     * PatientListFragmentPresenterImp, whose results arrive through the PatientListView methods
     * below.
     */
    class PatientType implements PatientListView{
        PlanFragmentPatientTypePlanAdapter patientTypePlanAdapter;
        OrderByUIControl orderByUIControl;
        private PatientListFragmentPresenter presenter;

        private void init(){
            orderByUIControl = new OrderByUIControl();
            // Binds the order control's widgets from the fragment's root view, so they come from
            // this fragment's layout.
            ButterKnife.bind(orderByUIControl,getView());
            orderByUIControl.initViewsSpinner(getActivity());
            orderByUIControl.setOrderByListener(orderByListener);

            patientTypePlanAdapter = new PlanFragmentPatientTypePlanAdapter();
            patientTypePlanRv.setLayoutManager(new LinearLayoutManager(getActivity()));
            patientTypePlanRv.setAdapter(patientTypePlanAdapter);

            RecyclerView.ItemDecoration divider = new RecyclerViewDividerVertical(getActivity(),2,getActivity().getResources().getColor(R.color.main_footer_bg));
            patientTypePlanRv.addItemDecoration(divider);
            patientTypePlanAdapter.setOnItemClickListener(new PlanFragmentPatientTypePlanAdapter.OnItemClickListener() {
                @Override
                public void onClick(String patientId) {
                    // Opens the plan screen for the tapped patient; onActivityResult passes the
                    // returned plans to updatePlan.
                    Intent intent = new Intent(getActivity(),PlanSettingActivity.class);
                    intent.putExtra("EXTRA_PATIENT_ID",patientId);

                    getActivity().startActivityForResult(intent,REQUEST_CODE_PLAN_SETTING);
                }
            });
            presenter = new PatientListFragmentPresenterImp(this);
            patientTypePlanRv.setOnLoadMoreListener(new RefreshRecyclerView.OnLoadMoreListener() {
                @Override
                public void loadMoreListener() {
                    presenter.loadMore(orderByUIControl.getAddress1(),orderByUIControl.getAddress2(),orderByUIControl.getAddress3(),orderByUIControl.getIllnessLevel(),orderByUIControl.getDangerLevel(),orderByUIControl.getOrderByType());
                }
            });
            // The swipe layout wraps the patient list, so a swipe reloads the list in patient
            // mode.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refresh();
                }
            });
        }
        OrderByUIControl.OrderByListener orderByListener = new OrderByUIControl.OrderByListener() {
            // Uses the values passed in, and clears the list and stops paging before requesting
            // the first page for the new filters.
            @Override
            public void onChanged(String address1, String address2, String address3, int illnessLevel, int dangerLevel, int orderByType) {
                patientTypePlanAdapter.clear();
                patientTypePlanAdapter.stopLoadMoreAndNotifyData();
                presenter.refresh(address1,address2,address3,illnessLevel,dangerLevel,orderByType);
            }
        };
        /**
         * Clears old rows and stops any load-more before asking for the first page with the
         * control's current filters.
         */
        private void refresh(){
            patientTypePlanAdapter.clear();
            patientTypePlanAdapter.stopLoadMoreAndNotifyData();
            presenter.refresh(orderByUIControl.getAddress1(),orderByUIControl.getAddress2(),orderByUIControl.getAddress3(),orderByUIControl.getIllnessLevel(),orderByUIControl.getDangerLevel(),orderByUIControl.getOrderByType());

        }

        /**
         * Shows the order menu and the patient layout, then loads a fresh first page each time
         * patient mode is entered.
         */
        public void show(){
            orderByMenu.setVisibility(View.VISIBLE);

            patientTypeLayout.setVisibility(View.VISIBLE);
            refresh();
        }
        public void hide(){
            orderByMenu.setVisibility(View.GONE);

            patientTypeLayout.setVisibility(View.GONE);
        }

        /**
         * Replaces the plans on the row for patientId and redraws the list.
         */
        public void updatePlan(String patientId,String[] plans){
            patientTypePlanAdapter.updatePlans(patientId,plans);
            patientTypePlanAdapter.notifyDataSetChanged();
        }

        @Override
        public Context getContext() {
            return getActivity();
        }

        /**
         * The tag is not read, so every call stops both the swipe spinner and the load-more
         * footer.
         */
        @Override
        public void networkComplete(Object tag) {
            swipeRefreshLayout.setRefreshing(false);
            patientTypePlanAdapter.stopLoadMoreAndNotifyData();
        }

        /**
         * Turns paging on or off for the next time the list is scrolled to its end.
         */
        @Override
        public void setHaveMore(boolean haveMore) {
            patientTypePlanAdapter.setLoadMoreEnable(haveMore);
        }

        /**
         * Drops repeated patient ids within this batch only and keeps the first of each, so ids a,
         * b, a become a, b. Rows already in the adapter are not checked.
         */
        @Override
        public void setData(List<Patient> patientList) {
            List<Patient> patients = new ArrayList<Patient>();
            for (Patient patient : patientList) {
                if(!isConstains(patient,patients)){
                    patients.add(patient);
                }
            }

            patientTypePlanAdapter.addData(patients);
        }
        /**
         * A linear scan by patientId, so removing repeats takes time quadratic in the batch size.
         */
        private boolean isConstains(Patient patient,List<Patient> patients){
            for (Patient patient1 : patients) {
                if(patient.patientId.equals(patient1.patientId)){
                    return true;
                }
            }
            return false;
        }

        @Override
        public void setDataOnlyForMainFollow(PatientList patientList) {

        }
    }
}
