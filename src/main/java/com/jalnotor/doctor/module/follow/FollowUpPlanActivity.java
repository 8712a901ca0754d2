/*
 * Hosts the follow-up management screen: a ViewPager with three pages driven by a radio-button
 * title bar. Checking a radio moves the pager to the matching page without animation. Selecting a
 * page checks the matching radio, toggles the add-patient button and may ask the page's fragment
 * to refresh, so the title bar and pager stay in step whichever one the user touches. The static
 * start helpers open the screen on a chosen page through EXTRA_CURRENT_PAGE, and activity results
 * are passed to the adapter together with the index of the page being shown.
 */
package com.jalnotor.doctor.module.follow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.follow.FollowUpPlanAdapter;

/**
 * <p>
 * 随访管理
 */

public class FollowUpPlanActivity extends BackgroundColorActivity implements View.OnClickListener {

    /**
     * Page indexes into the pager's adapter; the casts in onPageSelected assume index 0 is a
     * ProgressFragment and index 1 a PatientListFragment.
     */
    public static final int PAGE_PROGRESS = 0;
    public static final int PAGE_PATIENT_LIST = 1;
    public static final int PAGE_PLAN = 2;

    /**
     * Intent key holding one of the PAGE_ constants; init falls back to PAGE_PROGRESS when it is
     * absent.
     */
    public static final String EXTRA_CURRENT_PAGE = "EXTRA_CURRENT_PAGE";

    @BindView(R.id.follow_up_plan_content)
    ViewPager contentVP;
    @BindView(R.id.follow_up_plan_title_group)
    RadioGroup radioGroup;
    @BindView(R.id.follow_up_plan_title_progress)
    RadioButton progressRadio;
    @BindView(R.id.follow_up_plan_title_patient)
    RadioButton patientRadio;
    @BindView(R.id.follow_up_plan_title_plan)
    RadioButton planRadio;
    @BindView(R.id.follow_up_plan_back)
    View backBtn;
    @BindView(R.id.follow_up_plan_title_add_patient)
    View addPatientBtn;

    private FollowUpPlanAdapter followUpPlanAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.act_follow_up_plan;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        backBtn.setOnClickListener(this);
        addPatientBtn.setOnClickListener(this);
        // The adapter is built on the activity's own fragment manager and kept in a field because
        // onPageSelected and onActivityResult both go back to it.
        followUpPlanAdapter = new FollowUpPlanAdapter(getSupportFragmentManager());
        contentVP.setAdapter(followUpPlanAdapter);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.follow_up_plan_title_progress:
                        contentVP.setCurrentItem(PAGE_PROGRESS, false);
                        break;
                    case R.id.follow_up_plan_title_plan:
                        contentVP.setCurrentItem(PAGE_PLAN, false);
                        break;
                    case R.id.follow_up_plan_title_patient:
                        contentVP.setCurrentItem(PAGE_PATIENT_LIST, false);
                        break;
                }
            }
        });
        contentVP.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case PAGE_PROGRESS:
                        addPatientBtn.setVisibility(View.GONE);
                        // Checking a radio that is already checked does not fire the group
                        // listener again, so the two listeners do not keep calling each other.
                        progressRadio.setChecked(true);
                        ProgressFragment progressFragment = (ProgressFragment)
                                followUpPlanAdapter.getItem(PAGE_PROGRESS);
                        progressFragment.refresh();
                        break;
                    case PAGE_PATIENT_LIST:
                        addPatientBtn.setVisibility(View.VISIBLE);
                        patientRadio.setChecked(true);
                        PatientListFragment patientListFragment =
                                (PatientListFragment) followUpPlanAdapter.getItem(PAGE_PATIENT_LIST);
                        // The patient list refreshes only once its fragment is resumed, while the
                        // progress page above refreshes on every selection.
                        if (patientListFragment.isResumed()) {
                            patientListFragment.refresh();
                        }
                        break;
                    case PAGE_PLAN:
                        // The plan page only syncs the title bar and hides the add-patient button;
                        // it triggers no refresh.
                        addPatientBtn.setVisibility(View.GONE);
                        planRadio.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Both listeners are registered before the requested page is set, so a move to that page
        // is handled by the page listener like any other.
        int page = getIntent().getIntExtra(EXTRA_CURRENT_PAGE, PAGE_PROGRESS);
        contentVP.setCurrentItem(page, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first so the framework can still deliver results for requests that fragments
        // started themselves; the adapter then gets the index of the page on screen along with the
        // result.
        followUpPlanAdapter.onActivityResult(requestCode, resultCode, data, contentVP.getCurrentItem());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.follow_up_plan_back:
                finish();
                break;
            case R.id.follow_up_plan_title_add_patient:
                Intent intent = new Intent(this, AddPatientActivity.class);
                startActivity(intent);
                break;
        }
    }

    public static void startProgressPage(Context context) {
        Intent intent = new Intent(context, FollowUpPlanActivity.class);
        intent.putExtra(EXTRA_CURRENT_PAGE, PAGE_PROGRESS);
        context.startActivity(intent);
    }

    public static void startPatientList(Context context) {
        Intent intent = new Intent(context, FollowUpPlanActivity.class);
        intent.putExtra(EXTRA_CURRENT_PAGE, PAGE_PATIENT_LIST);
        context.startActivity(intent);
    }

    /**
     * Unlike the other helpers, this one opens PsychologicalAssessmentActivity rather than this
     * screen and sets no page extra.
     */
    public static void startXlTest(Context context) {
        Intent intent = new Intent(context, PsychologicalAssessmentActivity.class);
        context.startActivity(intent);
    }

    public static void startPlan(Context context) {
        Intent intent = new Intent(context, FollowUpPlanActivity.class);
        intent.putExtra(EXTRA_CURRENT_PAGE, PAGE_PLAN);
        context.startActivity(intent);
    }

}
