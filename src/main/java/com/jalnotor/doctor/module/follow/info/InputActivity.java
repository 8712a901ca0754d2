/*
 * A single-field text entry page that another activity opens with startActivityForResult through
 * toActivity. The title, hint, starting text and whether empty input is allowed all come from
 * Intent extras. Save either shows the hint as a toast or returns the text under
 * EXTRA_INPUT_RESULT with RESULT_OK and closes. Pressing back closes without setting a result.
 */
package com.jalnotor.doctor.module.follow.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.module.follow.BackgroundColorActivity;
import com.jalnotor.doctor.utils.ToastUtil;

/**
 * 输入界面
 */
public class InputActivity extends BackgroundColorActivity {
    public static final String EXTRA_HINT = "EXTRA_HINT";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_TEXT = "EXTRA_TEXT";
    public static final String EXTRA_CAN_BE_EMPTY = "EXTRA_CAN_BE_EMPTY";
    /**
     * The key's value differs from the constant's name, so callers should read the result through
     * this constant.
     */
    public static final String EXTRA_INPUT_RESULT = "INPUT_RESULT";//onActivityResult中使用该key获取返回数据

    @BindView(R.id.activity_header2_back)
    View back;

    @BindView(R.id.activity_header2_title)
    TextView titleTv;

    @BindView(R.id.input_edt)
    EditText edt;

    @BindView(R.id.input_save)
    Button saveBtn;

    //提示信息
    protected String hint;

    /**
     * Defaults to false when the extra is absent, so empty input is refused unless the caller
     * allows it.
     */
    protected boolean canBeEmpty;

    @Override
    protected int getContentViewId() {
        return R.layout.act_input;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String title = getIntent().getStringExtra(EXTRA_TITLE);
        titleTv.setText(title);

        hint = getIntent().getStringExtra(EXTRA_HINT);
        edt.setHint(hint);

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        String text = getIntent().getStringExtra(EXTRA_TEXT);
        edt.setText(text);
        // Puts the cursor after any starting text. An empty or missing text is skipped, since null
        // would fail on length().
        if (!TextUtils.isEmpty(text)) edt.setSelection(text.length());

        canBeEmpty = getIntent().getBooleanExtra(EXTRA_CAN_BE_EMPTY, false);
    }

    public void save() {
        String inputStr = edt.getText().toString();
        // TextUtils.isEmpty checks only for null or zero length, so input made only of spaces is
        // accepted.
        if (!canBeEmpty && TextUtils.isEmpty(inputStr)) {
            ToastUtil.showToast(this, hint);
        } else {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_INPUT_RESULT, inputStr);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 从Activity跳转
     *
     * @param title       标题
     * @param hint        提示
     * @param text        初始值
     * @param canBeEmpty  是否可以为空
     */
    public static void toActivity(Activity activity, int requestCode, String title, String hint,
                                  String text, boolean canBeEmpty) {
        Intent intent = new Intent(activity, InputActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_HINT, hint);
        // A null text is left out, so init reads null and setText shows an empty field.
        if (text != null) intent.putExtra(EXTRA_TEXT, text);
        intent.putExtra(EXTRA_CAN_BE_EMPTY, canBeEmpty);
        activity.startActivityForResult(intent, requestCode);
    }
}
