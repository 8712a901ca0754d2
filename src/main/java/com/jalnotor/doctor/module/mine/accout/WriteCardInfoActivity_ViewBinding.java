/*
 * Butter Knife view binding for WriteCardInfoActivity. The constructor looks up the phone field,
 * the code field and two buttons in the source view and assigns them to the target's fields.
 * unbind clears those fields and the target reference.
 */
package com.jalnotor.doctor.module.mine.accout;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.doctor.R;

public class WriteCardInfoActivity_ViewBinding<T extends WriteCardInfoActivity> implements Unbinder
{
    protected T target;

    /**
     * findRequiredViewAsType throws if an id is missing or the view is not of the requested class.
     * The quoted field name is used in that error message.
     */
    public WriteCardInfoActivity_ViewBinding(T target, View source)
    {
        this.target = target;

        target.mPhone = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mPhone'", EditText.class);
        target.mVerification = Utils.findRequiredViewAsType(source, R.id.et_yanzhenma, "field 'mVerification'", EditText.class);
        target.mBtnVerification = Utils.findRequiredViewAsType(source, R.id.btn_verification, "field 'mBtnVerification'", Button.class);
        target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnConfirm'", Button.class);
    }

    @Override
    public void unbind()
    {
        T target = this.target;
        // A second call to unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPhone = null;
        target.mVerification = null;
        target.mBtnVerification = null;
        target.mBtnConfirm = null;

        this.target = null;
    }
}
