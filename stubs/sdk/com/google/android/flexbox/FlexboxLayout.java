// Stand-in for Flexbox's FlexboxLayout: a small ViewGroup that lays its children out in wrapping rows.
package com.google.android.flexbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Children go left to right in the order of their LayoutParams.order (then of adding) and wrap to
 * a new row when the row is full. Each row is as high as its highest child; children sit at its
 * top. flexBasisPercent sets a child's width as a share of the row, flexShrink lets a child wider
 * than the row narrow to it, and flexGrow shares a row's free space.
 */
public class FlexboxLayout extends ViewGroup {

    public FlexboxLayout(Context context) {
        super(context);
    }

    /**
     * Flexbox reads its container attributes (flexWrap, flexDirection, justifyContent, alignItems
     * and the like) from this AttributeSet, but this stub reads none of them and has no setters
     * for them. Its rows always wrap, whereas Flexbox by default keeps all children on one line.
     */
    public FlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public static final float FLEX_BASIS_PERCENT_DEFAULT = -1f;

        public int order = 1;
        public float flexGrow = 0f;
        public float flexShrink = 1f;
        public float flexBasisPercent = FLEX_BASIS_PERCENT_DEFAULT;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        /**
         * Flexbox reads layout_order, layout_flexGrow, layout_flexShrink and
         * layout_flexBasisPercent from the XML attributes here. This stub leaves the fields at
         * their defaults, so those values take effect only when code sets the fields.
         */
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(LayoutParams source) {
            super(source);
            order = source.order;
            flexGrow = source.flexGrow;
            flexShrink = source.flexShrink;
            flexBasisPercent = source.flexBasisPercent;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int available = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        List<View> row = new ArrayList<>();
        int rowWidth = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        for (View child : visibleChildren()) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int margins = lp.leftMargin + lp.rightMargin;
            if (lp.flexBasisPercent >= 0 && available != Integer.MAX_VALUE) {
                measureWidth(child, (int) (available * lp.flexBasisPercent) - margins, heightMeasureSpec);
            } else {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
            if (lp.flexShrink > 0 && child.getMeasuredWidth() + margins > available) {
                measureWidth(child, available - margins, heightMeasureSpec);
            }
            int width = child.getMeasuredWidth() + margins;
            if (!row.isEmpty() && rowWidth + width > available) {
                usedHeight += finishRow(row, freeSpace(available, rowWidth), heightMeasureSpec);
                usedWidth = Math.max(usedWidth, rowWidth);
                row.clear();
                rowWidth = 0;
            }
            row.add(child);
            rowWidth += width;
        }
        usedHeight += finishRow(row, freeSpace(available, rowWidth), heightMeasureSpec);
        usedWidth = Math.max(usedWidth, rowWidth);
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(usedHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    /** Gives the row's free space to its growing children and returns the row's height. */
    private int finishRow(List<View> row, int freeSpace, int heightMeasureSpec) {
        float totalGrow = 0;
        for (View child : row) {
            totalGrow += ((LayoutParams) child.getLayoutParams()).flexGrow;
        }
        int height = 0;
        for (View child : row) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (totalGrow > 0 && lp.flexGrow > 0 && freeSpace > 0) {
                measureWidth(child, child.getMeasuredWidth() + (int) (freeSpace * lp.flexGrow / totalGrow),
                        heightMeasureSpec);
            }
            height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        return height;
    }

    /** No free space to share when the width is unbounded. */
    private static int freeSpace(int available, int rowWidth) {
        return available == Integer.MAX_VALUE ? 0 : available - rowWidth;
    }

    private void measureWidth(View child, int width, int heightMeasureSpec) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY),
                getChildMeasureSpec(heightMeasureSpec,
                        getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (View child : visibleChildren()) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int width = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            if (x > 0 && x + width > available) {
                y += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += width;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
    }

    /** The children that take space, sorted by order; the sort keeps the adding order for ties. */
    private List<View> visibleChildren() {
        List<View> children = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                children.add(getChildAt(i));
            }
        }
        Collections.sort(children, new Comparator<View>() {
            @Override
            public int compare(View a, View b) {
                return ((LayoutParams) a.getLayoutParams()).order - ((LayoutParams) b.getLayoutParams()).order;
            }
        });
        return children;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof LayoutParams) {
            return new LayoutParams((LayoutParams) p);
        } else if (p instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }
}
