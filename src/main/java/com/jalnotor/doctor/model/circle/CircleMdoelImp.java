/*
 * Implements CircleModel by forwarding each call to a Retrofit proxy of CircleAPI or FileAPI. Each
 * method adds a timeout and subscribeOn(Schedulers.newThread()). The returned Observables do
 * nothing until subscribed, and each subscription starts the request on a new thread. When the
 * timeout passes with no emission, the stream fails with a TimeoutException. Callers must choose
 * their own observeOn thread before touching views.
 */
package com.jalnotor.doctor.model.circle;

import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.CircleAPI;
import com.jalnotor.doctor.api.FileAPI;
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

import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

import rx.Observable;
import rx.schedulers.Schedulers;

public class CircleMdoelImp implements CircleModel {

	/**
	 * Both proxies are created when the instance is constructed, so APIManager.sRetrofit must
	 * already be set; a null there throws here.
	 */
	private FileAPI fileAPI = APIManager.sRetrofit.create(FileAPI.class);
	private CircleAPI circleAPI = APIManager.sRetrofit.create(CircleAPI.class);

	@Override
	public Observable<Root<PageBean<AttentionTopicListBean>>> getAttentionTopicList(String token, String pageNum) {
		// The 20-second timeout is the default for lookups and actions in this class.
		return circleAPI.getAttentionTopicList(token, pageNum)
				.timeout(20, TimeUnit.SECONDS)
				.subscribeOn(Schedulers.newThread());
	}

	@Override
	public Observable<Root<TopicStatusBean>> getForwardEvalUpvote(String isForward, int topicId) {

		// isForward and topicId are passed through unchanged.
		return circleAPI.getForwardEvalUpvote(isForward,topicId)
				.timeout(20, TimeUnit.SECONDS)
				.subscribeOn(Schedulers.newThread());
	}

	@Override
	public Observable<Root<PageBean<ReplyListBean>>> getForwardReplyList(String isForward, int type, int topicId, int pageNum)
	{

		// The paging number is an int here, while most list methods take it as a String.
		return circleAPI.getForwardReplyList(isForward,type,topicId, pageNum)
				.timeout(20, TimeUnit.SECONDS)
				.subscribeOn(Schedulers.newThread());
	}

	@Override
	public Observable<Root<FocusClassBean>> getFocusClassList() {
		return circleAPI.getFocusClassList()
				.timeout(20, TimeUnit.SECONDS)
				.subscribeOn(Schedulers.newThread());
	}

	@Override
	public Observable<Root<FocusClassBean>> getFocusClass() {
		// Calls the same getFocusClassList endpoint as getFocusClassList, so both methods yield
		// the same stream.
		return circleAPI.getFocusClassList()
				.timeout(20, TimeUnit.SECONDS)
				.subscribeOn(Schedulers.newThread());
	}

	@Override
	public Observable<Root> saveForumTopic(String token, String focusId, String topicContent, String imgIds) {
		return circleAPI.saveForumTopic(token, focusId, topicContent, imgIds)
				.timeout(20, TimeUnit.SECONDS)
				.subscribeOn(Schedulers.newThread());
	}

	@Override
	public Observable<Root<FilesBean>> upload(String token, RequestBody files) {
		// Uploads get 120 seconds instead of 20, leaving room for the request body to transfer.
		return fileAPI
				.upload(token, files)
				.timeout(120, TimeUnit.SECONDS)
				.subscribeOn(Schedulers.newThread());
	}

	@Override
	public Observable<Root<PageBean<AttentionTopicListBean>>> getForumTopicList(String userId, String toUserId, String pageNum) {
		// Also uses the longer 120-second timeout, like upload.
		return circleAPI.getForumTopicList(userId, toUserId, pageNum)
				.timeout(120, TimeUnit.SECONDS)
				.subscribeOn(Schedulers.newThread());
	}

	@Override
	public Observable<Root<PageBean<AttentionTopicListBean>>> getTopicListByFocus(String userId, String focusId, String orderBy, String pageNum) {
		// Also uses the longer 120-second timeout; orderBy is passed to the API unchanged.
		return circleAPI.getTopicListByFocus(userId, focusId,orderBy, pageNum)
				.timeout(120, TimeUnit.SECONDS)
				.subscribeOn(Schedulers.newThread());
	}

	@Override
	public Observable<Root<PageBean<LittleBean>>> getSmallKnowledge(String focusId, String pageNum) {

		return circleAPI.getSmallKnowledge(focusId, pageNum)
				.timeout(20, TimeUnit.SECONDS)
				.subscribeOn(Schedulers.newThread());
	}

