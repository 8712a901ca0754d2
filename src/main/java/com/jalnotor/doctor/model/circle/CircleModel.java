/*
 * Defines the data source for the circle feature: topic lists, topic actions, knowledge items,
 * focus classes and file upload. Every method returns an RxJava Observable of a Root wrapper, and
 * list results nest a PageBean inside the Root. Nothing is fetched until a caller subscribes, so
 * any threading or timeout behaviour comes from the implementation.
 */
package com.jalnotor.doctor.model.circle;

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
import com.jalnotor.doctor.bean.mine.FilesBean;

import okhttp3.RequestBody;

import rx.Observable;

public interface CircleModel {
	/**
	 * Returns one page of topics for the token, with the page number given as a String.
	 */
	Observable<Root<PageBean<AttentionTopicListBean>>> getAttentionTopicList(String token, String pageNum);

	/**
	 * topicId is an int here but a String in most other topic methods.
	 */
	Observable<Root<TopicStatusBean>> getForwardEvalUpvote(String isForward, int topicId);

	/**
	 * Every paging argument here, including type, is an int.
	 */
	Observable<Root<PageBean<ReplyListBean>>> getForwardReplyList(String isForward, int type, int topicId, int pageNum);

	Observable<Root<FocusClassBean>> getFocusClassList();

	/**
	 * Has the same return type as getFocusClassList; the implementation decides whether the two
	 * differ.
	 */
	Observable<Root<FocusClassBean>> getFocusClass();

	/**
	 * Action methods return a raw Root with no typed payload.
	 */
	Observable<Root> saveForumTopic(String token, String focusId, String topicContent, String imgIds);

	/**
	 * The caller builds the multipart RequestBody; the result carries FilesBean.
	 */
	Observable<Root<FilesBean>> upload(String token, RequestBody files);

	Observable<Root<PageBean<AttentionTopicListBean>>> getForumTopicList(String userId, String toUserId, String pageNum);

	Observable<Root<PageBean<AttentionTopicListBean>>> getTopicListByFocus(String userId, String focusId, String orderBy, String pageNum);

	Observable<Root<PageBean<LittleBean>>> getSmallKnowledge(String focusId, String pageNum);

	Observable<Root<LittleContentBean>> getSmallKnowledgeDetail(String userId, String topicId);

	/**
	 * forwardedUserId and comment go with the forwarded topic.
	 */
	Observable<Root> forwardTopic(String token, String forwardedUserId, String topicId, String comment, String isForward);

	Observable<Root> evaluateTopic(String token, String type, String topicId, String content);

	Observable<Root> collectTopic(String token, String type, String topicId);

	Observable<Root> cancelCollect(String token, String type, String topicId);

	Observable<Root> upvoteTopic(String token, String type, String topicId);

	Observable<Root> cancelUpvoteTopic(String token, String type, String topicId);

	/**
	 * Returns TransmitInfoBean for the given isForward flag and topic.
	 */
	Observable<Root<TransmitInfoBean>> getTopicInfoById(String isForward, String topicId);

	Observable<Root<FindDataBean>> getFindPageData(String token, String pageNum);

	Observable<Root<CircleHeaderBean>> getTopicHomePageUserInfo(String userId, String toUserId);

	Observable<Root<HotTopicsBean>> getAllHotTopic();

	Observable<Root<PageBean<AttentionTopicListBean>>> getTopicListByKeyword(String userId, String topicId, String pageNum);

	/**
	 * The page number is an int here, like getForwardReplyList.
	 */
	Observable<Root<PageBean<ReplyListBean>>> getKnowledgeEvalList(String topicId, int pageNum);

	/**
	 * Same shape as getTopicListByFocus but with no orderBy argument.
	 */
	Observable<Root<PageBean<AttentionTopicListBean>>> getTopicListByClass(String userId, String focusId, String pageNum);
}
