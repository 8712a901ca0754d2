/*
 * Binds each TestBean.TestListBean to one row of the listview_item_psychological_assessment
 * layout, through the BaseRecyclerViewHolder setText and getView helpers.
 */
package com.jalnotor.doctor.adapter.follow;

import android.content.Context;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewAdapter;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewHolder;
import com.jalnotor.doctor.bean.follow.TestBean;
import com.jalnotor.doctor.utils.Utils;

public class TestAdapter extends BaseRecyclerViewAdapter<TestBean.TestListBean, BaseRecyclerViewHolder> {


    /**
     * 测试列表的adapter
     *
     * @param context 上下文
     */
    public TestAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindDataToItemView(BaseRecyclerViewHolder holder, int position, TestBean.TestListBean bean) {
        // Title and description go into the two text views of the row layout.
        holder.setText(R.id.listview_item_choose_doctor_tv_name, bean.getTitle());
        holder.setText(R.id.listview_item_choose_doctor_tv_beGoodAt, bean.getDescription());
        // The test count gets the fixed 人已测试 suffix, so 12 shows as 12人已测试.
        holder.setText(R.id.textView1, bean.getTestCount() + "人已测试");
        SimpleDraweeView sdv = (SimpleDraweeView) holder.getView(R.id.iv_system_msg_icon);
        // The icon loads the URL returned by Utils.getMinImgUrl for the test icon, not the raw
        // icon value.
        sdv.setImageURI(Utils.getMinImgUrl(bean.getTestIcon()));

    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same layout, wrapped in a plain BaseRecyclerViewHolder.
        return new BaseRecyclerViewHolder(inflateItemView(parent, R.layout.listview_item_psychological_assessment));
    }
}
