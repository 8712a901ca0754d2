/*
 * Fragment offering a single button that opens CreateGestureActivity to set up a gesture lock.
 */
package com.jalnotor.doctor.module.gesture;

import android.content.Intent;
import android.view.View;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.app.BaseFragment;
import com.jalnotor.doctor.app.MyApplication;

public class NoGestureFragment extends BaseFragment {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frm_no_gesture;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        view.findViewById(R.id.no_gesture_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MyApplication.setIsAppOpen() is called before CreateGestureActivity starts, the
                // same order VerifyPasswordActivity uses after a successful check.
                MyApplication.getInstance().setIsAppOpen();
                Intent intent = new Intent(getActivity(), CreateGestureActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void destroyViewAndThing() {

    }
}
