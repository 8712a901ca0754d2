/*
 * Pages through an endless run of weekly video-consultation calendars by reusing a small pool of
 * page views. For each position, instantiateItem picks the pooled view at position modulo the pool
 * size. It fills that view's seven day labels and month label from the schedule DateUtils returns
 * for that week index, and sends taps on the ConsultDateView back to the hosting activity.
 * destroyItem detaches the same pooled view, so two live positions that map to the same pool index
 * would share one view.
 */
package com.jalnotor.doctor.adapter.service;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.app.MyApplication;
import com.jalnotor.doctor.module.service.set.VideoDateActivity;
import com.jalnotor.doctor.utils.DateUtils;
import com.jalnotor.doctor.widget.ConsultDateView;

import java.util.ArrayList;
import java.util.List;

public class VideoDateConsultAdapter<V extends View> extends PagerAdapter {
    private static final String TAG = "VideoDateConsultAdapter";
    List<View> views;
    private int week_c;
    private int day_c;
    private Context context;
    private int dayOfWeek;

    /**
     * The given list is kept as is, not copied. It must be non-empty, since every position is
     * reduced modulo its size.
     */
    public VideoDateConsultAdapter(Context context, List<View> views) {
        this.views = new ArrayList<>();
        this.views = views;
        this.context = context;
    }


    @Override
    public int getCount() {
        // Integer.MAX_VALUE lets the pager scroll on without an end; the page number also serves
        // as the week index passed to DateUtils.
        return Integer.MAX_VALUE;
    }

    //判断一个顶级视图是否和instantiateItem返回的对象是否一样，直接写成arg0==arg1即可。
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (View) object;

    }

    //从container中移除position位置的View
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Log.e(TAG, "destroyItem() position = " + position + " position % views.size()=" + position % views.size());
        container.removeView(views.get(position % views.size()));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Log.e(TAG, "instantiateItem() position = " + position + " position % views.size()=" + position % views.size());
        final ConsultDateView consultDateView = (ConsultDateView) views.get(position % views.size()).findViewById(R.id.ms_cdv);
        final TextView month = (TextView) views.get(position % views.size()).findViewById(R.id.tv_month);
        final TextView day7 = (TextView) views.get(position % views.size()).findViewById(R.id.tv_day7);
        final TextView day1 = (TextView) views.get(position % views.size()).findViewById(R.id.tv_day1);
        final TextView day2 = (TextView) views.get(position % views.size()).findViewById(R.id.tv_day2);
        final TextView day3 = (TextView) views.get(position % views.size()).findViewById(R.id.tv_day3);
        final TextView day4 = (TextView) views.get(position % views.size()).findViewById(R.id.tv_day4);
        final TextView day5 = (TextView) views.get(position % views.size()).findViewById(R.id.tv_day5);
        final TextView day6 = (TextView) views.get(position % views.size()).findViewById(R.id.tv_day6);
        // Labels are listed with tv_day7 first, so schedule entry 0 lands on tv_day7 and entries 1
        // to 6 land on tv_day1 to tv_day6. A schedule longer than seven entries would run past
        // this list.
        List<TextView> dayViewList = new ArrayList<>();
        dayViewList.add(day7);
        dayViewList.add(day1);
        dayViewList.add(day2);
        dayViewList.add(day3);
        dayViewList.add(day4);
        dayViewList.add(day5);
        dayViewList.add(day6);

        final List<String> weekVideoSchedule = DateUtils.getWeekVideoSchedule(DateUtils.getYear(), position);
        // Entry 4 of the week supplies the month name, so the schedule must hold at least five
        // dates.
        month.setText(DateUtils.getMonthofChinese(weekVideoSchedule.get(4)));

        consultDateView.setOnGestureUpListener(new ConsultDateView.GestureUpListener() {
            @Override
            public void gestrureUp(int col,String period) {
                // The column index picks the date from this page's schedule; the cast requires the
                // adapter's context to be a VideoDateActivity.
                VideoDateActivity activity = (VideoDateActivity) context;
                activity.setDateRequest(weekVideoSchedule.get(col),period);
            }
        });

        for (int i = 0; i < weekVideoSchedule.size(); i++) {
            if (weekVideoSchedule.get(i).equals(DateUtils.getNowTime())) {
                dayViewList.get(i).setText("今");
                dayViewList.get(i).setTextColor(Color.WHITE);
                dayViewList.get(i).setBackgroundResource(R.drawable.circlebg);
            } else {
                // Labels that are not today reset their colour and background because a pooled
                // view may still carry the highlight from an earlier week.
                dayViewList.get(i).setTextColor(MyApplication.getInstance().getResources().getColor(R.color.title_text));
                dayViewList.get(i).setBackgroundColor(Color.TRANSPARENT);
                dayViewList.get(i).setText(DateUtils.getDay(weekVideoSchedule.get(i)));
            }
        }

        container.addView(views.get(position % views.size()));
        return views.get(position % views.size());
    }

}
