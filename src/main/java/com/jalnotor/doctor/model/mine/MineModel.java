/*
 * Declares the doctor's personal-center operations: profile and home data, follower and followed
 * lists, profile edits, QR code, logout, password, feedback, help and statement text, follow and
 * unfollow, collections, account balance and its detail, reviews, bank cards, withdrawal, card
 * unbinding, share content and image upload. Each method returns an RxJava Observable of a Root
 * wrapper, and paged results arrive as PageBean payloads.
 */
package com.jalnotor.doctor.model.mine;

import android.content.Context;
import android.graphics.Bitmap;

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

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * Page numbers are passed as Strings in fansList, attentionList and getUserCollectList but as an
 * int in getDocBalanceDetail and getDocAllEvalList; the implementation forwards each one as
 * received. uploadImages also needs a Context so that it can write and compress files.
 */
public interface MineModel {

    //我的首页信息
    Observable<Root<MineBean>> mineInfo(String token);

    //粉丝列表(他人主页的TA的粉丝)
    Observable<Root<PageBean<PersonBean>>> fansList(String userId,String toUserId,String pageNum);

    //关注列表(他人主页的TA的关注)
    Observable<Root<PageBean<PersonBean>>> attentionList(String userId,String toUserId,String pageNum);

    //中心首页数据
    Observable<Root<HomeDataBean>> homeData(String token);

    //医生个人详情
    Observable<Root<DocProfileBean>> docProfile(String token);

    //获取擅长领域
    Observable<Root<SkillsBean>> getSkillList(String token);

    //修改昵称
    Observable<Root> updateNickName(String token, String name);

    //修改擅长领域
    Observable<Root> updateSkills(String token, String skillName);

    //我的二维码
    Observable<Root<QRCodeBean>> getUserQRCode(String token);

    //修改个人简介
    Observable<Root> updateIntro(String token, String introduction);

    /**
     * Sends a multipart body that the caller has already built, whereas uploadImages takes Bitmaps
     * and builds the body itself.
     */
    Observable<Root<FilesBean>> upload(String token, RequestBody files);

    //修改个人信息
    Observable<Root> updateAvatar(String token, String headImgId);
    //退出登录
    Observable<Root> loginOut(String token);

    //密码修改
    Observable<Root> password(String id, String oldPwd, String newPwd);

    //意见反馈
    Observable<Root> feedback(String token, String suggestion, String type, String version, String mobile,String photos);

    //查询帮助内容
    Observable<Root<HelpBean>> help(String type);

    //完善个人信息
    Observable<Root> saveAdditionalProfile(String userId, String headImgId, String nickName, String introduction, String skillName);

    //获取系统声明
    Observable<Root<StatementBean>> getWebSiteStatement(String type);

    /**
     * Takes the same two ids as saveAttention, and the implementation forwards both unchanged.
     */
    Observable<Root> cancelAttention(String id, String attentionId);

    Observable<Root> saveAttention(String id, String attentionId);

    /**
     * Returns the cards as a plain List inside Root rather than as a PageBean page.
     */
    Observable<Root<List<CardBean>>> getDocBankCardList(String userId);

    //查询我的收藏
    Observable<Root<PageBean<AttentionTopicListBean>>> getUserCollectList(String id,String pageNum);

    //查询医生账户信息
    Observable<Root<AccountBean>> getDocAccountInfo(String doctorId);

    //查询医生账户余额明细
    Observable<Root<PageBean<InBean>>> getDocBalanceDetail(String doctorId,int pageNum);

    //查询常诊医生列表
    Observable<Root<MinePageBean>> getCommonDocDetail(String doctorId, String userId);

    //查询所有评价
    Observable<Root<PageBean<AllCommentBean>>>  getDocAllEvalList(String doctorId, int i);

    //提现
    Observable<Root> withdrawalCash(String userId,String id,String sumCash,String phone,String bankCardId,String
            payPassword,String cardNo);

    //解绑银行卡
    Observable<Root> unbindBankCard(String id,String originalBankcardId,String payPassword);

    //查询余额
    Observable<Root<OutBean>> getUserAccountInfo(String userId);

    //查询默认银行卡
    Observable<Root<OutCardBean>> getDefaultCardInfo(String userId);

    //分享URL地址
    Observable<Root<RecommendFriends>> getShareContentByType(String type);

    //上传多张图片
    Observable<Root<FilesBean>> uploadImages(String token, List<Bitmap> map, Context context);

}
