/*
 * Lists patients in three collapsible sections, titled from the service_patient_ing,
 * service_patient_plan and service_patient_complete strings. Each section holds a RecyclerView
 * with its own PatientListAdp. The list is fetched through getServicePatientList once the views
 * are set up and again on each pull-to-refresh. loadData splits the PatientListBean across the
 * three adapters and passes every patient to DemoHelper as a chat contact. Item clicks open a
 * detail activity chosen by section and service type, and the presenter's success or fail callback
 * ends the refresh spinner.
 */
package com.jalnotor.doctor.module.patient;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.easeui.domain.EaseUser;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.OnItemClickListener;
import com.jalnotor.doctor.adapter.patient.PatientListAdp;
import com.jalnotor.doctor.app.BaseFragment;
import com.jalnotor.doctor.bean.patient.PatientListBean;
import com.jalnotor.doctor.bean.patient.PatientListBean.ServiceBean;
import com.jalnotor.doctor.huanxin.DemoHelper;
import com.jalnotor.doctor.module.login.LoginActivity;
import com.jalnotor.doctor.module.service.search.SearchActivity;
import com.jalnotor.doctor.presenter.patient.PatientPresenterImp;
import com.jalnotor.doctor.utils.IntentUtil;
import com.jalnotor.doctor.utils.LoginUtils;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.utils.Utils;
import com.jalnotor.doctor.widget.CollapseView;

import java.util.ArrayList;
import java.util.List;

