/*
 * Lists past follow-up records in a load-more RecyclerView. Each row shows the start date, the
 * follow-up way, the duration rounded up to whole minutes, the illness level and the danger level.
 * Clicks are passed to an optional OnItemClickListener together with the record bound to that row.
 * Start and end times are parsed with the pattern "yyyy-MM-dd HH:mm:ss".
 */
package com.jalnotor.doctor.adapter.follow;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.bean.follow.FollowUpHistoryBean;
import com.jalnotor.doctor.utils.FollowUpUtils;
import com.jalnotor.doctor.utils.TimeUtils;
import com.jalnotor.doctor.widget.refresh.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class FollowUpHistoryAdapter extends LoadMoreAdapter {

    private List<FollowUpHistoryBean> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_up_history, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        ((Holder) holder).bind(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public void addItems(List<FollowUpHistoryBean> items) {
        this.items.addAll(items);
    }

    public void clear() {
        items.clear();
    }

    class Holder extends RecyclerView.ViewHolder {
        /**
         * Set on each bind, so the click handler reports the record currently shown.
         */
        FollowUpHistoryBean item;
        private TextView startTimeTv, typeTv, timeLengthTv, illnessLevelTv, dangerLevelTv;


        Holder(View view) {
            super(view);
            startTimeTv = view.findViewById(R.id.follow_up_history_start_time);
            typeTv = view.findViewById(R.id.follow_up_history_type);
            timeLengthTv = view.findViewById(R.id.follow_up_history_time_length);
            illnessLevelTv = view.findViewById(R.id.follow_up_history_illness_level);
            dangerLevelTv = view.findViewById(R.id.follow_up_history_danger_level);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, clicks are ignored.
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(item);
                    }
                }
            });
        }

        public void bind(int position) {
            item = items.get(position);
            // The first ten characters are the "yyyy-MM-dd" date part.
            startTimeTv.setText(item.startTime.substring(0, 10));
            typeTv.setText(item.getWay());
            long start = TimeUtils.str2time(item.startTime, "yyyy-MM-dd HH:mm:ss").getTime();
            long end = TimeUtils.str2time(item.endTime, "yyyy-MM-dd HH:mm:ss").getTime();
            long timeLength = end - start;
            // Rounds up to whole minutes: 120000 ms gives 2, 120001 ms gives 3, and equal times
            // give 0.
            if (timeLength % 60000 == 0) {
                timeLength /= 60000;
            } else {
                timeLength = timeLength / 60000 + 1;
            }
            timeLengthTv.setText(timeLength + "分钟");
            illnessLevelTv.setText(FollowUpUtils.toIllinessLevel(item.illinessLevel));
            // -1 marks an unrecorded level and shows 未记录; any other value n shows "危险n级".
            if (item.getDangerLevel() == -1) {
                dangerLevelTv.setText("未记录");
            } else {
                dangerLevelTv.setText("危险" + item.getDangerLevel() + "级");
            }
        }
    }

    /**
     * Receives the record bound to the clicked row.
     */
    public interface OnItemClickListener {
        void onClick(FollowUpHistoryBean item);
    }
}
