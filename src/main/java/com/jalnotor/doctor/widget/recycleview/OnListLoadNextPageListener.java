/*
 * Callback asking the listener to load the next page, given the current page view.
 */
package com.jalnotor.doctor.widget.recycleview;

import android.view.View;

public interface OnListLoadNextPageListener {
	public void onLoadNextPage(View currentPageView);
}
