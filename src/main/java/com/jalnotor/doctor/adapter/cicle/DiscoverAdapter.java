/*
 * Lists people who can be followed. Each PersonBean fills a row with name, department position and
 * avatar, plus a follow CheckBox whose label tracks its state. Taps are passed to the Foucus
 * contract with the new state and the user's id.
 */
package com.jalnotor.doctor.adapter.cicle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewAdapter;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewHolder;
import com.jalnotor.doctor.bean.circle.PersonBean;
import com.jalnotor.doctor.module.cicle.CicleContract;

public class DiscoverAdapter extends BaseRecyclerViewAdapter<PersonBean, BaseRecyclerViewHolder> {
    private CicleContract.Foucus mFoucus;

    public DiscoverAdapter(Context context, CicleContract.Foucus mFoucus) {
        super(context);
        this.mFoucus = mFoucus;
    }

    @Override
    protected void bindDataToItemView(BaseRecyclerViewHolder baseRecyclerViewHolder, int position, final PersonBean personBean) {
        baseRecyclerViewHolder.setText(R.id.tv_person_name, personBean.getNickName());
        baseRecyclerViewHolder.setText(R.id.tv_dept, personBean.getDeptPosition());
        SimpleDraweeView sdv = (SimpleDraweeView) baseRecyclerViewHolder.getView(R.id.sdv_header_img);
        sdv.setImageURI(personBean.getAvatarUrl());
        final CheckBox focus = (CheckBox) baseRecyclerViewHolder.getView(R.id.cb_concerned);
        // Only "0" counts as not followed. Any other value, null included, shows the box checked
        // as followed, since "0".equals avoids a null dereference.
        if ("0".equals(personBean.getAttentionStatus())) {
            focus.setChecked(false);
            focus.setText("+关注");
        } else {
            focus.setChecked(true);
            focus.setText("已关注");
        }
        // The box has already toggled when this runs. The label is updated at once, then
        // clickFoucus gets the new checked state and userId; the bean's attentionStatus is not
        // changed here.
        focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (focus.isChecked()) {
                    focus.setText("已关注");
                } else {
                    focus.setText("+关注");
                }
                mFoucus.clickFoucus(focus.isChecked(), personBean.getUserId());
            }
        });
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyclerViewHolder(inflateItemView(parent, R.layout.item_dicover_special));
    }
}