public class MainPatientFragment extends BaseFragment implements PatientContract.View, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "MainPatientFragment";
    @BindView(R.id.cv_content1)
    CollapseView mCollapseView1;
    @BindView(R.id.cv_content2)
    CollapseView mCollapseView2;
    @BindView(R.id.cv_content3)
    CollapseView mCollapseView3;
    @BindView(R.id.sfl_patient_contain)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private RecyclerView mRecyclerViewIng;
    private RecyclerView mRecyclerViewPlan;
    private RecyclerView mRecyclerViewCompele;
    private PatientContract.Presenter mPresenter;
    /**
     * Stored login token, with an empty string when absent. It is used for the list request and to
     * decide between search and login.
     */
    private String token;
    private PatientListAdp mPatientIngAdapter;
    private PatientListAdp mPatientPlanAdapter;
    private PatientListAdp mPatientCompeleAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_patient_main;
    }

    /**
     * The order matters. bind has to run first so the CollapseView fields are set, the recycler
     * views have to exist before initRecycleView attaches adapters, and getData comes last so
     * loadData finds the adapters ready.
     */
    @Override
    protected void initViewsAndEvents(View view) {
        ButterKnife.bind(this, view);
        mPresenter = new PatientPresenterImp(this);
        token = (String) SPUtils.get(getContext(), "token", "");
        mCollapseView1.setTitle(getResources().getString(R.string.service_patient_ing));
        // setContent is given the cv_item1 layout and returns the RecyclerView for this section,
        // which initRecycleView uses later.
        mRecyclerViewIng = mCollapseView1.setContent(R.layout.cv_item1);
        mCollapseView2.setTitle(getResources().getString(R.string.service_patient_plan));
        mRecyclerViewPlan = mCollapseView2.setContent(R.layout.cv_item1);
        mCollapseView3.setTitle(getResources().getString(R.string.service_patient_complete));
        mRecyclerViewCompele = mCollapseView3.setContent(R.layout.cv_item1);
        initRecycleView();
        getData();
    }

    @Override
    protected void destroyViewAndThing() {

    }

    /**
     * The second PatientListAdp argument is 0, 1 and 2 for the in-service, planned and completed
     * sections, in that order. Each adapter gets its own click listener.
     */
    private void initRecycleView() {
        mPatientIngAdapter = new PatientListAdp(getActivity(), 0);
        mRecyclerViewIng.setAdapter(mPatientIngAdapter);
        mRecyclerViewIng.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPatientIngAdapter.setOnItemClickListener(mOnIngItemClickListener);


        mPatientPlanAdapter = new PatientListAdp(getActivity(), 1);
        mRecyclerViewPlan.setAdapter(mPatientPlanAdapter);
        mRecyclerViewPlan.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPatientPlanAdapter.setOnItemClickListener(mOnPlanItemClickListener);

        mPatientCompeleAdapter = new PatientListAdp(getActivity(), 2);
        mRecyclerViewCompele.setAdapter(mPatientCompeleAdapter);
        mRecyclerViewCompele.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPatientCompeleAdapter.setOnItemClickListener(mOnCompleteItemClickListener);

        // The fragment itself handles pull-to-refresh, and the spinner cycles through the three
        // listed colours.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.status_bar_bg, R.color.orange, R.color.green);
    }

    /**
     * Picks the detail screen by service type: 0 opens FreeConsultDActiviy, 1
     * PatientDetailActivity, 2 PayVideoConsultDActivity and 3 ChangqiDetailActivity. Any other
     * type opens nothing. Each screen gets the record id as "id".
     */
    private OnItemClickListener mOnIngItemClickListener = new OnItemClickListener() {
        @Override
        public void onClick(View view, int position, Object item) {
            ServiceBean sl = (ServiceBean) item;
            switch (sl.getServiceType()) {
                case 0:
                    Intent intent0 = new Intent(getActivity(), FreeConsultDActiviy.class);
                    intent0.putExtra("id", sl.getId());
                    getActivity().startActivity(intent0);
                    break;
                case 1:
                    Intent intent1 = new Intent(getActivity(), PatientDetailActivity.class);
                    intent1.putExtra("id", sl.getId());
                    getActivity().startActivity(intent1);
                    break;
                case 2:
                    Intent intent2 = new Intent(getActivity(), PayVideoConsultDActivity.class);
                    intent2.putExtra("id", sl.getId());
                    getActivity().startActivity(intent2);
                    break;
                case 3:
                    Intent intent3 = new Intent(getActivity(), ChangqiDetailActivity.class);
                    intent3.putExtra("id", sl.getId());
                    getActivity().startActivity(intent3);
                    break;
            }
        }
    };
    /**
     * Every planned item opens UncompletedDActivity. Here "listId" carries the record id and "id"
     * carries the patient's user id, unlike the other sections, where "id" is the record id. The
     * isEnd flag is passed too.
     */
    private OnItemClickListener mOnPlanItemClickListener = new OnItemClickListener() {
        @Override
        public void onClick(View view, int position, Object item) {
            ServiceBean sl = (ServiceBean) item;
            Intent intent0 = new Intent(getActivity(), UncompletedDActivity.class);
            intent0.putExtra("listId", sl.getId());
            intent0.putExtra("id", sl.getUserId());
            intent0.putExtra("isEnd", sl.isIsEnd());
            getActivity().startActivity(intent0);
        }
    };
    /**
     * Records of service type 2 open PayVideoConsultDActivity with the id turned into a String by
     * appending "". All other types open FinishPatientActivity.
     */
    private OnItemClickListener mOnCompleteItemClickListener = new OnItemClickListener() {
        @Override
        public void onClick(View view, int position, Object item) {
            ServiceBean sl = (ServiceBean) item;
            if (sl.getServiceType() == 2) {
                Intent intent2 = new Intent(getActivity(), PayVideoConsultDActivity.class);
                intent2.putExtra("id", sl.getId() + "");
                getActivity().startActivity(intent2);
            } else {
                Intent intent1 = new Intent(getActivity(), FinishPatientActivity.class);
                intent1.putExtra("id", sl.getId());
                getActivity().startActivity(intent1);

            }
        }
    };

    /**
     * An empty or null token opens the login screen instead of search.
     */
    @OnClick(R.id.tv_service_search)
    void search() {
        if (TextUtils.isEmpty(token)) {
            IntentUtil.gotoActivity(getActivity(), LoginActivity.class);
        } else {
            IntentUtil.gotoActivity(getActivity(), SearchActivity.class);
        }
    }

    /**
     * Sends the request first and then empties all three adapters. The lists are refilled by
     * loadData, and the spinner stops in success or fail.
     */
    @Override
    public void onRefresh() {
        getData();
        mPatientCompeleAdapter.clearList();
        mPatientIngAdapter.clearList();
        mPatientPlanAdapter.clearList();
    }

    private void getData() {
        mPresenter.getServicePatientList(token);
    }

    /**
     * Only messages containing 失效 are acted on: the stored login is removed with
     * LoginUtils.removeSP and the login screen opens. Every other warning is dropped without being
     * shown.
     */
    @Override
    public void showWarn(@NonNull String msg) {
        if (msg.contains("失效")) {
            LoginUtils.removeSP(getActivity());
            IntentUtil.gotoActivity(getActivity(), LoginActivity.class);
        }
    }

    /**
     * Both this and success stop the refresh spinner, so a failed request does not leave it
     * spinning.
     */
    @Override
    public void fail() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void success() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Builds one EaseUser per patient from the home-doctor, served and serving lists, in that
     * order, so a patient present in two lists is added twice. Each nickname follows nick(sex
     * age岁): nick "Li", sex true and age 40 give "Li(男 40岁)". Each avatar comes from
     * Utils.getMinImgString.
     */
    @Override
    public void loadData(@NonNull Object data) {
        PatientListBean slp = (PatientListBean) data;
        List<EaseUser> userList = new ArrayList<>();
        for (ServiceBean s : slp.getHomeDocServList()) {
            EaseUser user = new EaseUser(s.getUserId());
            String sex;
            if (s.isSex()) {
                sex = "男";
            } else {
                sex = "女";
            }
            user.setNick(s.getNickName() + "(" + sex + " " + s.getAge() + "岁)");
            user.setAvatar(Utils.getMinImgString(s.getAvatarUrl()));
            userList.add(user);

        }
        for (ServiceBean s : slp.getServedList()) {
            EaseUser user = new EaseUser(s.getUserId());
            String sex;
            if (s.isSex()) {
                sex = "男";
            } else {
                sex = "女";
            }
            user.setNick(s.getNickName() + "(" + sex + " " + s.getAge() + "岁)");
            user.setAvatar(Utils.getMinImgString(s.getAvatarUrl()));
            userList.add(user);
        }
        for (ServiceBean s : slp.getServingList()) {
            EaseUser user = new EaseUser(s.getUserId());
            String sex;
            if (s.isSex()) {
                sex = "男";
            } else {
                sex = "女";
            }
            user.setNick(s.getNickName() + "(" + sex + " " + s.getAge() + "岁)");
            user.setAvatar(Utils.getMinImgString(s.getAvatarUrl()));
            userList.add(user);
        }

        // The serving list fills the in-service section, the home-doctor list the planned section
        // and the served list the completed section. The contacts go to DemoHelper after all three
        // adapters are updated.
        mPatientIngAdapter.update(slp.getServingList());
        mPatientPlanAdapter.update(slp.getHomeDocServList());
        mPatientCompeleAdapter.update(slp.getServedList());
        DemoHelper.getInstance().updateContactList(userList);

    }

}
