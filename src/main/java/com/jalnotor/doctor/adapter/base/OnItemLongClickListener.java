/*
 * Callback for a row long press, given the view, position and item.
 */
package com.jalnotor.doctor.adapter.base;

import android.view.View;

public interface OnItemLongClickListener<T> {
    void onLongClick(View view, int position, T model);
}
