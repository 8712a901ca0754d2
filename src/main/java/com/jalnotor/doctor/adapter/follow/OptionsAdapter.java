/*
 * Shows a list of answer options as check boxes that act like a single-choice group. The selected
 * option is kept in mChecked and compared by reference when a row is bound, so recycled rows show
 * the right state. Every inflated row view is also kept in mViews, so clear() can uncheck all of
 * them at once. A click clears the group, reports the option through the setClick callback, then
 * marks that option selected.
 */
package com.jalnotor.doctor.adapter.follow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewAdapter;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewHolder;
import com.jalnotor.doctor.bean.follow.QuesDetialBean;

import java.util.ArrayList;
import java.util.List;

public class OptionsAdapter extends BaseRecyclerViewAdapter<QuesDetialBean, BaseRecyclerViewHolder> {
    private setClick mClick;
    private List<View> mViews = new ArrayList<>();
    private QuesDetialBean mChecked;

    public OptionsAdapter(Context context, setClick click) {
        super(context);
        this.mClick = click;
    }

    @Override
    protected void bindDataToItemView(BaseRecyclerViewHolder holder, final int position, final QuesDetialBean item) {
        final CheckBox checkBox = (CheckBox) holder.getView(R.id.radio);
        checkBox.setText(item.getNo() + "        " + item.getAnswer());
        checkBox.setChecked(item == mChecked);
        // Row height is one eighth of the screen width and is reduced on screens wider than 1124
        // px. At 1440 px the scale is 316/1124 ≈ 0.281, so 180 becomes 129 (the compound
        // assignment truncates to int). At 1800 px the scale passes 0.3, so 225 becomes 157.
        int screentWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        int DEFAULT_SIZE = 1124;
        float scale = 0f;
        int height = screentWidth / 8;
        if (screentWidth > DEFAULT_SIZE) {
            scale = (float) (screentWidth - DEFAULT_SIZE) / DEFAULT_SIZE;
        }

        // shrink the item height on wide screens, by at most 30%
        if (scale > 0) {
            if (scale > 0.3) {
                height *= 0.7;
            } else {
                height *= (1 - scale);
            }
        }

        ViewGroup.LayoutParams lp = checkBox.getLayoutParams();
        lp.height = height;
        checkBox.setLayoutParams(lp);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters here: clear() nulls mChecked and unchecks every inflated row
                // before the new choice is recorded, so only this box is left checked.
                clear();
                mClick.click(item);
                mChecked = item;
                checkBox.setChecked(true);
            }
        });
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflateItemView(parent, R.layout.item_radio);
        mViews.add(inflate);
        return new BaseRecyclerViewHolder(inflate);
    }

    @Override
    public void clear() {
        mChecked = null;
        for (View view : mViews) {
            CheckBox checkBox = view.findViewById(R.id.radio);
            checkBox.setChecked(false);
        }

    }

    public interface setClick {
        void click(QuesDetialBean bean);
    }
}
