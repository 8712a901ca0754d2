/*
 * Declares the Retrofit endpoints of the community circle. These cover the discovery page, topic
 * categories and hot topics, and topic lists by following, category, keyword or author. They also
 * cover short knowledge tips and actions on a topic such as liking, collecting, commenting and
 * forwarding. Every method returns an RxJava Observable of Root, with paged lists wrapped in
 * PageBean. All arguments go out as URL query parameters, including on POST calls, so even
 * topicContent and comment text travel in the query string.
 */
package com.jalnotor.doctor.api;

import com.jalnotor.doctor.bean.PageBean;
import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.circle.AttentionTopicListBean;
import com.jalnotor.doctor.bean.circle.CircleHeaderBean;
import com.jalnotor.doctor.bean.circle.FindDataBean;
import com.jalnotor.doctor.bean.circle.FocusClassBean;
import com.jalnotor.doctor.bean.circle.HotTopicsBean;
import com.jalnotor.doctor.bean.circle.LittleBean;
import com.jalnotor.doctor.bean.circle.LittleContentBean;
import com.jalnotor.doctor.bean.circle.ReplyListBean;
import com.jalnotor.doctor.bean.circle.TopicStatusBean;
import com.jalnotor.doctor.bean.circle.TransmitInfoBean;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit builds the implementation from these annotations, and a null argument makes it drop
 * that query parameter rather than send it. Argument types vary between calls: pageNum is a String
 * in most list calls but an int in getKnowledgeEvalList and getForwardReplyList. topicId is an int
 * in getForwardEvalUpvote and getForwardReplyList. Retrofit turns each into text with
 * String.valueOf.
 */
public interface CircleAPI {

    /**
     * 获取完成的发现页数据
     */
    @POST("CircleAPI/getFindPageData")
    Observable<Root<FindDataBean>> getFindPageData(
            @Query("doctorPort") String doctorPort,
            @Query("userId") String userId,
            @Query("pageNum") String page_num
    );

    /**
     * 获取绑定的专题列表
     */
    @GET("CircleAPI/getFocusClass")
    Observable<Root<FocusClassBean>> getFocusClass();

    /**
     * 获取全部的的专题列表
     */
    @GET("CircleAPI/getFocusClassList")
    Observable<Root<FocusClassBean>> getFocusClassList();

    /**
     * Takes no arguments and returns the hot topics in a single HotTopicsBean rather than a paged
     * list.
     */
    @GET("CircleAPI/getAllHotTopic")
    Observable<Root<HotTopicsBean>> getAllHotTopic();

    /**
     * Identifies the reader by token alone, unlike the userId-based lists below, and pages by
     * pageNum.
     */
    @GET("CircleAPI/getAttentionTopicList")
    Observable<Root<PageBean<AttentionTopicListBean>>> getAttentionTopicList(
            @Query("token") String token,
            @Query("pageNum") String page_num
            );

    /**
     * The path lies under CommonAPI and the endpoint is getUserTopicList, though the method is
     * named getForumTopicList. It takes both a userId and a target toUserId and returns the same
     * PageBean result as the other topic lists.
     */
    @GET("CommonAPI/getUserTopicList")
    Observable<Root<PageBean<AttentionTopicListBean>>> getForumTopicList(
            @Query("userId") String userId,
            @Query("toUserId") String toUserId,
            @Query("pageNum") String page_num
    );

    /**
     * 根据专题获取文章列表（最新或者是热门）
     */
    @GET("CircleAPI/getTopicListByFocus")
    Observable<Root<PageBean<AttentionTopicListBean>>> getTopicListByFocus(
            @Query("userId") String userId,
            @Query("focusId") String focusId,
            @Query("orderBy") String order,
            @Query("pageNum") String page_num
    );

    /**
     * 根据关键字获取文章列表
     */
    @GET("CircleAPI/getTopicListByKeyword")
    Observable<Root<PageBean<AttentionTopicListBean>>> getTopicListByKeyword(
            @Query("userId") String userId,
            @Query("hotTopic") String hotTopic,
            @Query("pageNum") String page_num
    );

