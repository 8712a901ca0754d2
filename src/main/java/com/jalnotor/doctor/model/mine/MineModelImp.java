/*
 * Implements MineModel by forwarding each call to MineAPI or FileAPI services built from the
 * shared APIManager.sRetrofit. The methods from getUserCollectList onward add a 20-second timeout
 * and subscribe on a new thread. The methods before it return the service Observable untouched and
 * leave threading to the caller. uploadImages has its own pipeline: it compresses each Bitmap to a
 * file with Luban, gathers the files into one multipart map and sends a single upload request, all
 * under a 120-second timeout.
 */
package com.jalnotor.doctor.model.mine;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.FileAPI;
import com.jalnotor.doctor.api.MineAPI;
import com.jalnotor.doctor.bean.PageBean;
import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.circle.AttentionTopicListBean;
import com.jalnotor.doctor.bean.circle.PersonBean;
import com.jalnotor.doctor.bean.mine.AccountBean;
import com.jalnotor.doctor.bean.mine.AllCommentBean;
import com.jalnotor.doctor.bean.mine.CardBean;
import com.jalnotor.doctor.bean.mine.DocProfileBean;
import com.jalnotor.doctor.bean.mine.FilesBean;
import com.jalnotor.doctor.bean.mine.HelpBean;
import com.jalnotor.doctor.bean.mine.HomeDataBean;
import com.jalnotor.doctor.bean.mine.InBean;
import com.jalnotor.doctor.bean.mine.MineBean;
import com.jalnotor.doctor.bean.mine.MinePageBean;
import com.jalnotor.doctor.bean.mine.OutBean;
import com.jalnotor.doctor.bean.mine.OutCardBean;
import com.jalnotor.doctor.bean.mine.QRCodeBean;
import com.jalnotor.doctor.bean.mine.RecommendFriends;
import com.jalnotor.doctor.bean.mine.SkillsBean;
import com.jalnotor.doctor.bean.mine.StatementBean;
import com.jalnotor.doctor.utils.ImageUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

public class MineModelImp implements MineModel {
    /**
     * Services are created per instance at construction, so APIManager.sRetrofit must be
     * initialised before any MineModelImp is built.
     */
    private MineAPI mineAPI = APIManager.sRetrofit.create(MineAPI.class);
    private FileAPI fileAPI = APIManager.sRetrofit.create(FileAPI.class);

    @Override
    public Observable<Root<MineBean>> mineInfo(String token) {
        return mineAPI.mine(token);
    }

    @Override
    public Observable<Root<PageBean<PersonBean>>> fansList(String token, String userId, String currentPage) {
        // The first argument is sent as the token and the second as the user id, in the order
        // declared in MineModel.
        return mineAPI.fans(token, userId, currentPage);
    }

    @Override
    public Observable<Root<PageBean<PersonBean>>> attentionList(String token, String userId, String currentPage) {
        return mineAPI.attention(token, userId, currentPage);
    }

    @Override
    public Observable<Root<HomeDataBean>> homeData(String token) {
        return mineAPI.centerHomeData(token);
    }

    @Override
    public Observable<Root<DocProfileBean>> docProfile(String token) {
        return mineAPI.docProfile(token);
    }

    @Override
    public Observable<Root<SkillsBean>> getSkillList(String token) {
        return mineAPI.getSkillList(token);
    }

    @Override
    public Observable<Root> updateNickName(String token, String name) {
        return mineAPI.updateNickName(token, name);
    }

    @Override
    public Observable<Root> updateSkills(String token, String skillName) {
        return mineAPI.updateSkills(token, skillName);
    }

    @Override
    public Observable<Root<QRCodeBean>> getUserQRCode(String token) {
        return mineAPI.getUserQRCode(token);
    }

    @Override
    public Observable<Root> updateIntro(String token, String introduction) {
        return mineAPI.updateIntro(token, introduction);
    }

    @Override
    public Observable<Root<FilesBean>> upload(String token, RequestBody files) {
        return fileAPI.upload(token, files);
    }

    @Override
    public Observable<Root> updateAvatar(String token, String headImgId) {
        return mineAPI.updateAvatar(token, headImgId);
    }

    @Override
    public Observable<Root> loginOut(String token) {
        return mineAPI.loginOut(token);
    }

    @Override
    public Observable<Root> password(String token, String oldPwd, String newPwd) {
        return mineAPI.password(token, oldPwd, newPwd);
    }

    @Override
    public Observable<Root> feedback(String token, String suggestion, String type, String version,String mobile,String photos) {
        return mineAPI.feedback(token, suggestion, type, version,mobile,photos);
    }

    @Override
    public Observable<Root<HelpBean>> help(String type) {
        return mineAPI.help(type);
    }

    @Override
    public Observable<Root> saveAdditionalProfile(String userId, String headImgId, String nickName, String introduction, String skillName) {
        return mineAPI.saveAdditionalProfile(userId, headImgId, nickName, introduction, skillName);
    }

    @Override
    public Observable<Root<StatementBean>> getWebSiteStatement(String type) {
        return mineAPI.getWebSiteStatement(type);
    }

    @Override
    public Observable<Root> cancelAttention(String id, String attentionId) {
        return mineAPI.cancelAttention(id, attentionId);
    }

    @Override
    public Observable<Root> saveAttention(String id, String attentionId) {
        return mineAPI.saveAttention(id, attentionId);
    }

