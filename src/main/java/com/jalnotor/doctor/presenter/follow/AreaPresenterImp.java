/*
 * Loads three nested levels of area lists from the server and hands each list to the matching
 * setItems call on the view. Every request sends the token read at construction, times out after
 * 20 seconds, runs on a new thread and delivers its result on the Android main thread.
 * BaseSubscriber screens the response code, so succeed runs only for code 1, and a timeout or
 * network error reaches failure through its onError. Both paths call networkComplete with the tag
 * first. On success a synthetic entry with id "-1" is put ahead of the server items.
 */
package com.jalnotor.doctor.presenter.follow;

import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.follow.AreaAPI;
import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.follow.AreaBean;
import com.jalnotor.doctor.module.follow.view.OrderByUIControlView;
import com.jalnotor.doctor.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AreaPresenterImp implements AreaPresenter{

    private OrderByUIControlView uiControlView;
    /**
     * Retrofit proxy built from the shared APIManager.sRetrofit instance when the presenter is
     * created.
     */
    private AreaAPI api = APIManager.sRetrofit.create(AreaAPI.class);
    private String TAG_AREA_LEVEL_2="AreaLevel2";
    private String TAG_AREA_LEVEL_3="AreaLevel3";
    private String token;
    private String batchId;

    public AreaPresenterImp(OrderByUIControlView uiControlView) {
        this.uiControlView=uiControlView;
        // Token and batchId are read once here, so a value saved to preferences later is not seen
        // by this instance.
        this.token=(String) SPUtils.get(uiControlView.getContext(),"token","");
        this.batchId=(String) SPUtils.get(uiControlView.getContext(),"batchId","");
    }

    @Override
    public void getAreaLevel1() {
        // The top level takes no parent id; its result fills the first list through setItems1.
        api.getAddress1(token)
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Root<List<AreaBean>>>(uiControlView.getContext()) {
                    @Override
                    public void failure(Object tag) {
                        uiControlView.networkComplete(tag);
                    }

                    @Override
                    public void succeed(Root<List<AreaBean>> response, Object tag) {
                        uiControlView.networkComplete(tag);
                        List<AreaBean> areaBeans=response.getResult();
                        // A null result is replaced by an empty list so the placeholder can still
                        // be inserted; the view then receives a single entry.
                        if (areaBeans==null){
                            areaBeans=new ArrayList<AreaBean>();
                        }
                        // Builds the entry named 全部 with id "-1" and inserts it at index 0, so
                        // server items shift down by one: a response of [A, B] reaches the view as
                        // [全部, A, B].
                        AreaBean areaBean=new AreaBean();
                        areaBean.areaName="全部";
                        areaBean.id="-1";
                        areaBeans.add(0,areaBean);
                        uiControlView.setItems1(areaBeans);
                    }
                });

    }

    @Override
    public void getAreaLevel2(String id) {
        // Requests the children of the area with the given id; the list, with the same placeholder
        // first, goes to setItems2.
        api.getAddress2(token,id)
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Root<List<AreaBean>>>(uiControlView.getContext()) {
                    @Override
                    public void failure(Object tag) {
                        uiControlView.networkComplete(tag);
                    }

                    @Override
                    public void succeed(Root<List<AreaBean>> response, Object tag) {
                        uiControlView.networkComplete(tag);
                        List<AreaBean> areaBeans=response.getResult();
                        if (areaBeans==null){
                            areaBeans=new ArrayList<AreaBean>();
                        }
                        AreaBean areaBean=new AreaBean();
                        areaBean.areaName="全部";
                        areaBean.id="-1";
                        areaBeans.add(0,areaBean);
                        uiControlView.setItems2(areaBeans);
                    }
                });
    }

    @Override
    public void getAreaLevel3(String id) {
        // Requests the children of the given level-2 id; the list, with the same placeholder
        // first, goes to setItems3.
        api.getAddress3(token,id)
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Root<List<AreaBean>>>(uiControlView.getContext()) {
                    @Override
                    public void failure(Object tag) {
                        uiControlView.networkComplete(tag);
                    }

                    @Override
                    public void succeed(Root<List<AreaBean>> response, Object tag) {
                        uiControlView.networkComplete(tag);
                        List<AreaBean> areaBeans=response.getResult();
                        if (areaBeans==null){
                            areaBeans=new ArrayList<AreaBean>();
                        }
                        AreaBean areaBean=new AreaBean();
                        areaBean.areaName="全部";
                        areaBean.id="-1";
                        areaBeans.add(0,areaBean);
                        uiControlView.setItems3(areaBeans);
                    }
                });
    }
}
