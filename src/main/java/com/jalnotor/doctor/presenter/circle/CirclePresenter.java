package com.jalnotor.doctor.presenter.circle;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalnotor.doctor.adapter.cicle.CommentAdapter;
import com.jalnotor.doctor.adapter.cicle.ConcernedAdapter;
import com.jalnotor.doctor.adapter.cicle.DiscoverAdapter;
import com.jalnotor.doctor.adapter.cicle.LittleAdapter;
import com.jalnotor.doctor.adapter.login.HospitalAdapter;

import java.util.List;

public interface CirclePresenter {

    /**
     * 获取所有专题
     */
    void getAllHotTopic();

    /**
     * 获取普通科室和医院科室列表
     */
    void getFocusClassList();


    /**
     * 获取普通科室和医院科室列表
     * @param classAdapter
     */
    void getFocusClass(HospitalAdapter classAdapter);


    /**
     * 获取普通科室ID获取主讨论区帖子
     * @param key
     * @param classId
     * @param page
     */
    void getTopicListByClass(String key,String classId,int page);

    /**
     * 根据专题Id获取主讨论帖子
     * @param userId
     * @param focusId
     * @param page
     * @param concernedAdapter
     */
    void getForumTopicList(String userId,String focusId,int page,ConcernedAdapter concernedAdapter);


    /**
     * 获取根据关键字搜索的筛选数据
     * @param userId
     * @param value
     * @param page
     */
    void getTopicListByKeyword(String userId, String value, int page, ConcernedAdapter concernedAdapter);

    /**
     * 获取在科室里搜索的筛选数据
     * @param keyword
     * @param focusId
     * @param userId
     * @param page
     * @param concernedAdapter
     */
    void getTopicListByFocus(final String userId, String focusId, String keyword,int page, ConcernedAdapter concernedAdapter);


    /**
     * 获取主讨论区详情
     * @param topicId
     * @param userId
     * @param ivAvatar
     * @param tvName
     * @param tvContent
     */
    void getTopicInfoById(String topicId, String userId, SimpleDraweeView ivAvatar,TextView tvName,TextView tvContent);

    /**
     * 获取评论，转发，赞
     * @param topicId
     * @param dataId
     * @param tabLayout
     */
    void getForwardEvalUpvote(String topicId, int dataId, TabLayout tabLayout, TextView tvAllEvaluate, CommentAdapter commentAdapter, int page);

    /**
     * 获取评论列表
     * @param topicId
     * @param page
     * @param commentAdapter
     */
    void getKnowledgeEvalList(String topicId, int page, CommentAdapter commentAdapter);

    /**
     * 发表评论
     * @param topicId
     * @param userId
     * @param content
     * @param token
     */
    void evaluateTopic(String topicId, String userId, String content, String token);

    /**
     * 收藏主题
     * @param topicId
     * @param userId
     * @param token
     */
    void collectTopic(String topicId, String userId, String token);

    /**
     * 取消收藏主题
     * @param topicId
     * @param userId
     * @param token
     */
    void cancelCollect(String topicId, String userId, String token);

    /**
     * 转发主题
     * @param topicId
     * @param userId
     * @param content
     * @param token
     */
    void forwardTopic(String topicId, String userId, String content, String token,String ivUrl);

    /**
     * 赞
     * @param topicId
     * @param userId
     * @param token
     */
    void upvoteTopic(String topicId, String userId, String token);

    /**
     * 取消赞
     * @param topicId
     * @param userId
     * @param token
     */
    void cancelUpvoteTopic(String topicId, String userId, String token);

    /**
     * 获取关注
     * @param currentId
     * @param page
     * @param concernedAdapter
     */
    void getAttentionTopicList(String currentId, int page, ConcernedAdapter concernedAdapter);

    /**
     * 发布图文帖子
     * @param userId
     * @param content
     * @param forumId
     * @param urlList
     * @param context
     */
    void saveForumTopic(String userId, String content, String forumId, List<String> urlList, Context context);

    /**
     * 获取发现页面 (小知识)的数据
     * @param currentId
     * @param page
     * @param view
     * @param discoverAdapter
     */
    void getFindPageData(String currentId, int page, View view, DiscoverAdapter discoverAdapter);

    /**
     * 获取首页小知识图文列表的数据
     * @param currentId
     * @param page
     * @param littleAdapter
     */
    void getSmallKnowledge(String currentId, int page, LittleAdapter littleAdapter);

    /**
     * 获取小知识分享内容的详情
     * @param titleId
     * @param currentId
     */
    void getSmallKnowledgeDetail(String titleId, String currentId);

    /**
     * 获取讨论区主页头像和昵称到我的讨论区
     * @param currentId
     * @param topicId
     */
    void getTopicHomePageUserInfo(String currentId, String topicId);




}
