/*
 * Loads a patient's condition feedback reports in pages of 30 for a
 * PatientConditionFeedbackListView. refresh asks for page 0, and loadMore asks for the page after
 * currentPage. getFeedbackList makes the request and records the page once a reply arrives.
 */
package com.jalnotor.doctor.presenter.follow.info;

import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.follow.PatientConditionFeedbackListAPI;
import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.follow.PatientReportedListBean;
import com.jalnotor.doctor.module.follow.info.view.PatientConditionFeedbackListView;
import com.jalnotor.doctor.presenter.follow.BaseSubscriber;
import com.jalnotor.doctor.utils.SPUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PatientConditionFeedbackListPresenterImp implements PatientConditionFeedbackListPresenter {

	private PatientConditionFeedbackListView view;
	private String token;
	private PatientConditionFeedbackListAPI api = APIManager.sRetrofit.create(PatientConditionFeedbackListAPI.class);

	public PatientConditionFeedbackListPresenterImp(PatientConditionFeedbackListView view) {
		super();
		this.view = view;
		// The token is read once here and reused by every page request.
		token = (String) SPUtils.get(view.getContext(), "token", "");
	}

	/**
	 * http 请求
	 * @param patientId user id
	 * @param page current page
	 */
	public void getFeedbackList(String patientId, final int page) {

		// The offset is page times 30, so page 3 starts at row 90 and asks for 30 rows.
		api.patientReportedList(token, patientId, page * PAGE_SIZE + "", PAGE_SIZE + "")
				.timeout(20, TimeUnit.SECONDS)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<Root<List<PatientReportedListBean>>>(view.getContext()) {
					@Override
					public void failure(Object tag) {
						view.networkComplete(tag);
					}

					@Override
					public void succeed(Root<List<PatientReportedListBean>> root, Object tag) {

						// The data reaches the view before networkComplete, the reverse of the
						// order the history presenter uses.
						view.setDate(root.getResult());

						view.networkComplete(tag);
						// Set only on success, so a failed loadMore leaves the page unchanged and
						// the next attempt repeats it.
						currentPage = page;

					}
				});
	}

	@Override
	public void refresh(String patientId) {
		getFeedbackList(patientId, 0);
	}

	@Override
	public void loadMore(String patientId) {
		getFeedbackList(patientId, currentPage + 1);
	}

	private final int PAGE_SIZE = 30;
	private int currentPage;
}
