/*
 * Presents the circle and topic screens. Each public method asks CircleModel for an RxJava
 * Observable, has results delivered on the Android main thread, and unwraps the Root envelope, in
 * which code 1 means success. On success the result goes to CircleView.success or directly into
 * the adapter or widgets passed in. Other codes show the server message through
 * CircleView.showWarn, and network errors mostly show a retry warning. Several list loaders share
 * the subscriber built by mSubscriber; publishing a topic runs a compress, upload and publish
 * chain, and getForwardEvalUpvote chains the counts, the reply list and tab switching.
 */
package com.jalnotor.doctor.presenter.circle;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.cicle.CommentAdapter;
import com.jalnotor.doctor.adapter.cicle.ConcernedAdapter;
import com.jalnotor.doctor.adapter.cicle.DiscoverAdapter;
import com.jalnotor.doctor.adapter.cicle.LittleAdapter;
import com.jalnotor.doctor.adapter.login.HospitalAdapter;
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
import com.jalnotor.doctor.model.circle.CircleMdoelImp;
import com.jalnotor.doctor.model.circle.CircleModel;
import com.jalnotor.doctor.module.cicle.CircleView;
import com.jalnotor.doctor.utils.MyViewHolder;
import com.jalnotor.doctor.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

public class CirclePresenterImp implements CirclePresenter {
    /**
     * Receives every outcome of this presenter: success payloads of several types, or warning text
     * for failures and non-1 response codes.
     */
    private CircleView circleView;
    /**
     * Source of all network Observables; created in the constructor, so each presenter has its own
     * CircleMdoelImp instance.
     */
    private CircleModel circleModel;

    public CirclePresenterImp(CircleView circleView) {
        this.circleView = circleView;
        this.circleModel = new CircleMdoelImp();
    }

    /**
     * Builds a new subscriber for a page of followed-topic items; it is used by
     * getAttentionTopicList, getForumTopicList and getTopicListByFocus. A fresh instance is
     * returned per call because an RxJava Subscriber can be subscribed only once and is
     * unsubscribed after it terminates.
     */
    private Subscriber mSubscriber() {
        return new Subscriber<Root<PageBean<AttentionTopicListBean>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Network and parse failures all end here, so the user sees one generic retry
                // message rather than the exception text.
                circleView.showWarn("网络错误，请重试");
            }

