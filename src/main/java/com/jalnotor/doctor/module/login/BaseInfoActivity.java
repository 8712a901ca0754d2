/*
 * Gathers a doctor's identity details into one CheckBean and, once every part is present, hands it
 * to IdentityActivity in a Bundle. The details are a name, a phone with area code, a hospital, a
 * department and a title. Hospital, department and title are picked in separate screens started
 * for request codes 1, 2 and 3, and their replies are read back in onActivityResult. Hospital and
 * department replies can also arrive through onNewIntent, keyed by a "resultcode" extra. A new
 * hospital clears the chosen department, because the department picker is opened with the current
 * hospital id.
 */
package com.jalnotor.doctor.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.bean.login.CheckBean;
import com.jalnotor.doctor.utils.IntentUtil;
import com.jalnotor.doctor.utils.SPUtils;

public class BaseInfoActivity extends BaseActivity {

    @BindView(R.id.ll_select_doc)
    LinearLayout llSelectDoc;
    @BindView(R.id.ll_select_office)
    LinearLayout llSelectOffice;
    @BindView(R.id.ll_hospital_select)
    LinearLayout llHospitalSelect;
    private CheckBean checkBean;
    @BindView(R.id.tv_hospital)
    TextView hospital;
    @BindView(R.id.tv_select_office)
    TextView tvSelectOffice;
    @BindView(R.id.tv_select_doc)
    TextView tvSelectDoc;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_quhao)
    EditText etQuhao;
    @BindView(R.id.et_mobile)
    EditText etMobile;


    /**
     * The bean is created here, before init and before any picker reply can arrive, so it is never
     * null when one of them is handled.
     */
    public BaseInfoActivity() {
        checkBean = new CheckBean();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("身份审核");
        // Reads the stored token, with an empty-string default, and puts it on the bean for the
        // later submit.
        String token = (String) SPUtils.get(this, "token", "");
        checkBean.setToken(token);
    }


    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing "resultcode" extra reads as 0, which matches no case, so such an intent
        // changes nothing.
        switch (intent.getIntExtra("resultcode", 0)) {
            case 1:
                hospital.setText(intent.getStringExtra("hospital"));
                // TextUtils.equals treats two nulls as equal. On the first pick the stored id is
                // null and the new one differs, so the department is cleared, which has no effect
                // since none is set yet.
                if (!TextUtils.equals(checkBean.getHospId(), intent.getStringExtra("id"))) {
                    checkBean.setDeptId(null);
                    tvSelectOffice.setText("");
                }
                checkBean.setHospId(intent.getStringExtra("id"));
                break;
            case 2:
                tvSelectOffice.setText(intent.getStringExtra("office"));
                checkBean.setDeptId(intent.getStringExtra("id"));
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. A picker closed any other way leaves the bean and labels
        // unchanged.
        if (resultCode == -1) {
            switch (requestCode) {
                case 1:
                    hospital.setText(data.getStringExtra("hospital"));
                    if (!TextUtils.equals(checkBean.getHospId(), data.getStringExtra("id"))) {
                        checkBean.setDeptId(null);
                        tvSelectOffice.setText("");
                    }
                    checkBean.setHospId(data.getStringExtra("id"));
                    Log.e("office", data.getStringExtra("id") + data.getStringExtra("hospital"));
                    break;
                case 2:
                    tvSelectOffice.setText(data.getStringExtra("office"));
                    checkBean.setDeptId(data.getStringExtra("id"));
                    Log.e("office", data.getStringExtra("id") + data.getStringExtra("office"));
                    break;
                // The title picker (request 3) replies only here. onNewIntent has no case for it.
                case 3:
                    tvSelectDoc.setText(data.getStringExtra("doc"));
                    checkBean.setPositionId(data.getStringExtra("id"));
                    Log.e("office", data.getStringExtra("id") + data.getStringExtra("doc"));
                    break;
            }
        }
    }


    @OnClick({R.id.ll_hospital_select,R.id.ll_select_office, R.id.ll_select_doc,R.id.btn_register_next})
    public void click(View view){
        switch (view.getId()){
            case R.id.ll_hospital_select:
                IntentUtil.gotoActivityForResult(this, HospitalActivity.class, 1);
                break;
            case R.id.ll_select_office:
                // The department list depends on the hospital, so the office picker cannot open
                // until a hospital id is set.
                if (checkBean.getHospId()==null){
                    showWarn("请先选择医院");
                }else {
                    String hospId = checkBean.getHospId();
                    Intent intentOffice = new Intent(this, SelectOfficeActivity.class);
                    intentOffice.putExtra("hospId", hospId);
                    startActivityForResult(intentOffice, 2);
                }
                break;
            case R.id.ll_select_doc:
                IntentUtil.gotoActivityForResult(this, SelectProfessionalActivity.class,3);
                break;
            case R.id.btn_register_next:
                String name = etName.getText().toString().trim();
                // Joins area code and number with a hyphen. For example, "010" and "12345678" give
                // "010-12345678", which is 12 characters, the shortest value accepted below.
                String mobile = etQuhao.getText().toString().trim()+"-"+etMobile.getText().toString().trim();
                String token = (String) SPUtils.get(this, "token", "");
                // Checks run in this order and only the first failing one is shown. The bean is
                // filled and sent only when all of them pass.
                if (TextUtils.isEmpty(name)) {
                    showWarn("请输入昵称");
                } else if (TextUtils.isEmpty(mobile)) {
                    showWarn("请输入手机号");
                } else if (checkBean.getDeptId()==null){
                    showWarn("请选择科室");
                } else if (checkBean.getHospId()==null){
                    showWarn("请选择医院");
                }else if (checkBean.getPositionId()==null){
                    showWarn("请选择职称");
                } else if(mobile.length()<12){
                    showWarn("请填写电话号码");
                }
                else {
                    checkBean.setDoctorName(name);
                    checkBean.setDeptTel(mobile);
                    checkBean.setUserId(token);
                    Bundle b = new Bundle();
                    // IdentityActivity receives the whole bean, serialized under the key "shenhe".
                    b.putSerializable("shenhe", checkBean);
                    IntentUtil.gotoActivity(this,IdentityActivity.class,b);
                }


                break;
        }

    }
    /**
     * The snackbar is anchored on the hospital label, so it needs the bound views to be present.
     */
    public void showWarn(String msg) {
        Snackbar.make(hospital, msg, Snackbar.LENGTH_SHORT).show();
    }
}
