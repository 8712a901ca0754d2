/*
 * A vertical section whose title bar, when clicked, shows or hides the content frame below it and
 * updates a state label to match. Callers set the title and put a list layout into the frame with
 * setContent, which returns that layout's RecyclerView.
 */
package com.jalnotor.doctor.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnotor.doctor.R;

/**
 * 可折叠的分组：标题栏点击后收起或展开下面的内容
 */
public class CollapseView extends LinearLayout {
    private TextView mTitle;
    private TextView mState;
    private FrameLayout mContent;

    public CollapseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_collapse, this);
        mTitle = (TextView) findViewById(R.id.tv_collapse_title);
        mState = (TextView) findViewById(R.id.tv_collapse_state);
        mContent = (FrameLayout) findViewById(R.id.fl_collapse_content);
        findViewById(R.id.rl_collapse_title).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The frame's visibility is the only expanded state: VISIBLE counts as expanded,
                // and the label becomes collapse_expand when hiding and collapse_fold when
                // showing.
                boolean expanded = mContent.getVisibility() == VISIBLE;
                mContent.setVisibility(expanded ? GONE : VISIBLE);
                mState.setText(expanded ? R.string.collapse_expand : R.string.collapse_fold);
            }
        });
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * 把内容布局放进分组，返回布局里的列表（布局的根就是 RecyclerView）
     */
    public RecyclerView setContent(int layoutId) {
        // Clearing first makes repeated calls replace the content instead of stacking layouts.
        mContent.removeAllViews();
        // With attachToRoot true, inflate returns mContent itself, so the lookup searches the
        // newly added layout for rv_collapse_content.
        return (RecyclerView) LayoutInflater.from(getContext()).inflate(layoutId, mContent, true).findViewById(R.id.rv_collapse_content);
    }
}
