/*
 * Add-bank-card screen: it checks that the holder name and card number are non-empty, then posts
 * them with the token through a Retrofit/RxJava call while a progress dialog is shown and the
 * button is disabled. A response code of 1 shows a success hint dialog, sets RESULT_OK and
 * schedules a handler message that closes the dialog and the activity two seconds later. Any other
 * code shows the server message in the same reusable dialog, and the screen stays open. onDestroy
 * clears pending handler messages.
 */
package com.jalnotor.doctor.module.mine.accout;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.RequestApi;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.bean.mine.CheckBankCardBean;
import com.jalnotor.doctor.utils.ToastUtil;

import java.lang.ref.WeakReference;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
* 添加银行卡
* */

public class AddCardActivity extends BaseActivity {
    @BindView(R.id.et_card_name)
    EditText mCardName;
    @BindView(R.id.et_card_num)
    EditText mCardNum;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.ll_parent)
    LinearLayout parent;

    private ProgressDialog mDialog;
    private Dialog mDialog2;
    private MyHandler myHandler;//提示框销毁

    @Override
    protected int getContentViewId() {
        return R.layout.activity_card;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("添加银行卡");
        myHandler = new MyHandler(this);
        // Touching the background hides the keyboard. Returning false leaves the touch unconsumed,
        // so normal touch handling still runs.
        parent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mCardNum.getWindowToken(),0);
                return false;
            }
        });
    }

    @OnClick(R.id.btn_next)
    void next() {
        // These checks do not trim, so a name or number made only of spaces passes.
        if (TextUtils.isEmpty(mCardName.getText().toString())) {
            ToastUtil.showToast(this, "持卡人姓名不能为空");
        } else if (TextUtils.isEmpty(mCardNum.getText().toString())) {
            ToastUtil.showToast(this, "银行卡号不能为空");
        } else {
            checkBankCard();
        }
    }

    //提交银行卡信息
    public void checkBankCard() {
        // The button stays disabled and the progress dialog stays up until a terminal callback
        // arrives, which blocks duplicate submissions. The last argument, cancelable=true, lets
        // the user dismiss the dialog with back while the request continues.
        mBtnNext.setEnabled(false);
        mDialog = ProgressDialog.show(this, "", "正在添加中...", false, true);
        // Sends the token, holder name, card number and an empty fourth argument. The request runs
        // on a new thread, and callbacks run on the main thread so they can touch views.
        APIManager.sRetrofit.create(RequestApi.OtherAPI.class)
                .addBankCard(getToken(), mCardName.getText().toString(), mCardNum.getText().toString(), "")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CheckBankCardBean>() {
                    @Override
                    public void onCompleted() {
                        // RxJava calls either onCompleted or onError, never both, so each path
                        // needs its own cleanup. Here onCompleted repeats the cleanup that onNext
                        // already did.
                        mDialog.dismiss();
                        mBtnNext.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mDialog.dismiss();
                        mBtnNext.setEnabled(true);
                        ToastUtil.showNetworkError(AddCardActivity.this);
                    }

                    @Override
                    public void onNext(CheckBankCardBean bean) {
                        mDialog.dismiss();
                        mBtnNext.setEnabled(true);
                        //绑卡成功
                        Log.e("ccc", bean.getCode() + "aaa");
                        // Only code 1 counts as success. The handler then receives message 2 after
                        // 2 * 1000 = 2000 ms and closes the dialog and the activity.
                        if (bean.getCode() == 1) {
                            showDialog(true, "");
                            myHandler.sendEmptyMessageDelayed(2, 2 * 1000);
                        } else {
                            showDialog(false, bean.getMsg());
                        }
                    }
                });
    }

    private void showDialog(boolean isSuccess, String msg) {
        // The dialog and its text view are built once and reused on later calls. The tv field is
        // set only here, so the dialog and tv are created together.
        if (mDialog2 == null) {
            mDialog2 = new Dialog(this, R.style.MyDialogStyleBottom);
            View v = LayoutInflater.from(this).inflate(R.layout.dialog_hint, null);
            mDialog2.setContentView(v);
            tv = (TextView) v.findViewById(R.id.tv_hint);
        }
        if (isSuccess) {
            tv.setText("添加成功");
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.icon_success);
            // setCompoundDrawables draws only within the drawable's bounds, so the bounds are set
            // to its intrinsic minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(null, drawable, null, null);
            // On success, outside touches cannot close the dialog, because the delayed handler
            // message closes it and finishes the screen.
            mDialog2.setCanceledOnTouchOutside(false);
            Intent intent = new Intent(this, MineCardActivity.class);
            // This marks the result OK, so a caller that started this screen for a result learns a
            // card was added when it finishes.
            setResult(Activity.RESULT_OK, intent);
        } else {
            tv.setText(msg);
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.icon_fail);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(null, drawable, null, null);
            mDialog2.setCanceledOnTouchOutside(true);
        }
        mDialog2.show();
    }

    private TextView tv;

    /**
     * The handler is static and holds the activity through a WeakReference, so delayed messages do
     * not keep a strong reference to it.
     */
    static class MyHandler extends Handler {
        WeakReference<AddCardActivity> mActivity;

        MyHandler(AddCardActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AddCardActivity theActivity = mActivity.get();
            switch (msg.what) {
                // Message 2 is sent only after a successful add. It dismisses the hint dialog and
                // then finishes the screen.
                case 2:
                    theActivity.mDialog2.dismiss();
                    theActivity.finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all pending messages stops the delayed dismiss-and-finish from running on a
        // destroyed activity.
        myHandler.removeCallbacksAndMessages(null);
    }
}
