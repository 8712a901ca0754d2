/*
 * Phone-number version of the shared text-input screen. It switches the inherited field to phone
 * input and refuses to save non-empty text that fails PhoneUtils.isPhoneNum. toActivity builds the
 * launch intent with the title, hint, text and can-be-empty extras.
 */
package com.jalnotor.doctor.module.follow.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;

import com.jalnotor.doctor.utils.ToastUtil;
import com.jalnotor.doctor.widget.selector.TextUtil;

public class PhoneInputActivity extends InputActivity {

    @Override
    protected void init(Bundle savedInstanceState) {
        // Runs the parent's setup first, then changes only the input type of the inherited field.
        super.init(savedInstanceState);
        edt.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    @Override
    public void save() {
        String phone = edt.getText().toString();

        // Empty text skips the format check and goes straight to the parent's save. For example,
        // an 11-digit number starting with 13 passes, while a 10-digit one shows the toast.
        if (TextUtil.isEmpty(phone) || PhoneUtils.isPhoneNum(phone)) {
            super.save();
        } else {
            ToastUtil.showToast(this, "手机号格式不正确");
        }
    }

    public static void toActivity(Activity activity, int requestCode, String title, String hint, String text, boolean canBeEmpty) {
        Intent intent = new Intent(activity, PhoneInputActivity.class);
        intent.putExtra("EXTRA_TITLE", title);
        intent.putExtra("EXTRA_HINT", hint);

        // EXTRA_TEXT is added only when text is given, so a null leaves the extra absent instead
        // of set.
        if (text != null) {
            intent.putExtra("EXTRA_TEXT", text);
        }
        intent.putExtra("EXTRA_CAN_BE_EMPTY", canBeEmpty);

        activity.startActivityForResult(intent, requestCode);
    }


}
