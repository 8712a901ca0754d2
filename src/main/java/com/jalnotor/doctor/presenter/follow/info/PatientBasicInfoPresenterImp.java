/*
 * Fetches and saves a patient's basic information for a PatientBaseInfoView and supplies the lists
 * its pickers need. Three levels of areas come through areaAPI, and provinces and cities come
 * through the patient info service. Each method is one independent request with a 20-second
 * timeout. It runs on a new background thread and is delivered on the Android main thread. Each
 * callback first calls networkComplete and then hands its result to the matching view setter. The
 * lower-level area and city lookups pass the parent id back to the view, so the view knows which
 * parent each list belongs to.
 */
package com.jalnotor.doctor.presenter.follow.info;

import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.follow.AreaAPI;
import com.jalnotor.doctor.api.follow.PatientBasicInfoApi;
import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.follow.AreaBean;
import com.jalnotor.doctor.bean.follow.CityBean;
import com.jalnotor.doctor.bean.follow.DefBean;
import com.jalnotor.doctor.bean.follow.PatientBaseInfoBean;
import com.jalnotor.doctor.bean.follow.ProvinceBean;
import com.jalnotor.doctor.module.follow.info.view.PatientBaseInfoView;
import com.jalnotor.doctor.presenter.follow.BaseSubscriber;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PatientBasicInfoPresenterImp implements PatientBasicInfoPresenter {

    private PatientBaseInfoView view;
    private String token;

    /**
     * Two Retrofit services are built for each instance: this one for patient data, provinces,
     * cities and updates, and areaAPI for the three area levels.
     */
    PatientBasicInfoApi api = APIManager.sRetrofit.create(PatientBasicInfoApi.class);
    AreaAPI areaAPI = APIManager.sRetrofit.create(AreaAPI.class);

    /**
     * The token is read from SPUtils only here; every later request reuses it.
     */
    public PatientBasicInfoPresenterImp(PatientBaseInfoView view) {
        this.view = view;
        token = (String) SPUtils.get(view.getContext(),"token","");
    }

    @Override
    public void getPatientBaseInfo(String patientId) {
        api.getPatientBaseInfo(token, patientId)
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Root<PatientBaseInfoBean>>(view.getContext()) {
                    @Override
                    public void failure(Object tag) {
                        view.networkComplete(tag);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void succeed(Root<PatientBaseInfoBean> root, Object tag) {
                        view.networkComplete(tag);
                        view.setData(root.getResult());
                    }
                });

    }

    @Override
    public void getAreaLevel1() {
        areaAPI.getAddress1(token)
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Root<List<AreaBean>>>(view.getContext()) {
                    @Override
                    public void failure(Object tag) {
                        view.networkComplete(tag);
                    }

                    @Override
                    public void succeed(Root<List<AreaBean>> root, Object tag) {
                        view.networkComplete(tag);

                        List<AreaBean> items = root.getResult();
                        // A missing list becomes an empty one, so setStreet1 always receives a
                        // non-null list.
                        if (items == null) {
                            items = new ArrayList<AreaBean>();
                        }
                        view.setStreet1(items);
                    }
                });
    }

    @Override
    public void getAreaLevel2(final String id) {
        areaAPI.getAddress2(token, id)
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Root<List<AreaBean>>>(view.getContext()) {
                    @Override
                    public void failure(Object tag) {
                        view.networkComplete(tag);
                    }

                    @Override
                    public void succeed(Root<List<AreaBean>> root, Object tag) {

                        view.networkComplete(tag);

                        List<AreaBean> items = root.getResult();
                        if (items == null) {
                            items = new ArrayList<AreaBean>();
                        }
                        // id is the level-1 id the caller asked about. It is returned with its
                        // children so the view can match them to that parent.
                        view.setStreet2(id, items);
                    }
                });
    }

    @Override
    public void getAreaLevel3(final String id) {
        areaAPI.getAddress3(token, id)
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Root<List<AreaBean>>>(view.getContext()) {
                    @Override
                    public void failure(Object tag) {
                        view.networkComplete(tag);
                    }

                    @Override
                    public void succeed(Root<List<AreaBean>> root, Object tag) {

                        view.networkComplete(tag);

                        List<AreaBean> items = root.getResult();
                        if (items == null) {
                            items = new ArrayList<AreaBean>();
                        }
                        // Same pattern one level down: id is the level-2 parent whose children
                        // these are.
                        view.setStreet3(id, items);
                    }
                });
    }

    @Override
    public void getProvince() {
        // Unlike the area calls, the province and city requests send no token.
        api.getProvinceList()
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Root<ProvinceBean>>(view.getContext()) {
                    @Override
                    public void failure(Object tag) {
                        view.networkComplete(tag);
                    }

                    @Override
                    public void succeed(Root<ProvinceBean> root, Object tag) {

                        view.networkComplete(tag);

                        // The provinces sit in the provList field of the result, not in the result
                        // itself. A null provList becomes an empty list.
                        List<ProvinceBean.Province> items = root.getResult().provList;
                        if (items == null) {
                            items = new ArrayList<ProvinceBean.Province>();
                        }
                        view.setProvince(items);
                    }
                });
    }

    @Override
    public void getCity(final String provinceId) {
        // Appending an empty string gives the same text for a non-null id and the word null for a
        // null id.
        api.getCityByProvId(provinceId + "")
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Root<CityBean>>(view.getContext()) {
                    @Override
                    public void failure(Object tag) {
                        view.networkComplete(tag);
                    }

                    @Override
                    public void succeed(Root<CityBean> root, Object tag) {

                        view.networkComplete(tag);

                        // Cities come from cityList and are returned together with the province id
                        // they were asked for.
                        List<CityBean.City> items = root.getResult().cityList;
                        if (items == null) {
                            items = new ArrayList<CityBean.City>();
                        }
                        view.setCity(provinceId, items);
                    }
                });
    }

    @Override
    public void update(String status, String patientId, String sex, String birthday, String culture, String diagnosis, String illinessLevel, String dangerLevel, String useFlag, String name, String guardianJson, String koseki, String street, String memo, String shi, String qu, String jie, String she) {

        // All eighteen fields are sent in one call, with the token first. Every value is a String,
        // so swapping two arguments here would still compile and would send the wrong fields.
        api.updatePatientInfo(token,status,  patientId,  sex,  birthday,  culture,  diagnosis,  illinessLevel,  dangerLevel,  useFlag,  name,  guardianJson,  koseki,  street,  memo, shi, qu,  jie,  she)
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Root<DefBean>>(view.getContext()) {
                    @Override
                    public void failure(Object tag) {
                        view.networkComplete(tag);
                    }

                    @Override
                    public void succeed(Root<DefBean> root, Object tag) {
                        view.networkComplete(tag);
                        // On success only a "save succeeded" toast is shown; the view receives no
                        // data back.
                        ToastUtil.showToast(view.getContext(),"保存成功");
                    }
                });
    }
}
