/*
 * Base class for RecyclerView adapters that owns the data list and its mutations, while a subclass
 * creates its holders and binds single rows. On each bind it fetches the row's model, attaches
 * whichever item listeners are set, and then calls bindDataToItemView. SparseArrayViewHolder
 * caches child views by id, so typed setters such as setText avoid a findViewById call on every
 * later bind.
 */
package com.jalnotor.doctor.adapter.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有数据列表，子类只负责创建 ViewHolder 和绑定一行数据。
 * Item clicks and long presses are reported with the position in this adapter and its model.
 */
public abstract class BaseRecyclerViewAdapter<T, VH extends BaseRecyclerViewAdapter.SparseArrayViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    /**
     * The list belongs to the adapter: update and updateData copy the elements in, so later
     * changes to the caller's list do not show until it is passed again.
     */
    private List<T> mList = new ArrayList<>();
    private OnItemClickListener<T> mOnItemClickListener;
    private OnItemLongClickListener<T> mOnItemLongClickListener;

    public BaseRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    /**
     * 把 item 的数据绑定到 holder 上
     */
    protected abstract void bindDataToItemView(VH holder, int position, T item);

    protected View inflateItemView(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // Throws IndexOutOfBoundsException if position is not below getItemCount().
        final T item = getItem(position);
        // The listeners are set before binding, so a subclass that sets its own listener on the
        // item view keeps it.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position and item are the ones captured at bind time and are reported
                    // unchanged until the row is bound again.
                    mOnItemClickListener.onClick(v, position, item);
                }
            });
        }
        if (mOnItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemLongClickListener.onLongClick(v, position, item);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }
        bindDataToItemView(holder, position, item);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    protected T getItem(int position) {
        return mList.get(position);
    }

    /**
     * 追加一页数据
     */
    public void update(List<? extends T> list) {
        mList.addAll(list);
        // Each of the mutators rebinds every row, because they all call notifyDataSetChanged
        // instead of reporting a range.
        notifyDataSetChanged();
    }

    /**
     * 用 list 替换全部数据
     */
    public void updateData(List<? extends T> list) {
        // Clearing first means the adapter ends up holding exactly the given elements; with an
        // empty list this works like clearList.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearList() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void clear() {
        clearList();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        mOnItemLongClickListener = listener;
    }

    /**
     * Finds each child view once and keeps it by id.
     */
    public static class SparseArrayViewHolder extends RecyclerView.ViewHolder {
        private SparseArray<View> mViews = new SparseArray<>();

        public SparseArrayViewHolder(View itemView) {
            super(itemView);
        }

        public View getView(int viewId) {
            // A child that findViewById cannot find is stored as null and looked up again on the
            // next call, because a null cache entry reads as a miss.
            View view = mViews.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return view;
        }

        /**
         * The view under viewId must be a TextView, or the cast throws ClassCastException; the
         * other typed setters below follow the same rule for their own view types.
         */
        public void setText(int viewId, CharSequence text) {
            ((TextView) getView(viewId)).setText(text);
        }

        public void setImageResource(int viewId, int resId) {
            ((ImageView) getView(viewId)).setImageResource(resId);
        }

        public void setImageUrl(int viewId, Uri uri) {
            ((SimpleDraweeView) getView(viewId)).setImageURI(uri);
        }

        public void setBitmap(int viewId, Bitmap bitmap) {
            ((ImageView) getView(viewId)).setImageBitmap(bitmap);
        }

        public void setBackgroundResource(int viewId, int resId) {
            getView(viewId).setBackgroundResource(resId);
        }

        public void setVisible(int viewId, boolean visible) {
            // GONE is used instead of INVISIBLE, so a hidden view also gives up its space in the
            // layout.
            getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
