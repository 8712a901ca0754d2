/*
 * Shows one video's details and plays it with GiraffePlayer. On start it reads the video id from
 * the intent and sends a detail request. The response fills the text and image views and stores
 * the stream URL and title. It also creates the player. Nothing plays until the play overlay is
 * tapped, and then the stored URL is used. Pause, resume, rotation, back press and destroy are all
 * passed on to the player. On destroy, a nonzero playback position is converted with
 * DateUtils.MS2minute and reported to the server for the same video id, using the stored token.
 */
package com.jalnotor.doctor.module.academic;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.bean.academic.VideoDetailBean;
import com.jalnotor.doctor.bean.service.set.ServiceSetBean;
import com.jalnotor.doctor.utils.DateUtils;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.utils.Utils;
import com.jalnotor.doctor.widget.recycleview.VideoScrollView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tcking.github.com.giraffeplayer.GiraffePlayer;

/*
视频播放界面
 */
public class VideoPlayActivity extends BaseActivity {

    private static final String TAG = "VideoPlayActivity";
    /**
     * Stays empty until the detail request's onNext runs. play() passes this value as is, so a tap
     * before the response arrives passes the empty string.
     */
    private String mUrl = "";
    private String mVideoTitle = "";
    
    @BindView(R.id.rl_play)
    RelativeLayout mImgPlay;
    
    @BindView(R.id.rl_title_top)
    RelativeLayout mTopTitle;
    
    @BindView(R.id.iv_play)
    ImageView mplayBtn;

    @BindView(R.id.sdv_header_img)
    SimpleDraweeView mSimpleDraweeView;

    @BindView(R.id.iv_icon)
    SimpleDraweeView mHeaderIcon;

    @BindView(R.id.tv_title_2)
    TextView mTitle;

    @BindView(R.id.tv_see_people)
    TextView mPepleSize;

    @BindView(R.id.tv_sell_man)
    TextView mManName;

    @BindView(R.id.tv_man_hospitor)
    TextView mManHospital;

    @BindView(R.id.tv_introduce)
    TextView mIntoduce;
    
    @BindView(R.id.vsv)
    VideoScrollView mVideoScrollView;
    
    /**
     * Created in playerSet during init, before any of the lifecycle callbacks that use it.
     */
    GiraffePlayer player;
    
    private ProgressDialog mDialog;

    private Subscription mDetailSubscription;
    
    /**
     * Read once from the "videoid" intent extra. It is reused by setVideoPosition so that progress
     * is reported for the same video that was loaded.
     */
    private String videoId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_academic_video;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        videoId = getIntent().getStringExtra("videoid");
        getVideoDetailRequest(videoId);
        playerSet();
        // Makes the player's bottom control bar and fullscreen button visible. Both are found by
        // id in this activity's view hierarchy.
        findViewById(R.id.app_video_bottom_box).setVisibility(View.VISIBLE);
        findViewById(R.id.app_video_fullscreen).setVisibility(View.VISIBLE);
    }
    
    /**
     * The completion and error callbacks only show short toasts. The info callback returns for
     * every code, so info events have no effect.
     */
    private void playerSet() {
        player = new GiraffePlayer(this);
        player.onComplete(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), "video play completed", Toast.LENGTH_SHORT).show();
            }
        }).onInfo(new GiraffePlayer.OnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                switch (what) {
                    default:
                        return;
                }
            }
        }).onError(new GiraffePlayer.OnErrorListener() {
            @Override
            public void onError(int what, int extra) {
                Toast.makeText(getApplicationContext(), "video play error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.iv_play)
    void play(){
        // Hides the overlay container before playback starts, so the player area can be seen.
        mImgPlay.setVisibility(View.GONE);
        player.play(mUrl);
        player.setTitle(mVideoTitle);
        player.setShowNavIcon(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            player.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a detail request that may still be in flight, so its onNext cannot write to the
        // views of a finished activity.
        if (mDetailSubscription != null) {
            mDetailSubscription.unsubscribe();
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // A zero position is not reported. Any other millisecond position is converted by
        // DateUtils.MS2minute into the string that the report call takes.
        if (player.getCurrentPosition() != 0) {
            setVideoPosition(DateUtils.MS2minute(player.getCurrentPosition()));
        }
        if (player != null) {
            player.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (player != null) {
            player.onConfigurationChanged(newConfig);
            if (Configuration.ORIENTATION_PORTRAIT == newConfig.orientation) {
                mTopTitle.setVisibility(View.VISIBLE);
                mVideoScrollView.setEvent(false);
            } else {
                mTopTitle.setVisibility(View.GONE);
                mVideoScrollView.setEvent(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // If the player consumes the press by returning true, the activity stays open. Otherwise
        // the default back handling runs.
        if (player != null && player.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
    
    private void getVideoDetailRequest(String videoId){
        // Shows a progress dialog that the user can cancel. It is closed by whichever subscriber
        // callback runs.
        mDialog = ProgressDialog.show(this, "", "加载中，请稍后...", false, true);
        // The token is read from preferences under "token", with "" as the default. The call runs
        // on a new thread, and results are delivered on the main thread so the callbacks can
        // update views.
        mDetailSubscription = APIManager.videoDetailAPI.getVideoDetail(SPUtils.get(this, "token","").toString(), videoId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VideoDetailBean>() {
                    @Override
                    public void onCompleted() {
                        mDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only closes the dialog. The views keep their layout content and
                        // mUrl stays empty, so play() would pass an empty URL.
                        mDialog.dismiss();
                    }

                    @Override
                    public void onNext(VideoDetailBean bean) {
                        // Expects the response to contain both a result and its videoInfo. Every
                        // field below is read from that one object.
                        VideoDetailBean.ResultBean.VideoInfoBean videoInfo = bean.getResult().getVideoInfo();
                        mUrl = videoInfo.getVideoUrl();
                        mVideoTitle = videoInfo.getVideoName();
                        setActivityTitle(mVideoTitle);
                        Log.e(TAG, "onNext: VideoImg=" + videoInfo.getVideoImg());
                        mSimpleDraweeView.setImageURI(videoInfo.getVideoImg());
                        // The dialog is dismissed here and again in onCompleted. Calling dismiss
                        // on a dialog that is no longer showing has no effect.
                        mDialog.dismiss();
                        // The avatar URL goes through Utils.getMinImgUrl before it is loaded,
                        // while the cover image uses its URL unchanged.
                        mHeaderIcon.setImageURI(Utils.getMinImgUrl(videoInfo.getAvatarUrl()));
                        mTitle.setText(videoInfo.getVideoName());
                        // Appends the suffix "人已看" to the watched count, for example 120 becomes
                        // "120人已看".
                        mPepleSize.setText(videoInfo.getWatchedNum()+ "人已看");
                        mManName.setText(videoInfo.getDoctorName());
                        mManHospital.setText(videoInfo.getHospName());
                        mIntoduce.setText(videoInfo.getBriefIntro());

                    }
                });
    }
    
    /**
     * The subscription is not stored and all three callbacks are empty, so the result and any
     * failure of this report are ignored.
     */
    private void setVideoPosition(String currentPosition){
        APIManager.videoDetailAPI.setVideoPosition(SPUtils.get(this, "token","").toString(), videoId,
                currentPosition)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ServiceSetBean.ResultBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ServiceSetBean.ResultBean bean) {

                    }
                });
    }
}
