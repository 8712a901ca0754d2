/*
 * Callbacks for a list row tap and its delete button, keyed by position.
 */
package com.jalnotor.doctor.widget.RemoveItemRecyclerView;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View v, int position);     //item点击事件
    void onDeleteClick(int position);          //删除item按钮点击事件

}
