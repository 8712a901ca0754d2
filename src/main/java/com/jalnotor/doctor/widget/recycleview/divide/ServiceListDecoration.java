/*
 * A DividerItemDecoration fixed to VERTICAL, so each service list row gets a 1px line below it.
 */
package com.jalnotor.doctor.widget.recycleview.divide;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 咨询列表的行分割线。
 */
public class ServiceListDecoration extends DividerItemDecoration {

    public ServiceListDecoration(Context context) {
        super(context, LinearLayoutManager.VERTICAL);
    }
}
