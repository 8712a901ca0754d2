/*
 * Lets the user pick a diagnosis from a one-column picker, add optional free text, and return both
 * to the caller. init fills the screen from EXTRA_DIAGNOSIS_TYPE and EXTRA_DIAGNOSIS_DESCRIBE. The
 * shared click listener sends taps to finish, showDialog or save, and the picker callback writes
 * the chosen tag into type. save returns RESULT_OK only once type is no longer -1, putting the
 * result under the same two extra keys.
 */
package com.jalnotor.doctor.module.follow.info;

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
import com.jalnotor.doctor.utils.FollowUpUtils;
import com.jalnotor.doctor.utils.ToastUtil;
import com.jalnotor.doctor.widget.selector.PickerView;
import com.jalnotor.doctor.widget.selector.SelectorControl;

import java.util.ArrayList;
import java.util.Arrays;

public class UpdateDiagnosisActivity extends BackgroundColorActivity {
    public static final String EXTRA_DIAGNOSIS_TYPE = "EXTRA_DIAGNOSIS_TYPE";
    public static final String EXTRA_DIAGNOSIS_DESCRIBE = "EXTRA_DIAGNOSIS_DESCRIBE";

    @BindView(R.id.activity_header2_back)
    View backView;
    @BindView(R.id.activity_header2_title)
    TextView titleTv;
    @BindView(R.id.update_diagnosis_layout)
    View diagnosisLayout;
    @BindView(R.id.update_diagnosis_value)
    TextView diagnosisTv;
    @BindView(R.id.update_diagnosis_save)
    Button button;
    @BindView(R.id.update_diagnosis_edt)
    EditText edit;

    /**
     * Chosen diagnosis code. It is -1 both when the caller sent none and before any pick, and save
     * refuses that value.
     */
    private int type;

    @Override
    protected int getContentViewId() {
        return R.layout.act_update_diagnosis;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        backView.setOnClickListener(onClickListener);
        titleTv.setText("诊断结果");
        diagnosisLayout.setOnClickListener(onClickListener);
        button.setOnClickListener(onClickListener);

        // getIntExtra falls back to -1 when no type was sent, which leaves the label as laid out.
        type = getIntent().getIntExtra(EXTRA_DIAGNOSIS_TYPE, -1);
        if (type != -1) {
            diagnosisTv.setText(FollowUpUtils.toDiagnosis(type));
        }

        String describe = getIntent().getStringExtra(EXTRA_DIAGNOSIS_DESCRIBE);

        if (describe != null) {
            edit.setText(describe);
            // Places the cursor after the last character, so typing continues the existing text.
            edit.setSelection(describe.length());
        }
    }

    private void showDialog() {
        // The tags run from 0 to 22 in list order, so each tag equals its item's position. That is
        // what lets type be passed straight to setPV1Selected below.
        ArrayList<StringItem> pv1 = new ArrayList<>(Arrays.asList(
                new StringItem("精神分裂症", 0),
                new StringItem("分裂情感性障碍", 1),
                new StringItem("持久的妄想性障碍（偏执性精神病）", 2),
                new StringItem("双相（情感）障碍", 3),
                new StringItem("癫痫所致精神障碍", 4),
                new StringItem("精神发育迟滞伴发精神障碍", 5),
                new StringItem("非六大类精神病", 6),
                new StringItem("Asperger综合征", 7),
                new StringItem("残留型精神分裂症", 8),
                new StringItem("单纯型精神分裂症", 9),
                new StringItem("多动性品行障碍", 10),
                new StringItem("多动性障碍", 11),
                new StringItem("分离[转换]性障碍)(癔症)", 12),
                new StringItem("分裂情感性障碍,混合型",13),
                new StringItem("分裂情感性障碍,未特定",14),
                new StringItem("分裂情感性障碍,抑郁型",15),
                new StringItem("1",16),
                new StringItem("2",17),
                new StringItem("3",18),
                new StringItem("4",19),
                new StringItem("5",20),
                new StringItem("6",21),
                new StringItem("0",22)
        ));

        SelectorControl selectorControl = new SelectorControl(this, new SelectorControl.ResultHandler() {
            @Override
            public void handle(PickerView.Item item1, PickerView.Item item2, PickerView.Item item3) {
                // The cast holds because pv1 holds only StringItem. The Integer tag is unboxed
                // into type and replaces any value that came from the intent.
                diagnosisTv.setText(item1.getText());

                StringItem first = (StringItem) item1;
                type = (Integer) first.tag;
            }
        });

        selectorControl.setTitle("诊断结果");
        selectorControl.show(pv1, null, null);

        // Preselects the current choice after the picker is shown; with -1 nothing is preselected
        // here.
        if (type != -1) {
            selectorControl.setPV1Selected(type);
        }
    }

    private void save() {
        if (type == -1) {
            ToastUtil.showToast(this, "请选择诊断结果");
            return;
        }

        Intent intent = new Intent();
        intent.putExtra(EXTRA_DIAGNOSIS_TYPE, type);
        String describe = edit.getText().toString();

        // A blank description is left out of the result, so the caller reads null for
        // EXTRA_DIAGNOSIS_DESCRIBE rather than an empty string.
        if (!TextUtils.isEmpty(describe)) {
            intent.putExtra(EXTRA_DIAGNOSIS_DESCRIBE, describe);
        }

        setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * Picker item that holds display text plus a tag, which showDialog uses for the diagnosis
     * code. The one-argument constructor leaves tag null; showDialog uses only the two-argument
     * form.
     */
    class StringItem implements PickerView.Item {
        StringItem(String text) {
            this.text = text;
        }

        StringItem(String text, Object tag) {
            this.text = text;
            this.tag = tag;
        }

        String text;
        Object tag;

        @Override
        public String getText() {
            return text;
        }
    }

    /**
     * A single listener for all three clickable views, chosen by view id. It is assigned when the
     * object is built, so it is already set when init attaches it.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.activity_header2_back: {
                    finish();
                }
                break;

                case R.id.update_diagnosis_layout: {
                    showDialog();
                }
                break;

                case R.id.update_diagnosis_save: {
                    save();
                }
                break;
                default:
                    break;
            }
        }
    };
}
