/*
 * Shows the signed-in doctor's profile summary and routes taps on its menu rows to other screens.
 * Each time the fragment resumes, it asks MinePresenterImp for home data using the stored token.
 * The presenter answers through loadData, which fills the header views and saves the user as a
 * local chat contact. Taps are checked against the token read when the views were set up, and with
 * no token every row leads to the login screen. The recommended-awards row asks the presenter for
 * share content, which comes back through loadDataShared and opens the system share chooser.
 */
package com.jalnotor.doctor.module.mine;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.easeui.domain.EaseUser;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.app.BaseFragment;
import com.jalnotor.doctor.bean.mine.HomeDataBean;
import com.jalnotor.doctor.bean.mine.RecommendFriends;
import com.jalnotor.doctor.huanxin.DemoHelper;
import com.jalnotor.doctor.module.login.LoginActivity;
import com.jalnotor.doctor.module.mine.accout.AccountActivity;
import com.jalnotor.doctor.module.mine.accout.MineCardActivity;
import com.jalnotor.doctor.module.mine.info.InfoMineActivity;
import com.jalnotor.doctor.presenter.mine.MinePresenter;
import com.jalnotor.doctor.presenter.mine.MinePresenterImp;
import com.jalnotor.doctor.utils.IntentUtil;
import com.jalnotor.doctor.utils.LoginUtils;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.utils.Utils;

