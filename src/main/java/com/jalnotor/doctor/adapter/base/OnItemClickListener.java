/*
 * Callback for a row tap, given the view, position and item.
 */
package com.jalnotor.doctor.adapter.base;

import android.view.View;

public interface OnItemClickListener<T> {
    void onClick(View view, int position, T model);
}
