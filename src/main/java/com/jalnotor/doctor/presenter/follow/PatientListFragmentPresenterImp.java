/*
 * Loads the patient list page by page with region, illness, danger and ordering filters, and
 * pushes each page to the view. refresh and loadMore turn "-1" or -1 filters into empty strings
 * and call getPatientList with page 0 or currentPage + 1. getPatientList cancels any earlier
 * request held in subscription. On a code-1 reply it records the page, sorts when asked, and
 * updates the view. getAllPatientList asks for up to 100000 rows at once and leaves currentPage
 * alone.
 */
package com.jalnotor.doctor.presenter.follow;

import com.orhanobut.logger.Logger;
import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.PatientListFragmentApi;
import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.follow.Patient;
import com.jalnotor.doctor.bean.follow.PatientList;
import com.jalnotor.doctor.module.follow.view.PatientListView;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.utils.ToastUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: 患者列表 presenter 实现
 */

public class PatientListFragmentPresenterImp implements PatientListFragmentPresenter {
    private final int PAGE_SIZE = 10;//每页加载的数量
    private final int PAGE_SIZE_ALL = 100000;//每页加载的数量
    private PatientListFragmentApi api;
    private PatientListView view;
    private String token;

    /**
     * Held so a new request can cancel one still pending, leaving only the latest response to
     * reach the view.
     */
    private Subscription subscription;//上一个网络请求

    /**
     * Last page loaded successfully, starting at 0; loadMore requests currentPage + 1.
     */
    private int currentPage;

    public PatientListFragmentPresenterImp(PatientListView view) {
        api = APIManager.sRetrofit.create(PatientListFragmentApi.class);
        this.view = view;
        this.token = (String) SPUtils.get(view.getContext(), "token", "");
    }

    private void getPatientList(String province, String city, String area, String illnessLevel, String dangerLevel, String orderByType, int page) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // The server takes an offset and a count: page 3 sends offset "30" and count "10".
        subscription = api.getPatientList(province, city, area, illnessLevel, dangerLevel, orderByType, token, (PAGE_SIZE * page) + "", PAGE_SIZE + "")
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Root<PatientList>>(view.getContext(), "getPatientList") {
                    @Override
                    public void failure(Object tag) {
                        view.networkComplete(tag);
                    }

                    @Override
                    public void succeed(Root<PatientList> root, Object tag) {
                        if (root.getCode() == 1) {
                            // Only updated on code 1, so after a failed loadMore the next loadMore
                            // asks for the same page again.
                            currentPage = page;
                            //因为随访那里调用的是同一个接口，为了区别，我在这里做了一个兼容处理
                            Logger.e(currentPage + " 当前页");
                            // orderByType arrives as a string and is parsed back; only 1 triggers
                            // the local sort.
                            if (Integer.parseInt(orderByType) == 1) {
                                Collections.sort(root.getResult().getPatientInfo(), new SortComp());
                            }
                            Logger.e("患者列表" + root.getResult().toString());
                            view.setData(root.getResult().getPatientInfo());
                            view.setDataOnlyForMainFollow(root.getResult());
                            // A full page of 10 or more rows means another page may exist; fewer
                            // rows end paging.
                            view.setHaveMore(root.getResult() != null && root.getResult().getPatientInfo().size() >= PAGE_SIZE);
                        } else {
                            ToastUtil.showToast(view.getContext(), root.getMsg());
                        }
                        view.networkComplete(tag);
                    }
                });
    }

    public void getAllPatientList(String province, String city, String area, String illnessLevel, String dangerLevel, String orderByType, int page) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Same request as getPatientList but with page size 100000, so page 0 sends offset "0" and
        // count "100000". No sort is applied and currentPage is not changed.
        subscription = api.getPatientList(province, city, area, illnessLevel, dangerLevel, orderByType, token, (PAGE_SIZE_ALL * page) + "", PAGE_SIZE_ALL + "")
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Root<PatientList>>(view.getContext(), "getPatientList") {
                    @Override
                    public void failure(Object tag) {
                        view.networkComplete(tag);
                    }

                    @Override
                    public void succeed(Root<PatientList> root, Object tag) {
                        if (root.getCode() == 1) {
                            view.setData(root.getResult().getPatientInfo());
                            view.setDataOnlyForMainFollow(root.getResult());
                            view.setHaveMore(root.getResult() != null && root.getResult().getPatientInfo().size() >= PAGE_SIZE_ALL);
                        } else {
                            ToastUtil.showToast(view.getContext(), root.getMsg());
                        }
                        view.networkComplete(tag);
                    }
                });
    }

    @Override
    public void refresh(String province, String city, String area, int illnessLevel, int dangerLevel, int orderByType) {
        // "-1" and -1 mean no filter and become "". For example, refresh("-1","c","-1",2,-1,1)
        // sends province "", city "c", area "", illness "2", danger "", order "1" and page 0.
        getPatientList(
                (province.equals("-1") ? "" : province + ""),
                (city.equals("-1") ? "" : city + ""),
                (area.equals("-1") ? "" : area + ""),
                (illnessLevel == -1 ? "" : illnessLevel + ""),
                (dangerLevel == -1 ? "" : dangerLevel + ""),
                orderByType + "", 0
        );
    }

    @Override
    public void loadMore(String province, String city, String area, int illnessLevel, int dangerLevel, int orderByType) {
        // Uses the same filter mapping as refresh. Only the page number is kept here, so the
        // caller must pass the same filters again.
        getPatientList(
                (province.equals("-1") ? "" : province + ""),
                (city.equals("-1") ? "" : city + ""),
                (area.equals("-1") ? "" : area + ""),
                (illnessLevel == -1 ? "" : illnessLevel + ""),
                (dangerLevel == -1 ? "" : dangerLevel + ""),
                orderByType + "", currentPage + 1
        );
    }

    /**
     * Sorts ascending by the first entry of each patient's follow-up dates. Patients without one
     * compare equal to each other and sort after every dated patient.
     */
    class SortComp implements Comparator<Patient> {
        @Override
        public int compare(Patient lhs, Patient rhs) {
            // 没有随访日期的患者排在后面
            return noDate(lhs) ? (noDate(rhs) ? 0 : 1)
                    : noDate(rhs) ? -1
                    : ((string2long(lhs.getFollowupDate().get(0).followupDate)
                    > string2long(rhs.getFollowupDate().get(0).followupDate))
                    ? 1 : ((string2long(lhs.getFollowupDate().get(0).followupDate) < string2long(rhs.getFollowupDate().get(0).followupDate))
                    ? -1 : 0));
        }

        /**
         * A patient has no date when the list is empty, its first entry is null, or that entry's
         * date string is empty.
         */
        private boolean noDate(Patient p) {
            return p.getFollowupDate().isEmpty() || p.getFollowupDate().get(0) == null
                    || p.getFollowupDate().get(0).followupDate.isEmpty();
        }

        private long string2long(String time) {
            // Strips "-", ":" and spaces, so "YYYY-MM-DD hh:mm" becomes the number YYYYMMDDhhmm.
            // Numeric order matches time order only when all dates share one layout.
            // Long.parseLong throws NumberFormatException if any other character is left.
            String s = time.trim().replace("-", "").replace(":", "").replace(" ", "");
            return Long.parseLong(s);
        }
    }
}
