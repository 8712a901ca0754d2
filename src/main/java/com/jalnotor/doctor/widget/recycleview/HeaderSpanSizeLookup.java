/*
 * Grid span rule that makes header and footer positions of the adapter take spanSize columns while
 * every other item takes one. With spanSize 3, for example, a header fills a whole three-column
 * row.
 */
package com.jalnotor.doctor.widget.recycleview;

import android.support.v7.widget.GridLayoutManager;

public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private int mSpanSize = 1;
    private HeaderAndFooterRecyclerViewAdapter adapter;

    public HeaderSpanSizeLookup(HeaderAndFooterRecyclerViewAdapter adapter, int spanSize){
        this.adapter = adapter;
        this.mSpanSize = spanSize;
    }
    @Override
    public int getSpanSize(int position) {
        boolean isHeaderOrFooter = adapter.isHeader(position) || adapter.isFooter(position);
        return isHeaderOrFooter ? mSpanSize : 1;
    }
}