public class MainMineFragment extends BaseFragment implements MainMineFragmentContract {
    @BindView(R.id.user_fragment_tv_topicNum)
    TextView topicNum;
    @BindView(R.id.user_fragment_tv_attenttionNum)
    TextView attenttionNum;
    @BindView(R.id.user_fragment_tv_fansNum)
    TextView fansNum;
    @BindView(R.id.user_fragment_riv_head_portrait)
    SimpleDraweeView headImage;
    @BindView(R.id.user_fragment_tv_name)
    TextView name;
    @BindView(R.id.user_fragment_tv_phone)
    TextView phone;
    @BindView(R.id.ll_mine_mian)
    LinearLayout mine;
    private MineView mineView;
    private MinePresenter minePresenter;
    /**
     * Stored user id, read once at view setup and passed as the toUserId extra to the follow and
     * fans screens.
     */
    private String userId;
    @BindView(R.id.tv_carNum)
    TextView tvCarNum;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    /**
     * Stored token as read at view setup; an empty string means not logged in, and click checks
     * only this copy, not a fresh read from storage.
     */
    private String token;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_mine_main;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        // Views are bound before anything touches them, and the presenter gets this fragment as
        // its view, so its results arrive in loadData, showWarn and loadDataShared.
        ButterKnife.bind(this, view);
        minePresenter = new MinePresenterImp(this);
        token = (String) SPUtils.get(getContext(), "token", "");
        userId = (String) SPUtils.get(getContext(), "userId", "");
    }

    @Override
    public void onResume() {
        // Reloads home data on every resume, reading the token from storage afresh each time, so
        // the header is refilled whenever the fragment comes back to the foreground.
        minePresenter.homeData((String) SPUtils.get(getActivity(), "token", ""));
        super.onResume();
    }

    @OnClick({R.id.ll_mine_plant, R.id.ll_card, R.id.ll_mine_collect, R.id.ll_balance, R.id.user_fragment_ll_fans,
            R.id.user_fragment_ll_feedback, R.id.user_fragment_ll_follow, R.id.user_fragment_ll_my_order,
            R.id.user_fragment_ll_post, R.id.user_fragment_ll_qrcode, R.id.user_fragment_ll_recommended_awards,
            R.id.user_fragment_ll_settings_and_help, R.id.user_fragment_ll_user_info})
    public void click(View view) {
        // An empty token means no stored login, and then every bound row goes to LoginActivity
        // through IntentUtil.gotoActivityAndFinish instead of its own screen.
        if (token.equals("")) {
            switch (view.getId()) {
                case R.id.ll_mine_plant:
                case R.id.ll_mine_collect:
                case R.id.ll_card:
                case R.id.ll_balance:
                case R.id.user_fragment_ll_user_info:
                case R.id.user_fragment_ll_feedback:
                case R.id.user_fragment_ll_follow:
                case R.id.user_fragment_ll_my_order:
                case R.id.user_fragment_ll_fans:
                case R.id.user_fragment_ll_post:
                case R.id.user_fragment_ll_qrcode:
                case R.id.user_fragment_ll_recommended_awards:
                case R.id.user_fragment_ll_settings_and_help:
                    IntentUtil.gotoActivityAndFinish(getActivity(), LoginActivity.class);
                    break;
            }
        } else {
            switch (view.getId()) {
                case R.id.ll_mine_plant:
                    IntentUtil.gotoActivity(getActivity(), PlantMineActivity.class);
                    break;
                case R.id.ll_mine_collect:
                    IntentUtil.gotoActivity(getActivity(), CollectActivity.class);
                    break;
                case R.id.ll_card:
                    IntentUtil.gotoActivity(getActivity(), MineCardActivity.class);
                    break;
                case R.id.ll_balance:
                    IntentUtil.gotoActivity(getActivity(), AccountActivity.class);
                    break;
                case R.id.user_fragment_ll_user_info://个人信息
                    IntentUtil.gotoActivity(getActivity(), InfoMineActivity.class);
                    break;
                case R.id.user_fragment_ll_feedback://意见反馈
                    IntentUtil.gotoActivity(getActivity(), FeedbackActivity.class);
                    break;
                case R.id.user_fragment_ll_follow://我的关注
                    // Follow and fans build their own Intent rather than using IntentUtil so they
                    // can carry the stored user id as toUserId.
                    Intent intent = new Intent(getActivity(), FocusMineActivity.class);
                    intent.putExtra("toUserId", userId);
                    startActivity(intent);
                    break;
                case R.id.user_fragment_ll_my_order://我的订单
                    IntentUtil.gotoActivity(getActivity(), OrderMineActivity.class);
                    break;
                case R.id.user_fragment_ll_fans://我的粉丝
                    Intent intent1 = new Intent(getActivity(), FansMineActivity.class);
                    intent1.putExtra("toUserId", userId);
                    startActivity(intent1);
                    break;
                case R.id.user_fragment_ll_post://我的话题
                    IntentUtil.gotoActivity(getActivity(), CicleMineActivity.class);
                    break;
                case R.id.user_fragment_ll_qrcode://专属二维码
                    IntentUtil.gotoActivity(getActivity(), QRCodeActivity.class);
                    break;
                case R.id.user_fragment_ll_recommended_awards://推荐有奖
                    // Does not navigate: the presenter fetches share content of type 1, and the
                    // result returns through loadDataShared, which opens the share chooser.
                    minePresenter.getShareContentByType("1");
                    break;
                case R.id.user_fragment_ll_settings_and_help://设置及帮助
                    IntentUtil.gotoActivity(getActivity(), HelpActivity.class);
                    break;
            }
        }

    }

    @Override
    protected void destroyViewAndThing() {

    }

    @Override
    public void showWarn(String msg) {
        // Only warnings containing 失效 take effect: the stored login is cleared with
        // LoginUtils.removeSP and the login screen opens. Any other message is dropped without
        // being shown.
        if (msg.contains("失效")) {
            LoginUtils.removeSP(getActivity());
            IntentUtil.gotoActivity(getActivity(), LoginActivity.class);
        }
    }

    @Override
    public void loadData(Object symtomBean) {
        // The presenter's home-data result; with a doctor named A and position B the name line
        // reads "A (B)", and a mobile M shows as "(M)".
        HomeDataBean responseBean = (HomeDataBean) symtomBean;
        name.setText(responseBean.getDoctorName() + " (" + responseBean.getPositionName() + ")");
        phone.setText("(" + responseBean.getMobile() + ")");
        // Each count becomes text through string concatenation, so a topic count of 12 shows as
        // "12".
        topicNum.setText("" + responseBean.getTopicNum());
        attenttionNum.setText("" + responseBean.getAttenttionNum());
        fansNum.setText("" + responseBean.getFansNum());
        headImage.setImageURI(responseBean.getAvatarUrl());
        // The card count gets the 张 unit suffix and the balance the ￥ prefix, so 3 cards and a
        // balance of 20.5 show as "3 张" and "￥ 20.5".
        tvCarNum.setText(responseBean.getCardNum() + " 张");
        tvBalance.setText("￥ " + responseBean.getBalance());

		// 添加联系人时存入本地数据库
        EaseUser user = new EaseUser(responseBean.getUserId());
		// The avatar URL goes through Utils.getMinImgString before being stored, and the contact
		// is created with the user id from the same response before DemoHelper saves it.
		user.setAvatar(Utils.getMinImgString(responseBean.getAvatarUrl().toString()));
		user.setNickname(responseBean.getDoctorName());
		DemoHelper.getInstance().saveContact(user);
    }

    @Override
    public void loadDataShared(Object data) {
        // Casts the presenter's share result and passes its share URL as the text to send.
        RecommendFriends responseBean = (RecommendFriends) data;
        shareElse(responseBean.getShareUrl());
    }

    /**
     * Hands the text to any app that accepts plain-text ACTION_SEND; no receiving app is
     * preselected.
     */
    public void shareElse(String text) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.setType("text/plain");

        //设置分享列表的标题，并且每次都显示分享列表
        startActivity(Intent.createChooser(shareIntent, "分享到"));
    }
}
