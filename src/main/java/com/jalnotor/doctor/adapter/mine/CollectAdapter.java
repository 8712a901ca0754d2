package com.jalnotor.doctor.adapter.mine;

/**
 * 收藏列表适配器：CollectActivity declares a field of this type but shows its list through
 * widget.RemoveItemRecyclerView.RmAdapter, so nothing more is called on it.
 */
public class CollectAdapter {
}
