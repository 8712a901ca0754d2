/*
 * Shows a read-only list of skill strings, one per item_mine_skills row, each set as the text of
 * tv_person_name; unlike SkillSelectAdapter it tracks no selection.
 */
package com.jalnotor.doctor.adapter.mine;

import android.content.Context;
import android.view.ViewGroup;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewAdapter;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewHolder;

public class SkillsAdapter extends BaseRecyclerViewAdapter<String, BaseRecyclerViewHolder> {
    public SkillsAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindDataToItemView(BaseRecyclerViewHolder baseRecyclerViewHolder, int position, String item) {
        baseRecyclerViewHolder.setText(R.id.tv_person_name, item);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyclerViewHolder(inflateItemView(parent, R.layout.item_mine_skills));
    }
}
