/*
 * Shows one row per map, using the text stored under the key given to the constructor. Rows whose
 * text contains one of two fixed marker phrases, one for department and one for hospital, pass
 * that phrase with color #3384bb to KeywordUtil.matcherSearchTitle and show its result; other rows
 * show the text as is.
 */
package com.jalnotor.doctor.adapter.login;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewAdapter;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewHolder;
import com.jalnotor.doctor.utils.KeywordUtil;

import java.util.Map;

/**
 * 医院科室
 */
public class HospitalAdapter extends BaseRecyclerViewAdapter<Map<String, String>, BaseRecyclerViewHolder> {

    /**
     * Map key read from every item, so each map must hold a value under it, because the value has
     * contains called on it before anything else.
     */
    private String type;

    public HospitalAdapter(Context context, String type) {
        super(context);
        this.type = type;
    }

    @Override
    protected void bindDataToItemView(BaseRecyclerViewHolder baseRecyclerViewHolder, int position, Map<String, String> item) {
        // The department phrase is tested first, so text containing both phrases passes only the
        // department one.
        if (item.get(type).contains("（没有我所在的科室，点击添加）")){
            baseRecyclerViewHolder.setText(R.id.tv_hospital, KeywordUtil.matcherSearchTitle(Color.parseColor("#3384bb"), item.get(type), "（没有我所在的科室，点击添加）"));
        }else if (item.get(type).contains("（没有我所在的医院，点击添加）")){
            baseRecyclerViewHolder.setText(R.id.tv_hospital, KeywordUtil.matcherSearchTitle(Color.parseColor("#3384bb"), item.get(type), "（没有我所在的医院，点击添加）"));
        }else {
            baseRecyclerViewHolder.setText(R.id.tv_hospital, item.get(type));
        }
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyclerViewHolder(inflateItemView(parent, R.layout.item_login_hospital));
    }
}
