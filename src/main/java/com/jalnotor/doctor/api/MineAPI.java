/*
 * Declares the Retrofit endpoints behind the doctor's personal centre. These cover profile and
 * home data, profile edits, password and avatar changes, help, statements and feedback, and the
 * account balance. They also cover withdrawal and bank cards, the QR code, comments, collections,
 * follows and fans. Most calls identify the doctor by token. Help, about-us, statement and share
 * content take only portType, while the follow, fan and doctor-detail calls take user IDs. Each
 * method returns an RxJava Observable of Root, with paged results in PageBean and the bank cards
 * as a plain List.
 */
package com.jalnotor.doctor.api;

import com.jalnotor.doctor.bean.PageBean;
import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.circle.AttentionTopicListBean;
import com.jalnotor.doctor.bean.circle.PersonBean;
import com.jalnotor.doctor.bean.mine.AccountBean;
import com.jalnotor.doctor.bean.mine.AllCommentBean;
import com.jalnotor.doctor.bean.mine.CardBean;
import com.jalnotor.doctor.bean.mine.DocProfileBean;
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

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Every argument is sent as a URL query parameter, including on POST and PUT calls such as
 * password, withdrawalCash and feedback. Retrofit omits any query parameter whose argument is
 * null. Paging is typed unevenly: getDocBalanceDetail and getDocAllEvalList take pageNum as an
 * int, while getUserCollectList, attention and fans take a String. Retrofit turns both into text
 * with String.valueOf. Calls returning a raw Root, such as getAboutUs and getCardNameByCardNo,
 * leave their payload untyped at compile time. skills and imgIds are single Strings, so several
 * values must be packed into one string by the caller.
 */
public interface MineAPI {

    /**
     * 个人中心首页的数据
     */
    @GET("DocUserCenterAPI/profile")
    Observable<Root<MineBean>> mine(@Query("token") String token);

    /**
     * 个人中心首页的数据（认证和服务）
     */
    @POST("DocUserCenterAPI/getUserCenterHomeData")
    Observable<Root<HomeDataBean>> centerHomeData(@Query("token") String token);

    /**
     * 完善个人资料
     */
    @POST("DocAccountAPI/saveAdditionalProfile")
    Observable<Root> saveAdditionalProfile(@Query("token") String token,
                                           @Query("avatar") String avatar,
                                           @Query("nickName") String nickName,
                                           @Query("briefIntro") String briefIntro,
                                           @Query("skills") String skills);


    /**
     * 个人中心数据获取
     */
    @POST("DocUserCenterAPI/getDocProfile")
    Observable<Root<DocProfileBean>> docProfile(@Query("token") String token);

    /**
     * 修改账号的密码
     */
    @PUT("AccountAPI/password")
    Observable<Root> password(@Query("token") String token,
                              @Query("oldPwd") String oldPwd,
                              @Query("newPwd") String newPwd);

    /**
     * 关于我们和帮助
     */
    @POST("CommonAPI/getHelpIntroList")
    Observable<Root<HelpBean>> help(@Query("portType") String portType);

    /**
     * 关于我们
     */
    @POST("CommonAPI/getAboutUs")
    Observable<Root> getAboutUs(@Query("portType") String portType);

    /**
     * 更新头像
     */
    @PUT("AccountAPI/avatar")
    Observable<Root> updateAvatar(@Query("token") String token, @Query("avatar") String avatar);

    /**
     * 意见反馈
     */
    @POST("CommonAPI/feedback")
    Observable<Root> feedback(
            @Query("token") String token,
            @Query("content") String content,
            @Query("deviceType") String deviceType,
            @Query("version") String version,
            @Query("mobile") String mobile,
            @Query("imgIds") String imgIds
    );

    /**
     * 帮助中心/免责声明
     */
    @POST("CommonAPI/getWebSiteStatement")
    Observable<Root<StatementBean>> getWebSiteStatement(@Query("portType") String portType);

    /**
     *  登出
     */
    @POST("AccountAPI/loginOut")
    Observable<Root> loginOut(@Query("token") String token);

    /**
     * 获取分享的推广信息
     */
    @GET("CommonAPI/getShareContentByType")
    Observable<Root<RecommendFriends>> getShareContentByType(@Query("portType") String portType);

    /**
     * 获取可提现账户信息
     */
    @GET("DocUserCenterAPI/getUserAccountInfo")
    Observable<Root<OutBean>> getUserAccountInfo(@Query("token") String token);