    /**
     * 根据专题获取小贴士列表
     */
    @GET("CircleAPI/getSmallKnowledge")
    Observable<Root<PageBean<LittleBean>>> getSmallKnowledge(
            @Query("focusId") String focusId,
            @Query("pageNum") String page_num
    );

    /**
     * 根据小贴士的id（topicId）获取对应的小贴士的文章内容
     */
    @GET("CircleAPI/getSmallKnowledgeDetail")
    Observable<Root<LittleContentBean>> getSmallKnowledgeDetail(
            @Query("userId") String userId,
            @Query("topicId") String topicId
    );

    /**
     * 根据分类获取文章列表
     */
    @GET("CircleAPI/getTopicListByClass")
    Observable<Root<PageBean<AttentionTopicListBean>>> getTopicListByClass(
            @Query("userId") String userId,
            @Query("focusId") String classId,
            @Query("pageNum") String page_num
    );

    /**
     * 根据userId和toUserId获取人物的头部信息
     */
    @GET("CircleAPI/getTopicHomePageUserInfo")
    Observable<Root<CircleHeaderBean>> getTopicHomePageUserInfo(
            @Query("userId") String userId,
            @Query("toUserId") String toUserId
    );

    /**
     * 保存文章
     */
    @POST("CircleAPI/saveForumTopic")
    Observable<Root> saveForumTopic(
            @Query("token") String token,
            @Query("focusId") String focusId,
            @Query("topicContent") String topicContent,
            @Query("imgIds") String imgIds
    );

    /**
     *  点赞/取消点赞
     */
    @POST("CircleAPI/upvoteTopic")
    Observable<Root> upvoteTopic(@Query("token") String token,@Query("type") String type,@Query("topicId") String topicId);
    /**
     * Takes the same token, type and topicId as upvoteTopic, so callers toggle a like by choosing
     * which of the two endpoints to call.
     */
    @POST("CircleAPI/cancelUpvoteTopic")
    Observable<Root> cancelUpvoteTopic(@Query("token") String token,@Query("type") String type,@Query("topicId") String topicId);

    /**
     * 收藏/取消收藏
     */
    @POST("CircleAPI/collectTopic")
    Observable<Root> collectTopic(@Query("token") String token,@Query("type") String type,@Query("topicId") String topicId);
    /**
     * Pairs with collectTopic in the same way and takes identical parameters, so removing a
     * collection is a separate request rather than a flag.
     */
    @POST("CircleAPI/cancelCollect")
    Observable<Root> cancelCollect(@Query("token") String token,@Query("type") String type,@Query("topicId") String topicId);

    /**
     * 评论
     */
    @POST("CircleAPI/evaluateTopic")
    Observable<Root> evaluateTopic(
            @Query("token") String token,
            @Query("type") String type,
            @Query("topicId") String topicId,
            @Query("content") String content
    );

    /**
     * 转发
     */
    @POST("CircleAPI/forwardTopic")
    Observable<Root> forwardTopic(
            @Query("token") String token,
            @Query("forwardedUserId") String forwardedUserId,
            @Query("topicId") String topicId,
            @Query("comment") String comment,
            @Query("isForward") String isForward
    );

    /**
     * 获取转发信息的基本信息
     */
    @POST("CircleAPI/getTopicInfoById")
    Observable<Root<TransmitInfoBean>> getTopicInfoById(@Query("isForward") String isForward, @Query("topicId") String topicId);

    /**
     * 获取点赞的状态信息
     */
    @GET("CircleAPI/getForwardEvalUpvote")
    Observable<Root<TopicStatusBean>> getForwardEvalUpvote(@Query("isForward") String isForward, @Query("topicId") int topicId);

    /**
     * 获取知识评论列表
     */
    @GET("CircleAPI/getKnowledgeEvalList")
    Observable<Root<PageBean<ReplyListBean>>> getKnowledgeEvalList(@Query("topicId") String topicId, @Query("pageNum") int pageNum);

    /**
     * 回复列表
     */
    @GET("CircleAPI/getForwardReplyList")
    Observable<Root<PageBean<ReplyListBean>>> getForwardReplyList(@Query("isForward") String isForward, @Query("type") int type, @Query("topicId") int topicId, @Query("pageNum") int page_num);

}