            @Override
            public void onNext(Root<PageBean<AttentionTopicListBean>> pageBeanRoot) {
                // A reply that arrives but carries a code other than 1 is a server-side refusal;
                // the server's own message is shown instead of passing data on.
                if (pageBeanRoot.getCode() != 1) {
                    circleView.showWarn(pageBeanRoot.getMsg());
                } else {
                    // The whole PageBean goes to the view, so the view, not this presenter, fills
                    // the list and checks whether this was the last page.
                    circleView.success(pageBeanRoot.getResult());
                }
            }
        };
    }

    @Override
    public void getAttentionTopicList(String token, int pageNum, final ConcernedAdapter mConcernedAdapter) {
        // The model takes the page number as a string, so 1 becomes "1".
        String page = String.valueOf(pageNum);
        circleModel.getAttentionTopicList(token, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mSubscriber()
                );

    }

    /**
     * Loads the forward, reply and upvote counts for one topic and writes them into the tabs and
     * the upvote label. When that request completes, it loads the list for the selected tab. It
     * also installs a tab listener that reloads the list whenever the user switches tabs.
     */
    @Override
    public void getForwardEvalUpvote(String isForward, final int topicId, final TabLayout t, final TextView tv, final CommentAdapter commentAdapter, final int pageNum) {
        circleModel.getForwardEvalUpvote(isForward, topicId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Root<TopicStatusBean>>() {
                    @Override
                    public void onCompleted() {
                        // Runs only after a successful stream end, so the list is requested after
                        // the counts arrived. The selected tab position is passed as the list
                        // type: 0 for the forward tab, 1 for the comment tab.
                        getForwardReplyList(isForward, t.getSelectedTabPosition(), topicId, pageNum, commentAdapter);

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        circleView.showWarn("网络错误，请重试");
                    }

                    @Override
                    public void onNext(Root<TopicStatusBean> topicStatusBeanRoot) {
                        if (topicStatusBeanRoot.getCode() != 1) {
                            circleView.showWarn(topicStatusBeanRoot.getMsg());
                        } else {
                            // Tab 0 shows the forward count and tab 1 the reply count, each as a
                            // label followed by the number (forward, comment); the TabLayout must
                            // already hold at least two tabs, or getTabAt returns null.
                            t.getTabAt(0).setText("转发 " + topicStatusBeanRoot.getResult().getForwardNum());
                            t.getTabAt(1).setText("评论 " + topicStatusBeanRoot.getResult().getReplyNum());
                            // The upvote count is shown in the separate TextView, not in a tab.
                            tv.setText("赞 " + topicStatusBeanRoot.getResult().getUpvoteNum());

                        }

                    }
                });
        // Replaces any listener set before, so calling this method again does not add a second
        // reload. Each tab switch reuses the pageNum captured here, not a page count kept
        // elsewhere.
        t.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The adapter is emptied first, so the forward and comment lists never mix when
                // the new list is appended by getForwardReplyList.
                commentAdapter.clearList();
                getForwardReplyList(isForward, t.getSelectedTabPosition(), topicId, pageNum, commentAdapter);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Fetches the focus class list and passes the whole FocusClassBean to the view, unlike
     * getFocusClass, which fills an adapter itself.
     */
    @Override
    public void getFocusClassList() {
        circleModel.getFocusClassList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Root<FocusClassBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        circleView.showWarn("网络错误,请重试");
                    }

                    @Override
                    public void onNext(Root<FocusClassBean> focusClassBeanRoot) {
                        if (focusClassBeanRoot.getCode() != 1) {
                            circleView.showWarn(focusClassBeanRoot.getMsg());

                        } else {
                            circleView.success(focusClassBeanRoot.getResult());
                        }
                    }
                });
    }

    /**
     * Fetches the same focus class list as getFocusClassList but turns it into rows for a
     * HospitalAdapter instead of notifying the view.
     */
    @Override
    public void getFocusClass(final HospitalAdapter hospitalAdapter) {
        circleModel.getFocusClassList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Root<FocusClassBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        circleView.showWarn("网络错误,请重试");
                    }

                    @Override
                    public void onNext(Root<FocusClassBean> focusClassBeanRoot) {
                        if (focusClassBeanRoot.getCode() != 1) {
                            circleView.showWarn(focusClassBeanRoot.getMsg());

                        } else {
                            // Each class becomes one map with key "focus" holding the class name
                            // and key "id" holding its numeric id as text, for example id 7
                            // becomes "7".
                            ArrayList<Map<String, String>> dataList = new ArrayList<>();
                            for (FocusClassBean.ClassListBean c : focusClassBeanRoot.getResult().getClassList()) {
                                Map<String, String> map = new HashMap<>();
                                map.put("focus", c.getClassName());
                                map.put("id", String.valueOf(c.getId()));
                                dataList.add(map);
                            }
                            // Clearing before update makes the adapter show exactly this response,
                            // even if the method is called again.
                            hospitalAdapter.clearList();
                            hospitalAdapter.update(dataList);

                        }
                    }
                });
    }

    /**
     * Publishes a new topic. With no image paths it publishes at once. Otherwise each path is
     * compressed with Luban and uploaded, the returned file ids are collected in imgs, and only
     * when every upload has finished are they joined and sent with the topic text.
     */
    @Override
    public void saveForumTopic(final String token, final String focusId,
                               final String topicContent, final List<String> bitmaps,
                               final Context context) {
        // Filled by onNext on the main thread and read in onCompleted, so it holds the ids of all
        // uploads that succeeded before the stream ended.
        final List<String> imgs = new ArrayList<>();
        if (bitmaps.size() > 0) {
            // compress each image, upload it, then publish with the collected file ids
            Observable.from(bitmaps)
                    .flatMap(new Func1<String, Observable<File>>() {
                        @Override
                        public Observable<File> call(String uri) {
                            Log.e("kdldkld", "uri="+uri.toString());
                            // Each entry is treated as a local file path, not a content URI.
                            File file = new File(uri);
                            Log.e("kdldkld", "file="+file.toString());
                            // Luban emits the compressed file, which the next flatMap uploads;
                            // flatMap can interleave several images, so upload replies may arrive
                            // in any order.
                            return Luban.get(context).load(file).asObservable();

                        }
                    }).flatMap(new Func1<File, Observable<Root<FilesBean>>>() {
                @Override
                public Observable<Root<FilesBean>> call(File file) {
                    Log.e("LubanSize", "" + file.length());
                    // The compressed file is sent as a multipart/form-data body through the
                    // model's upload call together with the token.
                    RequestBody requestFile =
                            RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    return circleModel.upload(token, requestFile);
                }
            }).timeout(120, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Root<FilesBean>>() {
                        // The 120-second timeout applies between emissions; if no upload reply
                        // arrives in that time the chain ends in onError, and publish is never
                        // called. subscribeOn starts the compress and upload work on a new thread.
                        @Override
                        public void onCompleted() {
                            // Builds the id list by prepending. For ids [a, b] the string goes ","
                            // then "a,," then "b,a,,", and cutting the last two characters leaves
                            // "b,a", so ids appear in reverse of their arrival order.
                            String files = ",";
                            for (String p : imgs) {
                                files = p + "," + files;
                            }
                            files = files.substring(0, files.length() - 2);
                            publish(token, focusId, topicContent, files);

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            circleView.showWarn("网络错误，请重试");
                        }

                        @Override
                        public void onNext(Root<FilesBean> filesBeanRoot) {
                            // Only the first successful file id of each upload reply is kept; one
                            // image is uploaded per request.
                            imgs.add(filesBeanRoot.getResult().getSuccessFiles().get(0).getFileId());

                        }
                    });
        } else {
            // Passing null tells publish there are no images attached.
            publish(token, focusId, topicContent, null);

        }
    }

    /**
     * Loads one page of a user's topics, as seen by userId, into the view through the shared page
     * subscriber.
     */
    @Override
    public void getForumTopicList(String userId, String toUserId, int pageNum, ConcernedAdapter mConcernedAdapter) {
        String page = String.valueOf(pageNum);
        circleModel.getForumTopicList(userId, toUserId, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mSubscriber());
    }

    @Override
    public void getTopicListByFocus(String userId, String focusId, String orderBy, int pageNum, ConcernedAdapter mConcernedAdapter) {
        // Page 1 means a fresh load, so old rows are removed before the view gets the new page;
        // later pages append.
        if (pageNum == 1) {
            mConcernedAdapter.clearList();
        }
        String page = String.valueOf(pageNum);
        circleModel.getTopicListByFocus(userId, focusId, orderBy, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mSubscriber());
    }

    @Override
    public void getSmallKnowledge(String focusId, int pageNum, final LittleAdapter mLittleAdapter) {
        if (pageNum == 1) {
            mLittleAdapter.clearList();
        }
        String page = String.valueOf(pageNum);
        circleModel.getSmallKnowledge(focusId, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Root<PageBean<LittleBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        circleView.showWarn("网络错误");
                    }

                    @Override
                    public void onNext(Root<PageBean<LittleBean>> pageBeanRoot) {
                        if (pageBeanRoot.getCode() != 1) {
                            circleView.showWarn(pageBeanRoot.getMsg());
                        } else {
                            mLittleAdapter.update(pageBeanRoot.getResult().getList());
                            // The view receives a Boolean here, not the list, and can use it to
                            // stop loading more pages.
                            circleView.success(pageBeanRoot.getResult().isLastPage());
                        }

                    }
                });
    }

    @Override
    public void getSmallKnowledgeDetail(String userId, String topicId) {
        circleModel.getSmallKnowledgeDetail(userId, topicId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Root<LittleContentBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        circleView.showWarn("网络错误");
                    }

                    @Override
                    public void onNext(Root<LittleContentBean> littleContentBeanRoot) {
                        if (littleContentBeanRoot.getCode() != 1) {
                            circleView.showWarn(littleContentBeanRoot.getMsg());
                        } else {
                            circleView.success(littleContentBeanRoot.getResult());
                        }
                    }
                });
    }

    @Override
    public void forwardTopic(String token, String forwardedUserId, String topicId,
                             String comment, String isForward) {
        circleModel.forwardTopic(token, forwardedUserId, topicId, comment, isForward)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Root>() {
                               @Override
                               public void onCompleted() {

                               }

                               // Network errors are only printed here, so the user sees no warning
                               // for a failed forward.
                               @Override
                               public void onError(Throwable e) {
                                   e.printStackTrace();
                               }

                               @Override
                               public void onNext(Root root) {
                                   if (root.getCode() != 1) {
                                       circleView.showWarn(root.getMsg());
                                   } else {
                                       circleView.success(null);
                                   }
                               }
                           }
                );
    }

    @Override
    public void evaluateTopic(String token, String type, String topicId, String content) {
        circleModel.evaluateTopic(token, type, topicId, content)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Root>() {
                               @Override
                               public void onCompleted() {

                               }

                               @Override
                               public void onError(Throwable e) {
                                   e.printStackTrace();
                               }

                               @Override
                               public void onNext(Root root) {
                                   if (root.getCode() != 1) {
                                       circleView.showWarn(root.getMsg());
                                   } else {
                                       circleView.success(null);
                                   }
                               }
                           }
                );
    }

    @Override
    public void collectTopic(String token, String type, String topicId) {
        circleModel.collectTopic(token, type, topicId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Root>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Root root) {
                        // The server message is shown whatever the code, so the same call reports
                        // both success and refusal to the user.
                        circleView.showWarn(root.getMsg());
                    }
                });
    }

    @Override
    public void cancelCollect(String token, String type, String topicId) {
        circleModel.cancelCollect(token, type, topicId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Root>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Root root) {
                        circleView.showWarn(root.getMsg());
                    }
                });
    }

    @Override
    public void upvoteTopic(String token, String type, String topicId) {
        circleModel.upvoteTopic(token, type, topicId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Root>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                    }

                    @Override
                    public void onNext(Root root) {
                        circleView.showWarn(root.getMsg());
                    }
                });
    }

    @Override
    public void cancelUpvoteTopic(String token, String type, String topicId) {
        circleModel.cancelUpvoteTopic(token, type, topicId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Root>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Root root) {
                        circleView.showWarn(root.getMsg());

                    }
                });
    }

    @Override
    public void getTopicInfoById(String isForward, String topicId,
                                 final SimpleDraweeView sdv, final TextView title, final TextView content) {
        circleModel.getTopicInfoById(isForward, topicId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Root<TransmitInfoBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Root<TransmitInfoBean> transmitInfoBeanRoot) {
                        if (transmitInfoBeanRoot.getCode() != 1) {
                            circleView.showWarn(transmitInfoBeanRoot.getMsg());
                        } else {
                            // An isAvatar of 1 means the image is shown as a circle; any other
                            // value clears the circle rounding, so a recycled view does not keep
                            // the last setting.
                            if (transmitInfoBeanRoot.getResult().getIsAvatar() == 1) {
                                ((GenericDraweeHierarchy) sdv.getHierarchy()).setRoundingParams(new RoundingParams().setRoundAsCircle(true));
                            } else {
                                ((GenericDraweeHierarchy) sdv.getHierarchy()).setRoundingParams(new RoundingParams().setRoundAsCircle(false));
                            }

                            sdv.setImageURI(Utils.getMinImgUrl(transmitInfoBeanRoot.getResult().getImgUrl()));
                            // The nickname is shown with an "@" prefix, for example "@name".
                            title.setText("@" + transmitInfoBeanRoot.getResult().getNickName());
                            content.setText(transmitInfoBeanRoot.getResult().getTopicContent());

                        }

                    }
                });
    }

    @Override
    public void getFindPageData(String token, int pageNum, View view, final DiscoverAdapter mDiscoverAdapter) {
        // The four hot-topic labels are looked up before the request starts, so the view must
        // already contain tv_hot1 to tv_hot4.
        final TextView hot1 = (TextView) MyViewHolder.get(view, R.id.tv_hot1);
        final TextView hot2 = (TextView) MyViewHolder.get(view, R.id.tv_hot2);
        final TextView hot3 = (TextView) MyViewHolder.get(view, R.id.tv_hot3);
        final TextView hot4 = (TextView) MyViewHolder.get(view, R.id.tv_hot4);
        circleModel.getFindPageData(token, String.valueOf(pageNum))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Root<FindDataBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Unlike most methods here, the exception text itself is shown to the
                        // user.
                        circleView.showWarn(e.toString());
                    }

                    @Override
                    public void onNext(Root<FindDataBean> findDataBeanRoot) {
                        if (findDataBeanRoot.getCode() != 1) {
                            circleView.showWarn(findDataBeanRoot.getMsg());

                        } else if (findDataBeanRoot.getCode() != 1) {
                            circleView.showWarn(findDataBeanRoot.getMsg());
                        } else {
                            // The hot list must hold at least four entries; get throws for a
                            // missing index, and labels are filled in list order.
                            hot1.setText(findDataBeanRoot.getResult().getHotList().get(0).getTopicName());
                            hot2.setText(findDataBeanRoot.getResult().getHotList().get(1).getTopicName());
                            hot3.setText(findDataBeanRoot.getResult().getHotList().get(2).getTopicName());
                            hot4.setText(findDataBeanRoot.getResult().getHotList().get(3).getTopicName());
                            // Recommended items are appended, and this method never clears the
                            // adapter, so the caller must clear it before reloading page 1.
                            mDiscoverAdapter.update(findDataBeanRoot.getResult().getRecomPage().getList());
                            circleView.success(findDataBeanRoot.getResult().getRecomPage().isLastPage());
                        }
                    }
                });

    }

    @Override
    public void getTopicHomePageUserInfo(String userId, String toUserId) {
        circleModel.getTopicHomePageUserInfo(userId, toUserId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Root<CircleHeaderBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Root<CircleHeaderBean> circleHeaderBeanRoot) {
                        if (circleHeaderBeanRoot.getCode() != 1) {
                            circleView.showWarn(circleHeaderBeanRoot.getMsg());
                        } else {
                            circleView.success(circleHeaderBeanRoot.getResult());
                        }
                    }
                });

    }

    @Override
    public void getAllHotTopic() {
        circleModel.getAllHotTopic()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Root<HotTopicsBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Root<HotTopicsBean> hotTopicsBeanRoot) {
                        if (hotTopicsBeanRoot.getCode() != 1) {
                            circleView.showWarn(hotTopicsBeanRoot.getMsg());
                        } else {
                            circleView.success(hotTopicsBeanRoot.getResult());

                        }
                    }
                });
    }

    @Override
    public void getTopicListByKeyword(String userId, String topicId, int pageNum, ConcernedAdapter mConcernedAdapter) {
        // Page 1 clears the list before the shared subscriber delivers the first page; later pages
        // append.
        if (pageNum == 1) {
            mConcernedAdapter.clearList();
        }
        String page = String.valueOf(pageNum);
        circleModel.getTopicListByKeyword(userId, topicId, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mSubscriber());
    }

    @Override
    public void getKnowledgeEvalList(String topicId, int pageNum, final CommentAdapter mCommentAdapter) {
        // Unlike the other page loaders, the page number goes to the model as an int, not as a
        // string.
        circleModel.getKnowledgeEvalList(topicId, pageNum)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Root<PageBean<ReplyListBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Root<PageBean<ReplyListBean>> pageBeanRoot) {
                        if (pageBeanRoot.getCode() != 1) {
                            circleView.showWarn(pageBeanRoot.getMsg());
                        } else {
                            // Rows are appended, and the adapter is never cleared here, so the
                            // caller must clear it before reloading from page 1.
                            mCommentAdapter.update(pageBeanRoot.getResult().getList());
                            circleView.success(pageBeanRoot.getResult().isLastPage());
                        }
                    }
                });

    }

    @Override
    public void getTopicListByClass(String userId, String focusId, int pageNum) {
        String page = String.valueOf(pageNum);
        circleModel.getTopicListByClass(userId, focusId, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Root<PageBean<AttentionTopicListBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        circleView.showWarn("错误，请重试");
                    }

                    @Override
                    public void onNext(Root<PageBean<AttentionTopicListBean>> pageBeanRoot) {
                        if (pageBeanRoot.getCode() != 1) {
                            circleView.showWarn(pageBeanRoot.getMsg());
                        } else {
                            circleView.success(pageBeanRoot.getResult());
                        }
                    }
                });
    }

    /**
     * Final step of saveForumTopic: sends the topic text and the comma-joined image ids, or null
     * when there are no images.
     */
    private void publish(String token, String focusId, String topicContent, String imgIds) {
        circleModel.saveForumTopic(token, focusId, topicContent, imgIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Root>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        circleView.showWarn("网络错误，请重试");
                    }

                    @Override
                    public void onNext(Root root) {
                        if (root.getCode() != 1) {
                            circleView.showWarn(root.getMsg());
                        } else {
                            // On success the view receives the server message string, not a data
                            // object.
                            circleView.success(root.getMsg());
                        }
                    }
                });

    }

    /**
     * Loads a page of forward or reply entries for a topic; type is the tab position chosen in
     * getForwardEvalUpvote. It is called after the counts load and on every tab switch.
     */
    public void getForwardReplyList(String isForward, int type, int topicId, int pageNum, final CommentAdapter commentAdapter) {
        circleModel.getForwardReplyList(isForward, type, topicId, pageNum)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Root<PageBean<ReplyListBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        circleView.showWarn("网络错误，请重试");

                    }

                    @Override
                    public void onNext(Root<PageBean<ReplyListBean>> pageBeanRoot) {
                        if (pageBeanRoot.getCode() != 1) {
                            circleView.showWarn(pageBeanRoot.getMsg());
                        } else {
                            // New rows are appended; the tab listener clears the adapter before
                            // calling this, so switching tabs shows only one list.
                            commentAdapter.update(pageBeanRoot.getResult().getList());
                            circleView.success(pageBeanRoot.getResult().isLastPage());


                        }
                    }
                });
    }
}
