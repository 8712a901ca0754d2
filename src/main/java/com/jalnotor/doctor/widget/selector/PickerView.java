/*
 * A vertical picker that draws the selected item's text at the centre with fading, shrinking
 * neighbours above and below, and changes the selection as the user drags. onDraw derives the row
 * height from the view height and stores it in itemHeight, which onTouchEvent needs, so touches
 * are ignored until the first draw. Dragging accumulates offset, and each half row crossed moves
 * selected by one row and takes one row height off offset. Releasing snaps offset back to zero and
 * notifies the listener only if the selection differs from the one at touch-down. In loop mode,
 * indexes wrap around the list.
 */
package com.jalnotor.doctor.widget.selector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器：选中项居中显示，上下拖动切换，松手时停在最近的一项并回调
 */
public class PickerView extends View {

    /** 上下各显示的项数 */
    private static final int SIDE_COUNT = 2;

    /**
     * Always holds a copy made in setData; selected indexes into it and is kept in range by
     * indexAt and setSelected.
     */
    private List<Item> items = new ArrayList<>();
    private int selected;
    private boolean isLoop = true;
    private OnSelectListener onSelectListener;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Zero until the first onDraw on a view with height; onTouchEvent returns early while it is
     * zero or less.
     */
    private float itemHeight;
    private float lastY;
    /**
     * Selection at ACTION_DOWN, compared on release to decide whether the listener fires.
     */
    private int downSelected;
    /** 拖动中的偏移，向下为正 */
    private float offset;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<? extends Item> data) {
        // Copying means later changes to the caller's list do not reach the picker; the selection
        // restarts at the first item.
        items = new ArrayList<Item>(data);
        selected = 0;
        offset = 0;
        invalidate();
    }

    /** 当前选中项，没有数据时为 null */
    public Item getSelected() {
        return items.isEmpty() ? null : items.get(selected);
    }

    public void setSelected(int index) {
        // An out-of-range index is ignored and the current selection stays.
        if (index >= 0 && index < items.size()) {
            selected = index;
            offset = 0;
            invalidate();
        }
    }

    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Five rows share the height (two above, the centre, two below); a 500 px view gives 100
        // px rows.
        itemHeight = getHeight() / (SIDE_COUNT * 2f + 1);
        if (items.isEmpty() || itemHeight <= 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        // Runs from -3 to 3, one row beyond each visible side, so a row sliding in during a drag
        // is already drawn.
        for (int i = -SIDE_COUNT - 1; i <= SIDE_COUNT + 1; i++) {
            int index = indexAt(selected + i);
            if (index < 0) {
                continue;
            }
            float y = centerY + i * itemHeight + offset;
            // Falls linearly from 1 at the centre to 0 at three rows away; with 100 px rows, a row
            // 100 px from the centre gets 1 - 100/300 = 0.67, so its text size is 100 × (0.35 +
            // 0.13) ≈ 48 px and its alpha is 80 + 117 = 197.
            float scale = Math.max(0f, 1f - Math.abs(y - centerY) / (itemHeight * (SIDE_COUNT + 1)));
            paint.setTextSize(itemHeight * (0.35f + 0.2f * scale));
            // setColor also sets alpha, so the fade from setAlpha must come after it.
            paint.setColor(i == 0 ? 0xFF2E97E6 : 0xFF333333);
            paint.setAlpha((int) (80 + 175 * scale));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Ascent is negative and descent positive, so subtracting half their sum centres the
            // glyphs vertically on y.
            canvas.drawText(items.get(index).getText() + "", getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    /** 循环时取模，不循环时越界为 -1 */
    private int indexAt(int position) {
        int size = items.size();
        if (isLoop) {
            // The double modulo maps negatives into range: for size 5, -1 % 5 = -1, plus 5 gives
            // 4, and 4 % 5 gives 4. The callers only reach this with a non-empty list, so size is
            // never zero here.
            return ((position % size) + size) % size;
        }
        return position >= 0 && position < size ? position : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty() || itemHeight <= 0) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                downSelected = selected;
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // 每拖过一项高度，选中项前移或后移一项
                while (offset > itemHeight / 2 && canMove(-1)) {
                    selected = indexAt(selected - 1);
                    offset -= itemHeight;
                }
                while (offset < -itemHeight / 2 && canMove(1)) {
                    selected = indexAt(selected + 1);
                    offset += itemHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps straight back to the selected row, with no animation.
                offset = 0;
                invalidate();
                // A drag that ends on the starting item reports nothing.
                if (onSelectListener != null && selected != downSelected) {
                    onSelectListener.onSelect(items.get(selected));
                }
                break;
        }
        return true;
    }

    /**
     * In loop mode, every step is possible; otherwise, only if the neighbouring index exists.
     */
    private boolean canMove(int step) {
        return isLoop || indexAt(selected + step) >= 0;
    }

    /**
     * Supplies the label that onDraw draws for each row.
     */
    public interface Item {
        String getText();
    }

    public interface OnSelectListener {
        void onSelect(Item item);
    }
}
