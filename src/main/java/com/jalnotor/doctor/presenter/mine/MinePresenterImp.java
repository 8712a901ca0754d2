/*
 * Turns the "mine" screens' actions into MineModel requests and sends each reply back to the one
 * MineView it was built with. Most calls go through request for a timeout and threading, then
 * through loadSubscriber or warnSubscriber. Some model calls are only moved to the main thread
 * here. Avatar and profile saves run an upload first through upload, and feedback uploads decoded
 * images before sending. getDocInfo zips two reads into a DocInfoBean, and the person lists feed a
 * DiscoverAdapter directly.
 */
package com.jalnotor.doctor.presenter.mine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalnotor.doctor.adapter.cicle.DiscoverAdapter;
import com.jalnotor.doctor.bean.PageBean;
import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.circle.PersonBean;
import com.jalnotor.doctor.bean.mine.DocInfoBean;
import com.jalnotor.doctor.bean.mine.DocProfileBean;
import com.jalnotor.doctor.bean.mine.FilesBean;
import com.jalnotor.doctor.bean.mine.RecommendFriends;
import com.jalnotor.doctor.bean.mine.SkillsBean;
import com.jalnotor.doctor.model.mine.MineModel;
import com.jalnotor.doctor.model.mine.MineModelImp;
import com.jalnotor.doctor.module.mine.MainMineFragmentContract;
import com.jalnotor.doctor.module.mine.MineView;
import com.jalnotor.doctor.module.service.set.ServiceSetActivity;
import com.jalnotor.doctor.utils.IntentUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 我的模块逻辑类
 * Reads go back through mineView.loadData with the result bean; actions whose screens judge the
 * server message ("成功", "失效") get it through showWarn. A response code of 1 means success.
 */
public class MinePresenterImp implements MinePresenter {

    /**
     * Every subscriber in this class calls into this view on the main thread.
     */
    private MineView mineView;
    private MineModel mineModel;

    public MinePresenterImp(MineView mineView) {
        this.mineView = mineView;
        this.mineModel = new MineModelImp();
    }

