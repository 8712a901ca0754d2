// Stand-in for the mywheel library's MyWheelView: a simple vertical list of items with one selected.
package com.example.mywheel.view.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Members:
 * setItems(List&lt;String&gt;) shows the items and selects the first (none if empty);
 * setSelectedIndex(int) selects an item; getSelectedIndex() is the selected position, -1 if none;
 * getSelectedText() is the selected item, null if none;
 * setOnSelectListener(OnSelectListener) is told when the user taps an item, not when the code
 * selects one.
 */
public class MyWheelView extends ListView {

    public interface OnSelectListener {
        void onSelect(MyWheelView wheel, int index);
    }

    private final List<String> items = new ArrayList<>();
    private OnSelectListener onSelectListener;

    public MyWheelView(Context context) {
        this(context, null);
    }

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, items));
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onSelectListener != null) {
                    onSelectListener.onSelect(MyWheelView.this, position);
                }
            }
        });
    }

    public void setItems(List<String> newItems) {
        items.clear();
        items.addAll(newItems);
        ((ArrayAdapter<?>) getAdapter()).notifyDataSetChanged();
        clearChoices();
        if (!items.isEmpty()) {
            setSelectedIndex(0);
        }
    }

    public void setSelectedIndex(int index) {
        setItemChecked(index, true);
        setSelection(index);
    }

    public int getSelectedIndex() {
        int index = getCheckedItemPosition();
        return index >= 0 && index < items.size() ? index : -1;
    }

    public String getSelectedText() {
        int index = getSelectedIndex();
        return index < 0 ? null : items.get(index);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }
}
