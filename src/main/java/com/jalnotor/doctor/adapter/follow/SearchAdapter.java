/*
 * Lists patients found by a search, with no header row, so adapter positions map directly to
 * items. The query set through setMatchString is kept in matchString and handed to each bean at
 * bind time. The bean returns the name and the matched text as HTML, which the holder renders with
 * Html.fromHtml. Callers fill the list with clear and addItems, and tapping a row opens
 * PatientInfoActivity for that patient.
 */
package com.jalnotor.doctor.adapter.follow;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.bean.follow.SearchPatientBean;
import com.jalnotor.doctor.module.follow.info.PatientInfoActivity;
import com.jalnotor.doctor.utils.FollowUpUtils;
import com.jalnotor.doctor.widget.refresh.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends LoadMoreAdapter {
    /**
     * The current search query, read during every bind; after it changes, a row shows the new
     * match only once it is bound again.
     */
    private String matchString;
    private List<SearchPatientBean> items = new ArrayList<>();

    public void setMatchString(String str) {
        this.matchString = str;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_up_search, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        // Every row is a Holder because onCreateHolder always creates one, so the cast holds and
        // position is used as the data index unchanged.
        Holder h = (Holder) holder;
        h.bind(position);
    }

    @Override
    public int getCount() {
        // With no header, the count equals the number of results and is 0 for an empty search.
        return items.size();
    }

    public void clear() {
        items.clear();
    }

    public void addItems(List<SearchPatientBean> items) {
        // Appends to the current results; clear first to start a new search.
        this.items.addAll(items);
    }

    class Holder extends RecyclerView.ViewHolder {
        /**
         * Patient last bound; the click listener reads its patient id.
         */
        private SearchPatientBean item;
        private SimpleDraweeView iconImg;
        private TextView nameTv;
        private TextView sexTv;
        private TextView ageTv;
        private View dangerIcon;
        private TextView dangerTv;
        private TextView illnessTv;
        private TextView matchTv;

        Holder(View view) {
            super(view);

            iconImg = (SimpleDraweeView) view.findViewById(R.id.follow_up_search_icon);
            nameTv = (TextView) view.findViewById(R.id.follow_up_search_name);
            sexTv = (TextView) view.findViewById(R.id.follow_up_search_sex);
            ageTv = (TextView) view.findViewById(R.id.follow_up_search_age);
            dangerIcon = view.findViewById(R.id.follow_up_search_danger_icon);
            dangerTv = (TextView) view.findViewById(R.id.follow_up_search_danger);
            illnessTv = (TextView) view.findViewById(R.id.follow_up_search_illness);
            matchTv = (TextView) view.findViewById(R.id.follow_up_search_match);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(view.getContext(), PatientInfoActivity.class);
                    intent.putExtra("PATIENT_ID", item.getPatientId());
                    view.getContext().startActivity(intent);
                }
            });
        }

        public void bind(int position) {
            item = items.get(position);

            // 设置病人头像Url
            iconImg.setImageURI(item.getAvatarUrl());

            // 设置病人姓名
            String patientName = item.matchName(matchString);
            // A null or empty name clears the view so a recycled row shows no stale name;
            // otherwise the HTML from matchName is rendered as styled text.
            if (TextUtils.isEmpty(patientName)) {
                nameTv.setText(null);
            } else {
                nameTv.setText(Html.fromHtml(patientName));
            }

            // 设置病人性别
            sexTv.setText(item.getSex());

            // 设置病人年龄
            if (TextUtils.isEmpty(item.getAge())) {
                // A null or empty age clears the text rather than showing 岁 on its own.
                ageTv.setText(null);
            } else {
                ageTv.setText(item.getAge() + "岁");
            }

            // 设置病人危险等级
            dangerIcon.setVisibility(item.getDangerLevel() >= 3 ? View.VISIBLE : View.GONE);
            // The warning icon set just above shows only from level 3 up (level 2 hides it, level
            // 3 shows it), while this text always shows the level, e.g. 危险3级.
            dangerTv.setText("危险" + item.getDangerLevel() + "级");

            // 设置病人病情等级
            illnessTv.setText(FollowUpUtils.toIllinessLevel(item.getIllinessLevel()));

            // 设置搜索匹配内容
            String matchStr = item.getSearchWord(matchString);
            // The match line is hidden when getSearchWord returns null or empty and shown with its
            // HTML rendered otherwise. Visibility is set on both branches because views are
            // recycled.
            if (TextUtils.isEmpty(matchStr)) {
                matchTv.setVisibility(View.GONE);
            } else {
                matchTv.setVisibility(View.VISIBLE);
                matchTv.setText(Html.fromHtml(matchStr));
            }
        }
    }
}