	@Override
	public Observable<Root<LittleContentBean>> getSmallKnowledgeDetail(String userId, String topicId) {
		return circleAPI.getSmallKnowledgeDetail(userId, topicId)
				.timeout(20, TimeUnit.SECONDS)
				.subscribeOn(Schedulers.newThread());
	}

	@Override
	public Observable<Root> forwardTopic(String token, String forwardedUserId, String topicId, String comment, String isForward) {

		// Action calls like this one return a raw Root, with no typed payload.
		return circleAPI.forwardTopic(token, forwardedUserId, topicId, comment, isForward)
				.timeout(20, TimeUnit.SECONDS)
				.subscribeOn(Schedulers.newThread());
	}

	@Override
	public Observable<Root> evaluateTopic(String token, String type, String topicId, String content) {
		// type and content go to the API unchanged, and nothing is checked locally.
		return circleAPI.evaluateTopic(token, type, topicId, content)
				.timeout(20, TimeUnit.SECONDS)
				.subscribeOn(Schedulers.newThread());
	}

	@Override
	public Observable<Root> collectTopic(String token, String type, String topicId) {
		// collectTopic and cancelCollect take the same arguments and differ only in the endpoint
		// they call.
		return circleAPI.collectTopic(token, type, topicId)
				.timeout(20, TimeUnit.SECONDS)
				.subscribeOn(Schedulers.newThread());
	}

	@Override
	public Observable<Root> cancelCollect(String token, String type, String topicId) {
		return circleAPI.cancelCollect(token, type, topicId)
				.timeout(20, TimeUnit.SECONDS)
				.subscribeOn(Schedulers.newThread());
	}

	@Override
	public Observable<Root> upvoteTopic(String token, String type, String topicId) {
		// upvoteTopic and cancelUpvoteTopic are likewise paired by endpoint.
		return circleAPI.upvoteTopic(token, type, topicId)
				.timeout(20, TimeUnit.SECONDS)
				.subscribeOn(Schedulers.newThread());
	}

	@Override
	public Observable<Root> cancelUpvoteTopic(String token, String type, String topicId) {
		return circleAPI.cancelUpvoteTopic(token, type, topicId)
				.timeout(20, TimeUnit.SECONDS)
				.subscribeOn(Schedulers.newThread());
	}

	@Override
	public Observable<Root<TransmitInfoBean>> getTopicInfoById(String isForward, String topicId) {
		// isForward is passed through unchanged.
		return circleAPI.getTopicInfoById(isForward, topicId)
				.timeout(20, TimeUnit.SECONDS)
				.subscribeOn(Schedulers.newThread());
	}

	@Override
	public Observable<Root<FindDataBean>> getFindPageData(String token, String pageNum) {
		// Always passes the literal "1" as the first argument, ahead of the token and page number.
		return circleAPI.getFindPageData("1",token, pageNum)
				.timeout(20, TimeUnit.SECONDS)
				.subscribeOn(Schedulers.newThread());
	}

	@Override
	public Observable<Root<CircleHeaderBean>> getTopicHomePageUserInfo(String userId, String toUserId) {
		return circleAPI.getTopicHomePageUserInfo(userId, toUserId)
				.timeout(20, TimeUnit.SECONDS)
				.subscribeOn(Schedulers.newThread());
	}

	@Override
	public Observable<Root<HotTopicsBean>> getAllHotTopic() {
		// Takes no arguments; each subscription issues a fresh request.
		return circleAPI.getAllHotTopic()
				.timeout(20, TimeUnit.SECONDS)
				.subscribeOn(Schedulers.newThread());
	}

	@Override
	public Observable<Root<PageBean<AttentionTopicListBean>>> getTopicListByKeyword(String userId, String topicId, String pageNum) {
		return circleAPI.getTopicListByKeyword(userId, topicId, pageNum)
				.timeout(20, TimeUnit.SECONDS)
				.subscribeOn(Schedulers.newThread());
	}

	@Override
	public Observable<Root<PageBean<ReplyListBean>>> getKnowledgeEvalList(String topicId, int pageNum) {
		// The topic id is a String here, while getForwardReplyList takes an int.
		return circleAPI.getKnowledgeEvalList(topicId,pageNum)
				.timeout(20, TimeUnit.SECONDS)
				.subscribeOn(Schedulers.newThread());
	}

	@Override
	public Observable<Root<PageBean<AttentionTopicListBean>>> getTopicListByClass(String userId, String focusId, String pageNum) {
		// Uses the same argument order as getTopicListByFocus, minus orderBy.
		return circleAPI.getTopicListByClass(userId, focusId,pageNum)
				.timeout(20, TimeUnit.SECONDS)
				.subscribeOn(Schedulers.newThread());
	}
}
