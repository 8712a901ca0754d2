/*
 * Hosts a FocusFragment that shows one focus class, titled with the "focusName" extra. It also
 * offers a publish button that opens PublishActivity only when a login token is stored.
 */
package com.jalnotor.doctor.module.cicle.focus;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.OnClick;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.module.cicle.PublishActivity;
import com.jalnotor.doctor.utils.IntentUtil;
import com.jalnotor.doctor.utils.SPUtils;

public class FocusActivity extends BaseActivity {

    private FocusFragment focusFragment;
    private String token;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_focus;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle(getIntent().getStringExtra("focusName"));
        // Read once here, so onClick checks the token as it was when the activity started; an
        // empty string means not logged in.
        token = (String) SPUtils.get(this, "token", "");
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        focusFragment = new FocusFragment();
        Bundle bundle = new Bundle();
        // The fragment is added in code into fl_circle, and it takes focusId from this activity's
        // intent rather than from these arguments.
        bundle.putString("type", "personal");
        focusFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.fl_circle, focusFragment);
        fragmentTransaction.commit();
    }

    @OnClick(R.id.tv_publish)
    public void onClick() {
        if (TextUtils.isEmpty(token)) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
        } else {
            IntentUtil.gotoActivity(this, PublishActivity.class);
        }
    }
}
