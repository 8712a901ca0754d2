/*
 * Shows a pager of weekly consultation calendars and loads each week's booked periods from the
 * server. init reads the saved token, inflates four page views and calls setViewPager.
 * setViewPager installs the adapter, jumps to the current week index, fetches that week, and then
 * fetches again whenever a page is selected. getDateRequest paints the response onto the
 * ConsultDateView of the page it was given. setDateRequest posts a date and period and only closes
 * its dialog on the result.
 */
package com.jalnotor.doctor.module.service.set;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.service.VideoDateConsultAdapter;
import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.service.VideoConsultDateBean;
import com.jalnotor.doctor.utils.DateUtils;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.utils.ToastUtil;
import com.jalnotor.doctor.widget.ConsultDateView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoDateActivity extends BaseActivity {
    private Context mContext = this;
    @BindView(R.id.vp_calendar)
    ViewPager mViewPager;
    /**
     * Four pages are shared across all weeks: a week maps to views.get(week % 4), so weeks 2, 6
     * and 10 all draw into the same view.
     */
    private List<View> views = new ArrayList<>();
    private VideoDateConsultAdapter mAdapter;
    private String token;
    private ProgressDialog mDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_video_date;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle(getResources().getString(R.string.title_video_date));
        // token
        token = (String) SPUtils.get(this, "token", "");
        // Inflated once here; the adapter and the page listener only ever reuse these four views.
        for (int i = 0; i < 4; i++) {
            views.add(View.inflate(this, R.layout.page_item_video_consult, null));
        }
        // The support ViewPager treats any limit below 1 as 1, so neighbouring pages are still
        // kept alive.
        mViewPager.setOffscreenPageLimit(0);
        setViewPager();
    }

    private void setViewPager() {
        mAdapter = new VideoDateConsultAdapter(mContext, views);
        mViewPager.setAdapter(mAdapter);
        // The initial week is fetched by hand below because this jump happens before the page
        // listener is attached, so onPageSelected does not fire for it.
        mViewPager.setCurrentItem(DateUtils.getWeekIndexOfYear());
        // Example: week 23 resolves to views.get(23 % 4), which is views.get(3).
        final ConsultDateView consultDateView = (ConsultDateView) views.get(DateUtils.getWeekIndexOfYear() % views.size()).findViewById(R.id.ms_cdv);
        getDateRequest(DateUtils.getYear(), DateUtils.getWeekIndexOfYear(), consultDateView);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                final ConsultDateView consultDateView = (ConsultDateView) ((View) views.get(position % views.size())).findViewById(R.id.ms_cdv);
                // The page may still show another week's states from its earlier use, so they are
                // cleared before the new data arrives.
                consultDateView.clearSelected();

                // The pager position is sent as the week number, and the year is always the
                // current one.
                getDateRequest(DateUtils.getYear(), position, consultDateView);

                // Pages before the current week get noFling set; the current week and later pages
                // have it cleared again, because the flag stays on the reused view.
                if (mViewPager.getCurrentItem() < DateUtils.getWeekIndexOfYear()) {
                    consultDateView.noFling = true;
                } else {
                    consultDateView.noFling = false;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 得到服务已有日程
     *
     * @param yearNum
     * @param weekNum
     * @param consultDateView
     */
    public void getDateRequest(int yearNum, int weekNum, final ConsultDateView consultDateView) {
        // A cancelable dialog is opened for each call and replaces the field, so only the newest
        // dialog can be dismissed by later callbacks.
        mDialog = ProgressDialog.show(mContext,
                "", "加载中，请稍后...", false, true);

        /*设置参数*/
        APIManager.videoDateAPI
                .getVideoDate(token, yearNum, weekNum)
                .subscribeOn(Schedulers.newThread())//io操作在新线程
                .observeOn(AndroidSchedulers.mainThread())//结果和处理process
                .subscribe(new Subscriber<VideoConsultDateBean>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext, which has already dismissed the dialog.
                        mDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mDialog.dismiss();
                        ToastUtil.showLongToast(mContext, "获取日程失败，请检查网络");
                    }

                    @Override
                    public void onNext(VideoConsultDateBean videoConsultDateBean) {

                        // The index i in this list is used as the day column on the calendar view.
                        List<VideoConsultDateBean.ResultBean.ListBean> list = videoConsultDateBean.getResult().getList();
                        for (int i = 0; i < list.size(); i++) {
                            //设置灰色日程
                            if (DateUtils.getTimeCuo(DateUtils.getNowTime(), list.get(i).getWeekday()) == 0) {
                                // A day whose getTimeCuo result is 0 is marked with both flags
                                // true and no slot positions, even if it has no period.
                                consultDateView.setStatesPosition(new ArrayList<Integer>(), i, true, true);
                            }
                            if (!TextUtils.isEmpty(list.get(i).getPeriod())) {
                                // getPositon turns the day index and its period string into slot
                                // positions; a null result leaves that day unpainted.
                                List<Integer> positions = DateUtils.getPositon(i, list.get(i).getPeriod());
                                if (positions != null) {
                                    // Flags by getTimeCuo result: above 0 gives (true, false),
                                    // below 0 gives (false, false), and 0 gives (true, true).
                                    if (DateUtils.getTimeCuo(DateUtils.getNowTime(), list.get(i).getWeekday()) > 0) {
                                        consultDateView.setStatesPosition(positions, i, true, false);
                                    } else if (DateUtils.getTimeCuo(DateUtils.getNowTime(), list.get(i).getWeekday()) < 0) {
                                        consultDateView.setStatesPosition(positions, i, false, false);
                                    } else {
                                        consultDateView.setStatesPosition(positions, i, true, true);
                                    }
                                }
                            }
                        }


                        mDialog.dismiss();
                    }
                });
    }

    /**
     * 设置服务时间
     *
     * @param date   date时间格式
     * @param period 时间段
     */
    public void setDateRequest(String date, String period) {
        // The dialog is dismissed on error, on result and on completion, whatever the server code
        // is.
        mDialog = ProgressDialog.show(mContext,
                "", "设置中，请稍后...", false, true);

        /*设置参数*/
        APIManager.videoDateAPI
                .setVideoDate(token, date, period)
                .subscribeOn(Schedulers.newThread())//io操作在新线程
                .observeOn(AndroidSchedulers.mainThread())//结果和处理process
                .subscribe(new Subscriber<Root>() {
                    @Override
                    public void onCompleted() {
                        mDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mDialog.dismiss();
                        ToastUtil.showLongToast(mContext, "设置失败，请检查网络");
                    }

                    @Override
                    public void onNext(Root root) {
                        mDialog.dismiss();
                    }
                });
    }
}
