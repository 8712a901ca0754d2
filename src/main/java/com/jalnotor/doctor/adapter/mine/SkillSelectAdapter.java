/*
 * Shows skill strings as checkboxes and records the checked ones in a set of the strings
 * themselves, so the checked state survives row recycling and scrolling.
 */
package com.jalnotor.doctor.adapter.mine;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.HashSet;
import java.util.Set;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewAdapter;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewHolder;

/**
 * 擅长领域选择
 */
public class SkillSelectAdapter extends BaseRecyclerViewAdapter<String, BaseRecyclerViewHolder> {

    /**
     * Keyed by skill text, so equal strings in the list share one checked state; starts empty.
     */
    private final Set<String> mSelected = new HashSet<>();

    public SkillSelectAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindDataToItemView(BaseRecyclerViewHolder baseRecyclerViewHolder, int position, final String item) {
        baseRecyclerViewHolder.setText(R.id.tv_person_name, item);
        // The same view takes the text and is used as a CheckBox, so tv_person_name must be a
        // CheckBox in item_skill_select.
        CheckBox view = (CheckBox) baseRecyclerViewHolder.getView(R.id.tv_person_name);
        // The old listener is removed before setChecked because a recycled view's listener still
        // refers to its previous item and would otherwise add or remove that item when the box is
        // reset.
        view.setOnCheckedChangeListener(null);
        view.setChecked(mSelected.contains(item));
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mSelected.add(item);
                } else {
                    mSelected.remove(item);
                }
            }
        });
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyclerViewHolder(inflateItemView(parent, R.layout.item_skill_select));
    }
}
