/*
 * Loads one tab of the follow-up progress screen a page at a time. refresh and loadMore both go
 * through getProgress, which picks the endpoint from the selected radio id and sends an offset and
 * page size. It then hands the list to the view on the main thread. currentPage is the only state
 * kept between calls, and it moves only when a reply arrives for the tab still selected.
 */
package com.jalnotor.doctor.presenter.follow;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.follow.ProgressFrAPI;
import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.follow.ProgressBean;
import com.jalnotor.doctor.module.follow.view.ProgressFragmentView;
import com.jalnotor.doctor.utils.SPUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 随访进度
 */
public class ProgressFrPresenterImp implements ProgressFrPresenter {
    /**
     * Sent as the limit and also used as the test for more data: only a full page of 20 rows tells
     * the view more may follow.
     */
    private final int PAGE_SIZE = 20;
    private String token;
    /**
     * Zero-based index of the last page shown; loadMore asks for the one after it.
     */
    private int currentPage = 0;
    private ProgressFragmentView view;
    ProgressFrAPI api = APIManager.sRetrofit.create(ProgressFrAPI.class);

    public ProgressFrPresenterImp(ProgressFragmentView view) {
        this.view = view;
        // The token is read once here, so a token stored later is not seen by this instance.
        token = (String) SPUtils.get(view.getContext(), "token", "");
    }

    /**
     * The offset is page times PAGE_SIZE, so page 2 sends offset "40" with limit "20". All four
     * endpoints take the same token, offset and limit strings.
     */
    public void getProgress(int radioId, final int page) {
        Observable<Root<List<ProgressBean>>> observable = null;
        switch (radioId) {
            case R.id.follow_up_progress_undone_radio://已逾期
                observable = api.getOvertime(token, (page * PAGE_SIZE) + "", PAGE_SIZE + "");
                break;
            case R.id.follow_up_progress_records_radio://随访记录
                observable = api.getRecord(token, (page * PAGE_SIZE) + "", PAGE_SIZE + "");
                break;
            case R.id.follow_up_progress_performance_radio://随访完成率
                observable = api.getCompletion(token, (page * PAGE_SIZE) + "", PAGE_SIZE + "");
                break;
            case R.id.follow_up_progress_statistics_radio://随访统计
                observable = api.getStatistical(token, (page * PAGE_SIZE) + "", PAGE_SIZE + "");
                break;
            default:
                break;

        }
        // The request runs on a new thread and the callbacks run on the main thread, so the view
        // is touched only there. A reply slower than 20 seconds ends in a timeout error.
        observable.timeout(20, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Root<List<ProgressBean>>>(view.getContext(), radioId) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void failure(Object tag) {
                        view.networkComplete(tag);
                    }


                    @Override
                    public void succeed(Root<List<ProgressBean>> root, Object tag) {
                        //防止Tab切换时网络请求错乱，每个请求都带有对应Tab的tag，这里判断当前选中的tab和请求的tag是否一致，不一致不更新界面
                        if (view.getCurrentTag() == (int) tag) {
                            view.networkComplete(tag);
                            if (root.getResult() == null) {
                                view.setData(null, false, (int) tag);
                            } else {
                                List<ProgressBean> progressList = root.getResult();
                                // A full page of 20 rows gives true and 7 rows gives false. When
                                // exactly 20 rows remain, the next loadMore gets an empty list.
                                view.setData(progressList, progressList != null && progressList.size() == PAGE_SIZE, (int) tag);
                            }
                            currentPage = page;
                        }

                    }
                });
    }

    @Override
    public void refresh(int radioId) {
        getProgress(radioId, 0);
    }

    @Override
    public void loadMore(int radioId) {
        // Two loadMore calls made before the first reply ask for the same page, since currentPage
        // changes only in succeed.
        getProgress(radioId, currentPage + 1);
    }
}
