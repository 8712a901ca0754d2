/*
 * A RecyclerView that lets a row's content slide left to uncover its delete button, and turns
 * short taps into item or delete callbacks. onTouchEvent records the pressed row, its views and
 * the start point on ACTION_DOWN and uses them on MOVE and UP, while mOpenContent remembers an
 * open row between gestures. Sideways drags are consumed so the list does not scroll; other events
 * fall through to RecyclerView.
 */
package com.jalnotor.doctor.widget.RemoveItemRecyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.jalnotor.doctor.R;

/**
 * 侧滑删除的列表：行内容（ll_item_content）左滑露出其下的删除按钮（tv_item_delete）。
 * A tap on a closed row reports onItemClick; a tap on the revealed button reports onDeleteClick.
 */
public class ItemRemoveRecyclerView extends RecyclerView {

    private final int mTouchSlop;
    private OnItemClickListener mListener;
    private View mContent;      // 当前按下的行内容
    private View mDelete;       // 当前按下行的删除按钮
    /**
     * Kept after the gesture ends, so a later tap can tell whether it landed on the open row.
     */
    private View mOpenContent;  // 已经滑开的行内容
    private int mPosition;
    private float mDownX, mDownY, mLastX;
    private boolean mDragging;

    public ItemRemoveRecyclerView(Context context) {
        this(context, null);
    }

    public ItemRemoveRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = x;
                mDownY = y;
                mDragging = false;
                View row = findChildViewUnder(x, y);
                mPosition = row == null ? NO_POSITION : getChildAdapterPosition(row);
                mContent = row == null ? null : row.findViewById(R.id.ll_item_content);
                mDelete = row == null ? null : row.findViewById(R.id.tv_item_delete);
                // Pressing any other row, or empty space, snaps the open row shut before the new
                // gesture goes on.
                if (mOpenContent != null && mOpenContent != mContent) {
                    mOpenContent.setTranslationX(0);
                    mOpenContent = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - mDownX;
                // A drag starts once the finger passes the touch slop sideways and moves more
                // sideways than vertically; after that every MOVE follows the finger.
                if (mContent != null && (mDragging
                        || Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(y - mDownY))) {
                    mDragging = true;
                    // The delta is from the previous MOVE, not from DOWN, so the slop distance is
                    // not added in one jump; the result is clamped to [-delete width, 0], e.g.
                    // width 200, translation -50 and 30px left gives -80.
                    float t = mContent.getTranslationX() + x - mLastX;
                    mContent.setTranslationX(Math.max(-mDelete.getWidth(), Math.min(0, t)));
                    mLastX = x;
                    return true;
                }
                mLastX = x;
                break;
            case MotionEvent.ACTION_UP:
                if (mContent == null || mPosition == NO_POSITION) {
                    break;
                }
                if (mDragging) {
                    // Opens when more than half the button shows: width 200 needs a translation
                    // beyond -100.
                    boolean open = -mContent.getTranslationX() > mDelete.getWidth() / 2;
                    mContent.setTranslationX(open ? -mDelete.getWidth() : 0);
                    mOpenContent = open ? mContent : null;
                    return true;
                }
                // A tap within the slop on the open row closes it and reports a delete only when x
                // reaches the button's left; a tap on any other row is an item click.
                if (Math.abs(x - mDownX) <= mTouchSlop && Math.abs(y - mDownY) <= mTouchSlop && mListener != null) {
                    if (mOpenContent == mContent) {
                        mContent.setTranslationX(0);
                        mOpenContent = null;
                        if (x >= mDelete.getLeft()) {
                            mListener.onDeleteClick(mPosition);
                        }
                    } else {
                        mListener.onItemClick(mContent, mPosition);
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(e);
    }
}
