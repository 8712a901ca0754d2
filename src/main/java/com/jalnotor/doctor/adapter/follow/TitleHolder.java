/*
 * A RecyclerView row holder that shows a title text and an optional "need" marker view next to it;
 * the title can be replaced later through setTitle without rebuilding the holder.
 */
package com.jalnotor.doctor.adapter.follow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalnotor.doctor.R;

public class TitleHolder extends  RecyclerView.ViewHolder{
    private TextView titleTv;
    TitleHolder(View itemView,String title) {
        this(itemView,title,false);
    }
    TitleHolder(View itemView,String title,boolean isNeed) {
        super(itemView);
        titleTv=itemView.findViewById(R.id.item_grad_title_tv);
        titleTv.setText(title);
        // GONE rather than INVISIBLE, so a hidden marker takes no space; the two-argument
        // constructor always hides it.
        itemView.findViewById(R.id.item_grad_title_need_tv).setVisibility(isNeed?View.VISIBLE:View.GONE);
    }

    public void setTitle(String title){
        titleTv.setText(title);
    }

}
