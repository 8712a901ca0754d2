/*
 * Joins a video-play view to a repository. The constructor stores both and then registers this
 * object with the view as its presenter.
 */
package com.jalnotor.doctor.presenter.academic;

import android.support.annotation.NonNull;

import com.jalnotor.doctor.model.academic.VideoPlayRepository;
import com.jalnotor.doctor.module.academic.VideoPlayContract;

/**
 * Also implements VideoPlayRepository, so this object can be passed wherever that type is
 * expected.
 */
public class VideoPlayPresenterImp implements VideoPlayContract.Presenter, VideoPlayRepository {

    private VideoPlayContract.View         mView;
    private VideoPlayRepository   mRepository;

    public VideoPlayPresenterImp(@NonNull VideoPlayContract.View academicView, @NonNull VideoPlayRepository academicRepository) {
        this.mView = academicView;
        this.mRepository = academicRepository;
        // Runs last so that the view gets a presenter whose view and repository fields are already
        // set.
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }


    @Override
    public void onNetWorkError() {

    }

    @Override
    public void onClickBtn(@NonNull int id) {

    }

    @Override
    public void onItemClicked(@NonNull int id, Object object) {

    }

    @Override
    public void onLoadNextPage(int currentCount) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onDestroy() {

    }





}
