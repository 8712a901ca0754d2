/*
 * Concrete holder over the adapter's SparseArrayViewHolder, adding no behaviour.
 */
package com.jalnotor.doctor.adapter.base;

import android.view.View;

public class BaseRecyclerViewHolder extends BaseRecyclerViewAdapter.SparseArrayViewHolder {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

}
