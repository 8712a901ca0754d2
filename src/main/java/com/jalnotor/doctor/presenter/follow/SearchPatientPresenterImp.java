/*
 * Searches patients by keyword in pages of 30. refresh starts at page 0, and loadMore asks for the
 * page after the last one accepted. Each reply updates the list and the has-more flag on the main
 * thread. The keyword is not stored between calls, so loadMore should get the same keyword as the
 * refresh it continues, or the offsets run over a different result set.
 */
package com.jalnotor.doctor.presenter.follow;

import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.follow.SearchPatientAPI;
import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.follow.SearchPatientBean;
import com.jalnotor.doctor.module.follow.view.SearchView;
import com.jalnotor.doctor.utils.SPUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 搜索(病人)
 */
public class SearchPatientPresenterImp implements SearchPatientPresenter {
    /**
     * Zero-based and 0 by default; it moves only when a reply carries code 1.
     */
    private int currentPage;
    private final int PAGE_SIZE = 30;
    private SearchView view;
    SearchPatientAPI api = APIManager.sRetrofit.create(SearchPatientAPI.class);
    private String token;

    public SearchPatientPresenterImp(SearchView view) {
        this.view = view;
        token = (String) SPUtils.get(view.getContext(), "token", "");
    }

    @Override
    public void refresh(String keyWord) {
        search(keyWord, 0);
    }

    @Override
    public void loadMore(String keyWord) {
        search(keyWord, currentPage + 1);
    }

    public void search(String keyWord, final int page) {
        // The offset is page times 30, so page 3 sends offset "90" with limit "30".
        api.search(token, keyWord, (page * PAGE_SIZE) + "", PAGE_SIZE + "").timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Root<List<SearchPatientBean>>>(view.getContext()) {
                    @Override
                    public void failure(Object tag) {
                        view.networkComplete(tag);
                    }

                    @Override
                    public void succeed(Root<List<SearchPatientBean>> root, Object tag) {
                        view.networkComplete(tag);
                        if (root.getCode() == 1) {
                            currentPage = page;
                            view.setData(root.getResult());
                        }
                        // This is computed even when the code is not 1, from whatever result came
                        // back. 30 rows means more may follow; fewer rows, or null, means no more.
                        view.setHaveMore(root.getResult() != null && root.getResult().size() == PAGE_SIZE);
                        view.networkComplete(tag);
                    }
                });
    }
}
