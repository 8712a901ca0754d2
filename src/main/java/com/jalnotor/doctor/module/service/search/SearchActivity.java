/*
 * Hosts the search screen, with an input field, a start page and a result page that swap in one
 * container. currIndex picks the page, 0 for SearchFragment and 1 for SearchResultFragment.
 * showFragment hides every added page, then shows or adds the chosen one under its fixed tag.
 * Pressing search on the keyboard with non-empty text switches to the result page and posts the
 * trimmed keyword to the handlers of the patient, circle and learning fragments, each with its own
 * what code. Back moves from the result page to the start page, or finishes the activity when
 * already on the start page.
 */
package com.jalnotor.doctor.module.service.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.app.BaseFragment;
import com.jalnotor.doctor.module.cicle.concerned.CicleConcernedFragment;
import com.jalnotor.doctor.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;

/*
 * 描    述：搜索
 */
public class SearchActivity extends BaseActivity {
    /**
     * The key under which currIndex is saved; initData reads the same key as the literal
     * "currIndex".
     */
    private static final String CURR_INDEX = "currIndex";

    @BindView(R.id.et_search)
    EditText mSearch;

    public SearchPatientFragment searchPatientFragment;
    public SearchAcademicFragment searchAcademicFragment;
    public CicleConcernedFragment concernedFragment;
    /**
     * Holds the patient, circle and learning fragments in that order. It is not added to the
     * container here and is exposed through getFragmentList.
     */
    private ArrayList<BaseFragment> fragmentList;
    /**
     * A tag's position in this list equals the currIndex value and the instantFragment case that
     * builds that page.
     */
    private ArrayList<String> fragmentTags;   // Fragment固定tag(用于标记Fragment，并防止重叠)
    private FragmentManager fragmentManager;
    /**
     * Held per instance. initData resets it to 0 on each creation unless a
     * saved state restores it.
     */
    private int currIndex;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_service_search;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The fragment manager must be set before initData, because hideSavedFragment uses it on a
        // restore.
        fragmentManager = getSupportFragmentManager();
        initData(savedInstanceState);
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(CURR_INDEX, currIndex);
    }

    private void initData(Bundle savedInstanceState) {
        fragmentTags = new ArrayList(
                Arrays.asList("searchFragment", "searchResultFragment"));
        currIndex = 0;
        if (savedInstanceState != null) {
            currIndex = savedInstanceState.getInt("currIndex");
            // On a restore, the fragment saved under the current tag is removed. The fragment
            // under the other tag is left for showFragment to hide.
            hideSavedFragment();
        }
    }

    /**
     * 移除已保存的当前Fragment
     */
    private void hideSavedFragment(){
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentTags.get(currIndex));
        if (fragment == null) {
            return;
        }
        fragmentManager.beginTransaction().remove(fragment).commit();
    }

    /**
     * 初始化
     */
    private void initView() {
        concernedFragment = new CicleConcernedFragment();
        Bundle data1 = new Bundle();
        // The circle fragment gets type "search" as an argument before it is used on this screen.
        data1.putString("type", "search");
        concernedFragment.setArguments(data1);
        searchPatientFragment = new SearchPatientFragment();
        searchAcademicFragment = new SearchAcademicFragment();
        fragmentList = new ArrayList<>();
        fragmentList.add(searchPatientFragment);
        fragmentList.add(concernedFragment);
        fragmentList.add(searchAcademicFragment);

        mSearch.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The event is null for a plain IME action, so the key-code check tests for null
                // first.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                    // Empty input still returns true, so the action is consumed without searching.
                    if (!TextUtils.isEmpty(v.getText())) {
                        // The result page is shown first. The three messages are queued and reach
                        // their handlers after this callback returns.
                        currIndex = 1;
                        showFragment();
                        Utils.hideSoftKeyboard(mSearch, SearchActivity.this);

                        // The what codes 1, 2 and 3 go to the patient, circle and learning
                        // fragments. The learning fragment acts only on 3.
                        Message msg1 = Message.obtain();
                        msg1.what = 1;
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("msg", mSearch.getText().toString().trim());
                        msg1.setData(bundle1);
                        searchPatientFragment.handler.sendMessage(msg1);

                        Message msg2= Message.obtain();
                        msg2.what = 2;
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("msg", mSearch.getText().toString().trim());
                        msg2.setData(bundle2);
                        concernedFragment.handler.sendMessage(msg2);

                        Message msg3= Message.obtain();
                        msg3.what = 3;
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("msg", mSearch.getText().toString().trim());
                        msg3.setData(bundle3);
                        // The message is sent even if the fragment's view does not exist yet;
                        // SearchAcademicFragment then stores the keyword and searches once its
                        // views are bound.
                        searchAcademicFragment.handler.sendMessage(msg3);

                        return true;
                    }
                    return true;
                }
                return false;
            }
        });
        showFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.iv_back)
    void back() {
        // Same rule as the hardware back key in onKeyDown: leave the results for the start page,
        // and otherwise close the screen.
        if (currIndex == 1) {
            currIndex = 0;
            showFragment();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currIndex == 1) {
                currIndex = 0;
                showFragment();
            } else {
                finish();
            }
            // Every back-key press is consumed here, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 显示碎片
     */
    private void showFragment() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // An existing fragment under the tag is reused, so the result page keeps the "key"
        // argument it got when first built. Later keywords reach the three fragments only through
        // handler messages.
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentTags.get(currIndex));
        if (fragment == null) {
            fragment = instantFragment(currIndex);
        }
        // The loop can also hide the chosen fragment, but the show that follows in the same
        // transaction leaves it visible.
        for (int i = 0; i < fragmentTags.size(); i++) {
            Fragment f =
                    fragmentManager.findFragmentByTag(fragmentTags.get(i));
            if (f != null && f.isAdded()) {
                fragmentTransaction.hide(f);
            }
        }
        if (fragment.isAdded()) {
            fragmentTransaction.show(fragment);
        } else {
            fragmentTransaction.add(R.id.fragment_search_container, fragment
                    , fragmentTags.get(currIndex));
        }
        // The commit is allowed even after the state has been saved. Running pending transactions
        // right away means the next findFragmentByTag call sees this change.
        fragmentTransaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    private Fragment instantFragment(int _index) {
        BaseFragment fragment;
        switch (_index) {
            case 0:
                fragment = new SearchFragment();
                break;
            case 1:
                fragment = new SearchResultFragment();
                Bundle data = new Bundle();
                data.putString("key", mSearch.getText().toString().trim());
                fragment.setArguments(data);
                break;
            default:
                // Only 0 and 1 build a page. Any other index returns null, and showFragment would
                // then fail on isAdded, so currIndex must stay 0 or 1.
                return null;
        }
        return fragment;
    }

    /**
     * 搜索热门标签
     */
    public void setHotTag(String content) {
        // Setting the text and showing the results sends no handler messages, unlike the keyboard
        // search action.
        mSearch.setText(content);
        currIndex = 1;
        showFragment();
    }

    public ArrayList<BaseFragment> getFragmentList() {
        return fragmentList;
    }

    public void hide(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard of the window that the given view belongs to.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