    /**
     *  获取个人账户基本信息
     */
    @POST("DocUserCenterAPI/getDocAccountInfo")
    Observable<Root<AccountBean>> getDocAccountInfo(@Query("token") String token);

    /**
     * 提现
     */
    @POST("DocUserCenterAPI/withdrawalCash")
    Observable<Root> withdrawalCash(
            @Query("token") String token,
            @Query("portType") String portType,
            @Query("type") String type,
            @Query("payName") String payName,
            @Query("payAcount") String payAcount,
            @Query("cashNum") String cashNum,
            @Query("password") String password
    );

    /**
     *  获取医生的个人账户的银行卡
     */
    @POST("DocUserCenterAPI/getDocBankCardList")
    Observable<Root<List<CardBean>>> getDocBankCardList(@Query("token") String token);

    /**
     *  获取交易详情
     */
    @POST("DocUserCenterAPI/getDocBalanceDetail")
    Observable<Root<PageBean<InBean>>> getDocBalanceDetail(@Query("token") String token,
                                                           @Query("pageNum") int pageNum);

    /**
     * 解除银行卡绑定
     */
    @POST("DocUserCenterAPI/unbindBankCard")
    Observable<Root> unbindBankCard(@Query("token") String token, @Query("id") String id, @Query("password") String password);

    /**
     *  获取推广二维码
     */
    @POST("DocUserCenterAPI/getUserQRCode")
    Observable<Root<QRCodeBean>> getUserQRCode(@Query("token") String token);

    /**
     *  查询卡号
     */
    @POST("DocUserCenterAPI/getCardNameByCardNo")
    Observable<Root> getCardNameByCardNo(@Query("token") String token);

    /**
     *  获取全部的评论列表
     */
    @GET("CommonAPI/getDocAllEvalList")
    Observable<Root<PageBean<AllCommentBean>>> getDocAllEvalList(@Query("doctorId") String doctorId, @Query("pageNum") int pageNum);

    /**
     * 更新昵称
     */
    @POST("DocAccountAPI/updateNickName")
    Observable<Root> updateNickName(@Query("token") String token, @Query("nickName") String nickName);

    /**
     * 更新简介
     */
    @POST("DocAccountAPI/updateIntro")
    Observable<Root> updateIntro(@Query("token") String token, @Query("intro") String intro);

    /**
     * 更新技能
     */
    @POST("DocAccountAPI/updateSkills")
    Observable<Root> updateSkills(@Query("token") String token, @Query("skills") String skills);

    /**
     *  获取技能选项
     */
    @GET("DocAccountAPI/getSkillList")
    Observable<Root<SkillsBean>> getSkillList(@Query("token") String token);

    /**
     *  获取收藏列表
     */
    @GET("CommonAPI/getUserCollectList")
    Observable<Root<PageBean<AttentionTopicListBean>>> getUserCollectList(@Query("token") String token, @Query("pageNum") String page_num);

    /**
     *  获取关注列表
     */
    @GET("CommonAPI/getAttentionList")
    Observable<Root<PageBean<PersonBean>>> attention(@Query("userId") String userId, @Query("toUserId") String toUserId, @Query("pageNum") String page_num);

    /**
     *  获取粉丝列表
     */
    @GET("CommonAPI/getFansList")
    Observable<Root<PageBean<PersonBean>>> fans(@Query("userId") String userId, @Query("toUserId") String toUserId, @Query("pageNum") String page_num);

    /**
     *  获取默认卡片信息
     */
    @GET("DocUserCenterAPI/getDefaultCardInfo")
    Observable<Root<OutCardBean>> getDefaultCardInfo(@Query("token") String token);

    /**
     *  取消关注
     */
    @POST("CommonAPI/cancelAttention")
    Observable<Root> cancelAttention(@Query("token") String token, @Query("attentionUserId") String attentionUserId);

    /**
     *  关注
     */
    @POST("CommonAPI/saveAttention")
    Observable<Root> saveAttention(@Query("token") String token, @Query("attentionUserId") String attentionUserId);

    /**
     *  普通用户个人中心
     */
    @GET("CommonAPI/getCommonDocDetail")
    Observable<Root<MinePageBean>> getCommonDocDetail(@Query("userId") String userId, @Query("doctorId") String doctorId);
}
