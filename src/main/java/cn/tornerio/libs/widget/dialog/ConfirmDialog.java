/*
 * A confirm dialog whose title, message and two button labels are passed to show(title, content,
 * ok, cancel). That method stores the texts in fields and then shows the dialog. onCreate reads
 * those fields to fill the layout, hiding any part whose text is empty. A click on either button
 * dismisses the dialog and then notifies the optional DialogConfirmListener. The attached tag lets
 * one listener tell several uses apart.
 */
package cn.tornerio.libs.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.tornerio.libs.R;

/**
 * 允许自定义ok和cancel
 */
public class ConfirmDialog extends Dialog {
	private String title;
	private String content;
	private String ok;
	private String cancel;

	private DialogConfirmListener dialogConfirmListener;
	private Object dialogTag;

	public ConfirmDialog(Context context) {
		this(context,R.style.Theme_dialog);
	}

	public ConfirmDialog(Context context, int theme) {
		super(context, theme);
	}

	protected ConfirmDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lib_dialog_confirm);
		TextView titleV = (TextView) findViewById(R.id.lib_confirm_title);
		// An empty or null title hides the title view; an empty content leaves the layout's own
		// text in place.
		if (!TextUtils.isEmpty(title)) {
			titleV.setText(title);
		} else {
			titleV.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(content)) {
			TextView contentV = (TextView) findViewById(R.id.lib_confirm_content);
			contentV.setText(content);
		}
		Button okBtn = (Button) findViewById(R.id.lib_confirm_ok);
		Button cancelBtn = (Button) findViewById(R.id.lib_confirm_cencel);
		// With ok empty, the ok button is hidden and the cancel button takes the btn_left_right
		// background to stand alone. The cancel branch below mirrors this.
		if (!TextUtils.isEmpty(ok)) {
            okBtn.setText(ok);
            okBtn.setOnClickListener(onClickListener);
		} else {
            okBtn.setVisibility(View.GONE);
            cancelBtn.setBackgroundResource(R.drawable.btn_left_right);
        }

		if (!TextUtils.isEmpty(cancel)) {
            cancelBtn.setText(cancel);
            cancelBtn.setOnClickListener(onClickListener);
        } else {
            cancelBtn.setVisibility(View.GONE);
            okBtn.setBackgroundResource(R.drawable.btn_left_right);
        }

        // Example: show("", "Delete?", "OK", null) hides the title and the cancel button, gives OK
        // the single-button background, and hides this divider too.
        if(TextUtils.isEmpty(ok) || TextUtils.isEmpty(cancel))
            findViewById(R.id.lib_confirm_line_between).setVisibility(View.GONE);
	}
	
	/**
	 * The fields must be set before super.show(), because onCreate reads them when the dialog is
	 * created.
	 */
	public void show(String title,String content,String ok,String cancel){
		this.title = title;
		this.content = content;
		this.ok = ok;
		this.cancel = cancel;
		super.show();
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The dialog is dismissed even when no listener is set. Any clicked view other than
			// lib_confirm_ok is reported as cancel.
			dismiss();
			if (dialogConfirmListener != null) {
				if (v.getId() == R.id.lib_confirm_ok) {
					dialogConfirmListener.onOkBtnClick(ConfirmDialog.this);
				} else {
					dialogConfirmListener.onCancelBtnClick(ConfirmDialog.this);
				}
			}
		}
	};
	

	public void setDialogConfirmListener(
			DialogConfirmListener dialogConfirmListener) {
		this.dialogConfirmListener = dialogConfirmListener;
	}

	/**
	 * 由于可能多处赋值给confirmDialog的接口negative或者positive
	 * 调用者为了区分每次调的应该处理逻辑就可以
	 */
	public void setDialogTag(Object dialogTag){
		this.dialogTag = dialogTag;
	}

	public Object getDialogTag(){
		return dialogTag;
	}

	/**
	 * Confirm dialog listener
	 */
	public interface DialogConfirmListener {
		public void onOkBtnClick(ConfirmDialog dialog);

		public void onCancelBtnClick(ConfirmDialog dialog);
	}

}
