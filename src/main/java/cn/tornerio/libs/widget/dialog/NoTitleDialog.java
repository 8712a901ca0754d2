/*
 * A Dialog that defaults to the theme_no_title_dialog style and holds an arbitrary tag object.
 * Callers set the tag and read it back to decide how to handle each use of a shared dialog.
 */
package cn.tornerio.libs.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.tornerio.libs.R;

/**
 * 去除标题的dialog
 */
public class NoTitleDialog extends Dialog {

	private Object dialogTag;
	
	public NoTitleDialog(Context context) {
		this(context, R.style.theme_no_title_dialog);
	}

	public NoTitleDialog(Context context, int theme) {
		super(context, theme);
	}

	protected NoTitleDialog(Context context, boolean cancelable,
							DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * 调用者可用tag区分每次调用应处理的逻辑
	 */
	public void setDialogTag(Object dialogTag){
		this.dialogTag = dialogTag;
	}

	public Object getDialogTag(){
		return dialogTag;
	}

}