    @Override
    public Observable<Root<PageBean<AttentionTopicListBean>>> getUserCollectList(String id, String currentPage) {
        // If no response arrives within 20 seconds of subscribing, timeout delivers a
        // TimeoutException through onError, and by RxJava's default it does so on a computation
        // thread. subscribeOn(newThread) starts each subscription's request on a fresh thread, so
        // results come off the main thread unless the caller adds observeOn.
        return mineAPI.getUserCollectList(id, currentPage).timeout(20, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread());
    }

    @Override
    public Observable<Root<List<CardBean>>> getDocBankCardList(String userId) {
        // This uses the same 20-second timeout and new-thread subscription as getUserCollectList,
        // a pattern repeated in every later method except uploadImages.
        return mineAPI.getDocBankCardList(userId).timeout(20, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread());
    }

    @Override
    public Observable<Root<AccountBean>> getDocAccountInfo(String doctorId) {
        return mineAPI.getDocAccountInfo(doctorId).timeout(20, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread());
    }

    @Override
    public Observable<Root<PageBean<InBean>>> getDocBalanceDetail(String doctorId, int currentPage) {
        return mineAPI.getDocBalanceDetail(doctorId, currentPage).timeout(20, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread());
    }


    @Override
    public Observable<Root<MinePageBean>> getCommonDocDetail(String doctorId, String userId) {
        return mineAPI.getCommonDocDetail(doctorId, userId).timeout(20, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread());
    }

    @Override
    public Observable<Root<PageBean<AllCommentBean>>> getDocAllEvalList(String id, int currentPage) {
        return mineAPI.getDocAllEvalList(id, currentPage).timeout(20, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread());
    }

    @Override
    public Observable<Root> withdrawalCash(String userId, String id, String sumCash, String phone, String bankCardId, String payPassword, String cardNo) {
        // On timeout the subscriber gets an error even if the request had already reached the
        // server, so an error here does not show whether the withdrawal was applied.
        return mineAPI.withdrawalCash(userId, id, sumCash, phone, bankCardId, payPassword, cardNo).timeout(20, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread());
    }


    @Override
    public Observable<Root> unbindBankCard(String id, String originalBankcardId, String payPassword) {
        return mineAPI.unbindBankCard(id, originalBankcardId, payPassword).timeout(20, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread());
    }


    @Override
    public Observable<Root<OutBean>> getUserAccountInfo(String userId) {
        return mineAPI.getUserAccountInfo(userId).timeout(20, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread());
    }


    @Override
    public Observable<Root<OutCardBean>> getDefaultCardInfo(String userId) {
        return mineAPI.getDefaultCardInfo(userId).timeout(20, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread());
    }


    @Override
    public Observable<Root<RecommendFriends>> getShareContentByType(String type) {
        return mineAPI.getShareContentByType(type).timeout(20, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread());
    }

    /**
     * bitmapList must not be empty: buffer(bitmapList.size()) is built when this method runs, and
     * RxJava rejects a buffer count of zero with an IllegalArgumentException before anything is
     * subscribed.
     */
    @Override
    public Observable<Root<FilesBean>> uploadImages(String token,List<Bitmap> bitmapList,final Context context) {

        // flatMap merges the compression streams for the individual bitmaps and does not keep
        // source order when those streams emit asynchronously, so the iconN names follow arrival
        // order rather than list position.
        return Observable.from(bitmapList)
                .flatMap(new Func1<Bitmap, Observable<File>>() {
                    @Override public Observable<File> call(Bitmap bitmap) {
                        // Logs each bitmap's uncompressed in-memory size at error level before it
                        // is written to disk.
                        Log.e("beforeSize", bitmap.getByteCount() + "");
                        // The bitmap is written to a file first because Luban is loaded from a
                        // File; a failure in either step ends the whole chain with onError, and
                        // nothing is uploaded.
                        return Luban.get(context)
                                .load(ImageUtil.toFile(bitmap, context))
                                .asObservable();
                    }
                })
                .buffer(bitmapList.size())
                .map(new Func1<List<File>, Map<String, RequestBody>>() {
                    // Receives every compressed file at once, because buffer(n) emits when n files
                    // have arrived; with three bitmaps this runs once with a three-element list.
                    @Override public Map<String, RequestBody> call(List<File> files) {
                        Map<String, RequestBody> photos = new HashMap<>();
                        // each part needs its own key, otherwise the map keeps only the last file
                        int index = 0;
                        for (File f : files) {
                            // With two files the keys are photos"; filename="icon0.png and
                            // photos"; filename="icon1.png. Placed inside a part header of the
                            // form name="key", each key yields field name photos with its own file
                            // name, and every body is typed multipart/form-data.
                            photos.put("photos\"; filename=\"icon" + index++ + ".png",
                                    RequestBody.create(MediaType.parse("multipart/form-data"), f));
                        }
                        return photos;
                    }
                }).flatMap(new Func1<Map<String, RequestBody>, Observable<Root<FilesBean>>>() {
                    // The 120-second timeout applied after this step is measured from subscription
                    // to this upload's response, so it covers compression as well, since nothing
                    // is emitted downstream before then.
                    @Override
                    public Observable<Root<FilesBean>> call(Map<String, RequestBody> map) {
                        // Only one upload request is sent, carrying all the parts, and its
                        // Root<FilesBean> is the single item this method emits.
                        return fileAPI.uploadImages(token, map);
                    }
                })
                .timeout(120,TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread());
    }
}
