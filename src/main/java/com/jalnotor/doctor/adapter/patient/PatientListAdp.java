/*
 * Binds patient list rows for the patients screen, filling the avatar, age, name and sex text from
 * each ServiceBean. The right-hand icon depends on the mode passed to the constructor. In mode 1
 * it shows whether the service has ended. Otherwise it shows the kind of service.
 */
package com.jalnotor.doctor.adapter.patient;

import android.content.Context;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewAdapter;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewHolder;
import com.jalnotor.doctor.bean.patient.PatientListBean;
import com.jalnotor.doctor.utils.Utils;

/**
 * 我的 —>我的患者  患者列表
 */
public class PatientListAdp extends BaseRecyclerViewAdapter<PatientListBean.ServiceBean, BaseRecyclerViewHolder> {
    /**
     * Fixed at construction. The value 1 makes the right-hand icon show completion state; any
     * other value makes it show the service type.
     */
    private int statePosition;

    public PatientListAdp(Context mContext, int statePosition) {
        super(mContext);
        this.statePosition = statePosition;
    }

    @Override
    protected void bindDataToItemView(BaseRecyclerViewHolder holder, int position, PatientListBean.ServiceBean item) {
        holder.itemView.setBackgroundResource(R.drawable.recycler_item_bg);
        SimpleDraweeView sdv = (SimpleDraweeView) holder.getView(R.id.iv_system_msg_icon);
        // The image is loaded from the URL that Utils.getMinImgUrl derives from the item's avatar
        // URL.
        sdv.setImageURI(Utils.getMinImgUrl(item.getAvatarUrl()));
        // The integer age gets the 岁 suffix, so an age of 35 shows as "35岁".
        holder.setText(R.id.tv_person_old, String.valueOf(item.getAge()) + "岁");
        holder.setText(R.id.tv_person_name, item.getNickName());
        if (item.isSex()) {
            holder.setText(R.id.tv_person_sex, "男");
        } else {
            holder.setText(R.id.tv_person_sex, "女");
        }

        holder.setText(R.id.tv_person_name, item.getNickName());
        // In mode 1, isIsEnd true gives the completed icon and false gives the not-completed icon.
        if (statePosition == 1) {
            if (item.isIsEnd()) {
                holder.setBackgroundResource(R.id.iv_msg_right, R.mipmap.yiwancheng);
            } else {
                holder.setBackgroundResource(R.id.iv_msg_right, R.mipmap.weiwancheng);
            }
        } else {
            // Service types 0 to 3 each pick an icon. Any other value sets no background, so a
            // reused row keeps the icon it showed before.
            switch (item.getServiceType()) {
                case 0: //快速咨询
                    holder.setBackgroundResource(R.id.iv_msg_right, R.mipmap.icon_mianfei);
                    break;
                case 1: //图文
                    holder.setBackgroundResource(R.id.iv_msg_right, R.mipmap.tuwen);
                    break;
                case 2: //视频
                    holder.setBackgroundResource(R.id.iv_msg_right, R.mipmap.shiping);
                    break;
                case 3: //长期服务
                    holder.setBackgroundResource(R.id.iv_msg_right, R.mipmap.icon_changqi);
                    break;
            }
        }
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same item_patient_list layout.
        return new BaseRecyclerViewHolder(inflateItemView(parent, R.layout.item_patient_list));
    }
}