    /**
     * For the model calls that come back unchanged from Retrofit: 20 second timeout, request on a
     * new thread, result on the main thread.
     */
    private <T> Observable<T> request(Observable<T> observable) {
        // The timeout starts at subscription. A reply slower than 20 seconds ends in onError,
        // which shows the network warning.
        return observable.timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Code 1 hands the result to loadData; any other code shows the server's message.
     */
    private Subscriber loadSubscriber() {
        // A new subscriber is built for each call, since an RxJava Subscriber is unsubscribed
        // after its first stream and cannot be reused.
        return new Subscriber<Root>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mineView.showWarn("网络错误，请重试");
            }

            @Override
            public void onNext(Root root) {
                if (root.getCode() != 1) {
                    mineView.showWarn(root.getMsg());
                } else {
                    mineView.loadData(root.getResult());
                }
            }
        };
    }

    /**
     * The server's message goes to showWarn whatever the code; the screens tell success by its
     * text.
     */
    private Subscriber warnSubscriber() {
        return new Subscriber<Root>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mineView.showWarn("网络错误，请重试");
            }

            @Override
            public void onNext(Root root) {
                mineView.showWarn(root.getMsg());
            }
        };
    }

    /**
     * Uploads one file, then makes the call that next gives for the uploaded file's id. A refused
     * upload comes back as it is, so that its message is shown.
     */
    private Observable<Root> upload(String token, File file, final Func1<String, Observable<Root>> next) {
        // The whole file is sent as the request body, with the media type multipart/form-data.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return mineModel.upload(token, requestBody)
                .flatMap(new Func1<Root<FilesBean>, Observable<Root>>() {
                    @Override
                    public Observable<Root> call(Root<FilesBean> filesBeanRoot) {
                        if (filesBeanRoot.getCode() != 1) {
                            return Observable.<Root>just(filesBeanRoot);
                        }
                        // Only the first successful file's id is used, which fits the single file
                        // sent here.
                        return next.call(filesBeanRoot.getResult().getSuccessFiles().get(0).getFileId());
                    }
                });
    }

    @Override
    public void updateNickName(String token, String nickName) {
        request(mineModel.updateNickName(token, nickName)).subscribe(loadSubscriber());
    }

    @Override
    public void updateSkills(String token, String skills) {
        // Skills replies go to showWarn, so the skills screen reads the message. Nickname and
        // intro replies go to loadData on success.
        request(mineModel.updateSkills(token, skills)).subscribe(warnSubscriber());
    }

    @Override
    public void updateIntro(String token, String intro) {
        request(mineModel.updateIntro(token, intro)).subscribe(loadSubscriber());
    }

    /**
     * The 60 second timeout covers the upload and the avatar update together. The reply, including
     * a refused upload, reaches the view through showWarn.
     */
    @Override
    public void updateAvatar(final String token, File file) {
        // 上传头像, 再用返回的文件id修改头像
        upload(token, file, new Func1<String, Observable<Root>>() {
            @Override
            public Observable<Root> call(String fileId) {
                return mineModel.updateAvatar(token, fileId);
            }
        })
                .timeout(60, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(warnSubscriber());
    }

    @Override
    public void loginOut(String token) {
        request(mineModel.loginOut(token)).subscribe(loadSubscriber());
    }

    /**
     * Unlike the calls that go through request, this call and the similar ones below get no
     * timeout or subscribeOn here. They only move the reply to the main thread.
     */
    @Override
    public void getDocAccountInfo(String token) {
        mineModel.getDocAccountInfo(token).observeOn(AndroidSchedulers.mainThread()).subscribe(loadSubscriber());
    }

    @Override
    public void password(String token, String oldPassword, String newPassword) {
        request(mineModel.password(token, oldPassword, newPassword)).subscribe(loadSubscriber());
    }

    @Override
    public void help(String token) {
        // The caller passes the port type here.
        request(mineModel.help(token)).subscribe(loadSubscriber());
    }

    @Override
    public void feedback(final String token, final String type, final String content, final String contact,
                         final String phone, List<String> mImgList, final Context context) {
        Observable<String> imgIds;
        // With no screenshots the chain starts from an empty id string, so the feedback is sent
        // with photos set to "".
        if (mImgList.isEmpty()) {
            imgIds = Observable.just("");
        } else {
            // 上传截图, 再用返回的文件id(逗号分隔)提交反馈; the files are read on the request thread
            imgIds = Observable.just(mImgList)
                    .flatMap(new Func1<List<String>, Observable<Root<FilesBean>>>() {
                        @Override
                        public Observable<Root<FilesBean>> call(List<String> paths) {
                            List<Bitmap> bitmaps = new ArrayList<>();
                            for (String path : paths) {
                                bitmaps.add(BitmapFactory.decodeFile(path));
                            }
                            return mineModel.uploadImages(token, bitmaps, context);
                        }
                    })
                    .map(new Func1<Root<FilesBean>, String>() {
                        @Override
                        public String call(Root<FilesBean> filesBeanRoot) {
                            // Joins the ids with commas. Example: ids a, b and c give "a,b,c". An
                            // empty success list gives "".
                            String ids = "";
                            for (FilesBean.SuccessFilesBean f : filesBeanRoot.getResult().getSuccessFiles()) {
                                ids = ids.isEmpty() ? f.getFileId() : ids + "," + f.getFileId();
                            }
                            return ids;
                        }
                    });
        }
        // The feedback call waits for the id string, so it starts only after the images are
        // uploaded. The 120 second timeout spans both steps.
        imgIds.flatMap(new Func1<String, Observable<Root>>() {
            @Override
            public Observable<Root> call(String photos) {
                return mineModel.feedback(token, type, content, contact, phone, photos);
            }
        })
                .timeout(120, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Root>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mineView.showWarn("网络错误，请重试");
                    }

                    @Override
                    public void onNext(Root root) {
                        // The screen shows the message it gets in loadData, then closes.
                        if (root.getCode() != 1) {
                            mineView.showWarn(root.getMsg());
                        } else {
                            mineView.loadData(root.getMsg());
                        }
                    }
                });
    }

    @Override
    public void mineInfo(String token) {
        request(mineModel.mineInfo(token)).subscribe(loadSubscriber());
    }

    @Override
    public void getSkillList(String token) {
        request(mineModel.getSkillList(token)).subscribe(loadSubscriber());
    }

    @Override
    public void saveAdditionalProfile(final String token, File file, final String specialty, final String skills,
                                      final String hospital, final Context context) {
        // 上传头像, 再用返回的文件id完善资料; the three texts go on in the caller's order
        // (nickname, introduction, skill ids)
        upload(token, file, new Func1<String, Observable<Root>>() {
            @Override
            public Observable<Root> call(String fileId) {
                return mineModel.saveAdditionalProfile(token, fileId, specialty, skills, hospital);
            }
        })
                .timeout(60, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Root>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mineView.showWarn("网络错误，请重试");
                    }

                    @Override
                    public void onNext(Root root) {
                        // The server's message is shown whatever the code. The code check below
                        // only decides the next screen.
                        mineView.showWarn(root.getMsg());
                        // The profile is complete: go on to the service settings, as skip does.
                        if (root.getCode() == 1) {
                            IntentUtil.gotoActivity(context, ServiceSetActivity.class);
                        }
                    }
                });
    }

    @Override
    public void homeData(String token) {
        request(mineModel.homeData(token)).subscribe(loadSubscriber());
    }

    /**
     * zip pairs the first reply of each request, so the combined value exists only once both have
     * arrived. The 20 second timeout covers both.
     */
    @Override
    public void getDocInfo(String token) {
        // 个人资料和可选的擅长领域一起返回
        Observable.zip(mineModel.docProfile(token), mineModel.getSkillList(token),
                new Func2<Root<DocProfileBean>, Root<SkillsBean>, DocInfoBean>() {
                    @Override
                    public DocInfoBean call(Root<DocProfileBean> profileRoot, Root<SkillsBean> skillsRoot) {
                        // If either code is not 1 the result is null, and onNext skips it, so a
                        // half failure shows nothing.
                        if (profileRoot.getCode() != 1 || skillsRoot.getCode() != 1) {
                            return null;
                        }
                        DocInfoBean docInfoBean = new DocInfoBean();
                        docInfoBean.setDocProfile(profileRoot.getResult());
                        docInfoBean.setSkills(skillsRoot.getResult());
                        return docInfoBean;
                    }
                })
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DocInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // No showWarn on failure: the profile screen fetches again from showWarn, so a
                    // warning here would repeat the request without end.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(DocInfoBean docInfoBean) {
                        if (docInfoBean != null) {
                            mineView.loadData(docInfoBean);
                        }
                    }
                });
    }

    @Override
    public void getDocBalanceDetail(String token, int pageNum) {
        mineModel.getDocBalanceDetail(token, pageNum).observeOn(AndroidSchedulers.mainThread()).subscribe(loadSubscriber());
    }

    @Override
    public void getWebSiteStatement(String token) {
        // The port type is passed in the token's place.
        request(mineModel.getWebSiteStatement(token)).subscribe(loadSubscriber());
    }

    /**
     * Withdrawal and card unbinding reply through showWarn whatever the code.
     */
    @Override
    public void withdrawalCash(String token, String cardId, String payPwd, String content, String amount,
                               String applyName, String extra) {
        mineModel.withdrawalCash(token, cardId, payPwd, content, amount, applyName, extra)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(warnSubscriber());
    }

    @Override
    public void getDefaultCardInfo(String token) {
        mineModel.getDefaultCardInfo(token).observeOn(AndroidSchedulers.mainThread()).subscribe(loadSubscriber());
    }

    @Override
    public void getDocBankCardList(String token) {
        mineModel.getDocBankCardList(token).observeOn(AndroidSchedulers.mainThread()).subscribe(loadSubscriber());
    }

    @Override
    public void unbindBankCard(String token, String cardId, String pwd) {
        mineModel.unbindBankCard(token, cardId, pwd).observeOn(AndroidSchedulers.mainThread()).subscribe(warnSubscriber());
    }

    @Override
    public void getDocAllEvalList(String token, int page) {
        mineModel.getDocAllEvalList(token, page).observeOn(AndroidSchedulers.mainThread()).subscribe(loadSubscriber());
    }

    @Override
    public void saveUserDefineHospital(String token, String hospitalName, String departName) {
        // Nothing calls this, and MineModel has no request for it.
    }

    @Override
    public void getUserCollectList(String token, int page) {
        // The page number is sent as text, so 2 becomes "2".
        mineModel.getUserCollectList(token, String.valueOf(page)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(loadSubscriber());
    }

    @Override
    public void getCommonDocDetail(String token, String id) {
        mineModel.getCommonDocDetail(token, id).observeOn(AndroidSchedulers.mainThread()).subscribe(loadSubscriber());
    }

    @Override
    public void getUserQRCode(String token) {
        request(mineModel.getUserQRCode(token)).subscribe(loadSubscriber());
    }

    @Override
    public void getShareContentByType(String type) {
        mineModel.getShareContentByType(type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Root<RecommendFriends>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mineView.showWarn("网络错误，请重试");
                    }

                    @Override
                    public void onNext(Root<RecommendFriends> recommendFriendsRoot) {
                        // A success reaches only a view that implements MainMineFragmentContract.
                        // On any other view a code 1 reply is dropped.
                        if (recommendFriendsRoot.getCode() != 1) {
                            mineView.showWarn(recommendFriendsRoot.getMsg());
                        } else if (mineView instanceof MainMineFragmentContract) {
                            // Share content has its own callback beside loadData.
                            ((MainMineFragmentContract) mineView).loadDataShared(recommendFriendsRoot.getResult());
                        }
                    }
                });
    }

    @Override
    public void attentionList(String token, String id, int page, DiscoverAdapter discoverAdapter) {
        // Attention and fans lists share personList and differ only in the model call.
        personList(mineModel.attentionList(token, id, String.valueOf(page)), page, discoverAdapter);
    }

    @Override
    public void fansList(String token, String id, int page, DiscoverAdapter discoverAdapter) {
        personList(mineModel.fansList(token, id, String.valueOf(page)), page, discoverAdapter);
    }

    /**
     * The rows go to the adapter and only the last-page flag goes to the view. Page 1 empties the
     * adapter first, so a reload replaces the list.
     */
    private void personList(Observable<Root<PageBean<PersonBean>>> observable, int page,
                            final DiscoverAdapter discoverAdapter) {
        // The adapter is cleared before the request is sent. A page 1 reload that then fails
        // therefore leaves the list empty.
        if (page == 1) {
            discoverAdapter.clearList();
        }
        request(observable).subscribe(new Subscriber<Root<PageBean<PersonBean>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mineView.showWarn("网络错误，请重试");
            }

            @Override
            public void onNext(Root<PageBean<PersonBean>> pageBeanRoot) {
                if (pageBeanRoot.getCode() != 1) {
                    mineView.showWarn(pageBeanRoot.getMsg());
                } else {
                    // The rows are appended through update, and the view receives only the Boolean
                    // isLastPage.
                    discoverAdapter.update(pageBeanRoot.getResult().getList());
                    mineView.loadData(pageBeanRoot.getResult().isLastPage());
                }
            }
        });
    }

    /**
     * Unfollow and follow both use warnSubscriber, so the screen receives only the server's
     * message.
     */
    @Override
    public void cancelAttention(String token, String id) {
        request(mineModel.cancelAttention(token, id)).subscribe(warnSubscriber());
    }

    @Override
    public void saveAttention(String token, String id) {
        request(mineModel.saveAttention(token, id)).subscribe(warnSubscriber());
    }
}
