/*
 * Checkbox that can force its left, top, right and bottom compound drawables to one pixel size,
 * read from the tornerio styleable attributes. init reads that size, then sets the current
 * drawables again so that setCompoundDrawables resizes them. Later setCompoundDrawables calls are
 * resized the same way while both dimensions are non-zero.
 */
package com.jalnotor.doctor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.jalnotor.doctor.R;

/**
 * Description: 自定义复选框  可以自定义四周图片的宽高
 */
public class DrawCheckBox extends CheckBox {

    /**
     * Drawable width and height in pixels. Both stay 0 when the attributes are absent, which
     * leaves drawables at their own bounds.
     */
    private float width;
    private float height;

    public DrawCheckBox(Context context) {
        this(context, null);
    }

    public DrawCheckBox(Context context, AttributeSet attrs) {
        // Passing checkboxStyle makes the checkbox start from the platform check-box default style
        // before any XML attributes are applied.
        this(context, attrs, android.R.attr.checkboxStyle);
        init(context, attrs);
    }

    public DrawCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.tornerio);
        // index 1: drawable width, index 0: drawable height
        width = array.getDimension(1, 0);
        height = array.getDimension(0, 0);
        array.recycle();
        // Drawables attached before the size was read, such as from XML, kept their own bounds;
        // setting them again here applies the size.
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Resizing needs both dimensions, so a 24px width with no height leaves every drawable as
        // given.
        if (width != 0 && height != 0) {
            if (left != null) {
                // The cast truncates, so a 40.6px dimension gives a 40px bound.
                left.setBounds(0, 0, (int) width, (int) height);
            }

            if (top != null) {
                top.setBounds(0, 0, (int) width, (int) height);
            }

            if (right != null) {
                right.setBounds(0, 0, (int) width, (int) height);
            }

            if (bottom != null) {
                bottom.setBounds(0, 0, (int) width, (int) height);
            }

            super.setCompoundDrawables(left, top, right, bottom);
        } else {
            super.setCompoundDrawables(left, top, right, bottom);
        }
    }
}
