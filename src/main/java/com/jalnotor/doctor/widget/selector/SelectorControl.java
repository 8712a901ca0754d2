/*
 * Hosts a bottom-aligned, screen-wide dialog with up to three PickerView columns, a title, a
 * cancel button and a confirm button. The constructor must run initDialog before initView, because
 * the views are looked up inside the dialog's content layout. Callers fill the columns with
 * setItems1 to setItems3, where null hides a column, and may set listeners, selections and looping
 * before calling show. Confirming passes the three selected items to the ResultHandler and then
 * closes the dialog.
 */
package com.jalnotor.doctor.widget.selector;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalnotor.doctor.R;

import java.util.List;

/**
 * Base for selectors such as DaySelectorControl, which drive the pickers through the protected
 * fields.
 */
public class SelectorControl {
    private Context context;
    private Dialog selectorDialog;
    private View tv_cancel;
    private TextView tv_select;
    private TextView tv_title;

    /**
     * Assigned in initView from the dialog layout and protected so subclasses can set data and
     * selection directly.
     */
    protected PickerView pickerView1;
    protected PickerView pickerView2;
    protected PickerView pickerView3;

    private ResultHandler handler;

    public SelectorControl(Context context, ResultHandler resultHandler) {
        this.context = context;
        this.handler = resultHandler;
        initDialog();
        initView();
    }

    /**
     * A null list hides the column with GONE instead of clearing it, so an unused column takes no
     * space. Passing a list later makes the column visible again.
     */
    public void setItems1(List<? extends PickerView.Item> items1) {
        if (items1 == null) {
            pickerView1.setVisibility(View.GONE);
        } else {
            pickerView1.setData(items1);
            pickerView1.setVisibility(View.VISIBLE);
        }
    }

    public void setItems2(List<? extends PickerView.Item> items2) {
        if (items2 == null) {
            pickerView2.setVisibility(View.GONE);
        } else {
            pickerView2.setData(items2);
            pickerView2.setVisibility(View.VISIBLE);
        }
    }

    public void setItems3(List<? extends PickerView.Item> items3) {
        if (items3 == null) {
            pickerView3.setVisibility(View.GONE);
        } else {
            pickerView3.setData(items3);
            pickerView3.setVisibility(View.VISIBLE);
        }
    }
    /**
     * loadComponent resets every column to index 0 first, so selections made earlier with
     * setPV1Selected and the like are overwritten.
     */
    public void show() {
        loadComponent();
        selectorDialog.show();
    }
    /**
     * Any null argument hides its column for this showing.
     */
    public void show(List<? extends PickerView.Item> items1, List<? extends PickerView.Item> items2, List<? extends PickerView.Item> items3) {
        setItems1(items1);
        setItems2(items2);
        setItems3(items3);
        show();
    }

    private void initDialog() {
        // The guard keeps a second call from replacing the dialog whose views initView has already
        // looked up.
        if (selectorDialog == null) {
            selectorDialog = new Dialog(context, R.style.selector_dialog);
            // Because the dialog is not cancelable, the back key does not close it; only the
            // cancel and confirm buttons do.
            selectorDialog.setCancelable(false);
            selectorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            selectorDialog.setContentView(R.layout.dialog_selector);
            Window window = selectorDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            // The width reported by ScreenUtil, combined with bottom gravity, lays the dialog
            // along the lower edge of the screen.
            int width = ScreenUtil.getInstance(context).getScreenWidth();
            lp.width = width;
            window.setAttributes(lp);
        }
    }

    private void initView() {
        pickerView1 = (PickerView) selectorDialog.findViewById(R.id.year_pv);
        pickerView2 = (PickerView) selectorDialog.findViewById(R.id.month_pv);
        pickerView3 = (PickerView) selectorDialog.findViewById(R.id.day_pv);
        tv_cancel = selectorDialog.findViewById(R.id.tv_cancel);
        tv_select = (TextView) selectorDialog.findViewById(R.id.tv_select);
        tv_title = (TextView) selectorDialog.findViewById(R.id.tv_title);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectorDialog.dismiss();
            }
        });
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads each picker's current selection, whether or not that column is visible.
                // The handler runs before dismiss.
                handler.handle(pickerView1.getSelected(),pickerView2.getSelected(), pickerView3.getSelected());
                selectorDialog.dismiss();
            }
        });
    }

    /**
     * Each listener goes to the picker in the same position; DaySelectorControl uses this to
     * rebuild the days when the year or month changes.
     */
    public void addListener(PickerView.OnSelectListener selectListener1, PickerView.OnSelectListener selectListener2, PickerView.OnSelectListener selectListener3) {
        pickerView1.setOnSelectListener(selectListener1);
        pickerView2.setOnSelectListener(selectListener2);
        pickerView3.setOnSelectListener(selectListener3);
    }

    private void loadComponent() {
        pickerView1.setSelected(0);
        pickerView2.setSelected(0);
        pickerView3.setSelected(0);
    }

    public void setPV1Selected(int index) {
        pickerView1.setSelected(index);
    }
    public void setPV2Selected(int index) {
        pickerView2.setSelected(index);
    }
    public void setPV3Selected(int index) {
        pickerView3.setSelected(index);
    }

    public void setNextBtTip(String text) {
        tv_select.setText(text);
    }

    public void setTitle(String text) {
        tv_title.setText(text);
    }

    /**
     * Applies one looping setting to all three columns; no per-column option exists here.
     */
    public void setIsLoop(boolean isLoop) {
        pickerView1.setIsLoop(isLoop);
        pickerView2.setIsLoop(isLoop);
        pickerView3.setIsLoop(isLoop);
    }

    public interface ResultHandler {
        void handle(PickerView.Item item1, PickerView.Item item2, PickerView.Item item3);
    }
}
