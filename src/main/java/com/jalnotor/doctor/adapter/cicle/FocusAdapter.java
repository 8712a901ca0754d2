/*
 * Lists focus classes with name, description and icon. Each row shows a "new" marker when the
 * class's newRecomId is above the value stored in SPUtils under the class id.
 */
package com.jalnotor.doctor.adapter.cicle;

import android.content.Context;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewAdapter;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewHolder;
import com.jalnotor.doctor.bean.circle.FocusClassBean;
import com.jalnotor.doctor.utils.SPUtils;

public class FocusAdapter extends BaseRecyclerViewAdapter<FocusClassBean.ClassListBean, BaseRecyclerViewHolder> {
    public FocusAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindDataToItemView(BaseRecyclerViewHolder baseRecyclerViewHolder, int position, FocusClassBean.ClassListBean cBean) {
        baseRecyclerViewHolder.setText(R.id.tv_focus_title, cBean.getClassName());
        baseRecyclerViewHolder.setText(R.id.tv_focus_content, cBean.getClassDesc());
        SimpleDraweeView sdv = (SimpleDraweeView) baseRecyclerViewHolder.getView(R.id.sdv_focus_icon);
        sdv.setImageURI(cBean.getClassIcon());
        // The stored value is read with the class id as the key, for example "12", defaulting to 0
        // when none is saved.
        int newRecomId = (int) SPUtils.get(mContext, cBean.getId() + "", 0);
        // Equal values hide the marker, and a lower stored value shows it: stored 3 against
        // newRecomId 5 shows it. A stored value above newRecomId matches neither branch, so the
        // row keeps its earlier visibility.
        if (newRecomId == cBean.getNewRecomId()) {
            baseRecyclerViewHolder.setVisible(R.id.iv_new, false);
        }
        if (newRecomId < cBean.getNewRecomId()) {
            baseRecyclerViewHolder.setVisible(R.id.iv_new, true);
        }
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyclerViewHolder(inflateItemView(parent, R.layout.item_cicle_focus));
    }
}
