/*
 * Binds in-service consultation rows. Each row gets the patient's avatar, name, age, sex,
 * remaining service time and latest message. consultType 0 is treated as an image-text consult,
 * and every other value as a video consult with an appointment time. The kind label gets a
 * matching left icon. serviceType picks a fee badge.
 */
package com.jalnotor.doctor.adapter.service;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewAdapter;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewHolder;
import com.jalnotor.doctor.bean.service.PatientListBean;
import com.jalnotor.doctor.utils.Utils;

//服务中咨询列表
public class ConsultListAdapter extends BaseRecyclerViewAdapter<PatientListBean.ResultBean.ListBean, BaseRecyclerViewHolder> {

    public ConsultListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected void bindDataToItemView(BaseRecyclerViewHolder holder, int position, PatientListBean.ResultBean.ListBean item) {
        //自定义item封装
        holder.setText(R.id.tv_person_name, item.getRealName());
        // The avatar URL is passed through Utils.getMinImgUrl before loading.
        holder.setImageUrl(R.id.iv_touxiang, Utils.getMinImgUrl(item.getAvatarUrl()));

        holder.setText(R.id.tv_person_old, item.getAge() + "岁");
        // The remaining service time is shown as the bean supplies it, with no formatting.
        holder.setText(R.id.tv_service_time, item.getServiceTime());//剩余时间
        // The unread dot can appear only for consultType 0, and only when the item is not read.
        // Other types always hide it, which also clears a dot left on a reused row.
        if (item.getConsultType() == 0) {
            holder.setVisible(R.id.iv_unread_hint, !item.isRead());//是否显示红色小点
        } else {
            holder.setVisible(R.id.iv_unread_hint, false);
        }
        if (item.isSex()) {
            // Sex text comes from string resources rather than literals.
            holder.setText(R.id.tv_person_sex, mContext.getString(R.string.man));
        } else {
            holder.setText(R.id.tv_person_sex, mContext.getString(R.string.woman));//性别
        }
        // Only 0 counts as image-text. Any other consultType, for example 1 or 2, takes the video
        // branch.
        if (item.getConsultType() == 0) {//0 图文咨询，其余为视频咨询
            holder.setText(R.id.tv_consult_kind, mContext.getString(R.string.img_text_zixun));//咨询类型
            // The appointment time is hidden here and shown in the video branch, so a reused row
            // never keeps a stale time.
            holder.setVisible(R.id.tv_yuyue_time, false);//预约时间
            holder.setText(R.id.tv_person_sell, item.getNewtestMsg());
            TextView tv = (TextView) holder.getView(R.id.tv_consult_kind);
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_tuwenzixun);
            // setCompoundDrawables draws a drawable only within its bounds. Without bounds set to
            // the intrinsic minimum size, the icon would have zero size and not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(drawable, null, null, null);
        } else {
            holder.setText(R.id.tv_consult_kind, mContext.getString(R.string.video_text_zixun));
            holder.setVisible(R.id.tv_yuyue_time, true);//预约时间
            // The appointment time is shown only for video consults.
            holder.setText(R.id.tv_yuyue_time, item.getAppointTime());
            holder.setText(R.id.tv_person_sell, item.getNewtestMsg());
            TextView tv = (TextView) holder.getView(R.id.tv_consult_kind);
            Drawable videoDrawable = mContext.getResources().getDrawable(R.mipmap.icon_video_consult);
            videoDrawable.setBounds(0, 0, videoDrawable.getMinimumWidth(), videoDrawable.getMinimumHeight());
            tv.setCompoundDrawables(videoDrawable, null, null, null);
        }

        //服务类型 0 免费 1.付费	2长期 3家庭
        if (item.getServiceType() == 0) {
            // serviceType values 0 to 3 each set a badge image. Any other value sets none, so the
            // badge keeps whatever a reused row last showed.
            holder.setImageResource(R.id.iv_shoufei_kind, R.mipmap.icon_mianfei);
        } else if (item.getServiceType() == 1) {
            holder.setImageResource(R.id.iv_shoufei_kind, R.mipmap.icon_fufei);
        } else if (item.getServiceType() == 2) {
            holder.setImageResource(R.id.iv_shoufei_kind, R.mipmap.icon_changqi);
        } else if (item.getServiceType() == 3) {
            holder.setImageResource(R.id.iv_shoufei_kind, R.mipmap.icon_jiating_consult);
        }
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This shares the item_service_zixun layout with ConsultAdapter.
        return new BaseRecyclerViewHolder(inflateItemView(parent, R.layout.item_service_zixun));
    }

}
