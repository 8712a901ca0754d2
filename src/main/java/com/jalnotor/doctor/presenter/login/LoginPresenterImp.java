/*
 * Turns login, registration, verification-code, password-reset and doctor-profile requests from
 * the view into calls on a LoginModelImp, and reports each outcome back to the LoginView. Each
 * public method checks its inputs, builds an Rx chain from the model's Observable, applies a
 * timeout, runs the request on a new thread and delivers results on the Android main thread. A
 * response whose code is 1 is treated as success and its result goes to loginView.success; any
 * other code shows the server's message through showWarn. Two flows chain a city-name lookup into
 * a second request, and one uploads an image before saving the profile it refers to.
 */
package com.jalnotor.doctor.presenter.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.login.CheckBean;
import com.jalnotor.doctor.bean.login.CityIdBean;
import com.jalnotor.doctor.bean.login.DeptBean;
import com.jalnotor.doctor.bean.login.HospitalBean;
import com.jalnotor.doctor.bean.login.LoginBean;
import com.jalnotor.doctor.bean.login.PositionBean;
import com.jalnotor.doctor.bean.login.VerifyCodeBean;
import com.jalnotor.doctor.bean.mine.FilesBean;
import com.jalnotor.doctor.model.login.LoginModel;
import com.jalnotor.doctor.model.login.LoginModelImp;
import com.jalnotor.doctor.module.login.LoginView;
import com.jalnotor.doctor.utils.ImageUtil;
import com.jalnotor.doctor.utils.MD5Util;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 登录逻辑类
 */

public class LoginPresenterImp implements LoginPresenter {

    /**
     * Created by the constructor and used by every method; each model call returns an Observable
     * that this class subscribes to itself.
     */
    private LoginModel loginModel;
    /**
     * Receives every warning, progress toggle and success callback, always on the main thread
     * because each chain ends with observeOn(AndroidSchedulers.mainThread()).
     */
    private LoginView loginView;

    /**
     * The view is supplied by the caller, while the model is always a fresh LoginModelImp, so
     * there is no way to inject a different model here.
     */
    public LoginPresenterImp(LoginView loginView) {
        this.loginView = loginView;
        this.loginModel = new LoginModelImp();
    }

    /**
     * Stops at the first empty field, warning about the mobile number before the password, so an
     * empty mobile and an empty password give only the mobile warning and no request is sent.
     */
    @Override
    public void login(int loginDevice, String mobile, String password, String clienId) {
        if (TextUtils.isEmpty(mobile)) {
            loginView.showWarn("请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            loginView.showWarn("请输入密码");
            return;
        }
        // Progress is shown only after validation passes, so an early return never leaves a
        // spinner visible.
        loginView.showProgress();
        // The password is hashed with MD5Util.md5 before it reaches the model, so the raw password
        // is never passed on; forgotPassword and register do the same.
        loginModel.login(loginDevice, mobile, MD5Util.md5(password), clienId)
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Root<LoginBean>>() {
                    // On success onNext leaves the progress visible and it is hidden here once the
                    // stream completes; on failure onNext has already hidden it.
                    @Override
                    public void onCompleted() {
                        loginView.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loginView.showWarn("网络错误，请重试");
                        loginView.hideProgress();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Root<LoginBean> result) {
                        // Any code other than 1 is a failure: progress is hidden and the server's
                        // message is shown instead of calling success.
                        if (result.getCode() != 1) {
                            loginView.hideProgress();
                            loginView.showWarn(result.getMsg());
                            return;
                        }
                        // Hands the LoginBean result to the view; the view decides what to do with
                        // it.
                        loginView.success(result.getResult());
                    }
                });
    }

    /**
     * Validates only the mobile number and shows no progress, so the view gets a warning in every
     * outcome: server message, network error or the code-sent notice.
     */
    @Override
    public void sendCode(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            loginView.showWarn("请输入手机号码");
            return;
        }
        // The 20-second timeout makes a stalled request end in onError, which shows the same
        // network-error warning as any other failure.
        loginModel.sendCode(mobile)
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Root<VerifyCodeBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loginView.showWarn("网络错误，请重试");
                        e.printStackTrace();
                    }

                    // Success here shows a confirmation text through showWarn rather than calling
                    // success, so the view gets no result object for a sent code.
                    @Override
                    public void onNext(Root<VerifyCodeBean> verifyCodeBean) {
                        if (verifyCodeBean.getCode() != 1) {
                            loginView.showWarn(verifyCodeBean.getMsg());
                            return;
                        }
                        loginView.showWarn("验证码发送成功");
                    }
                });
    }

    /**
     * Validation order is mobile, then verification code, then password; the first empty one is
     * reported and the request is skipped.
     */
    @Override
    public void register(String mobile, String password, String verifyCode, int doctorLevel, String clientId, int loginDevice) {
        if (TextUtils.isEmpty(mobile)) {
            loginView.showWarn("请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            loginView.showWarn("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            loginView.showWarn("请输入密码");
            return;
        }
        // Progress shown here is hidden in both onError and onNext, so onCompleted has nothing to
        // do.
        loginView.showProgress();
        loginModel.register(mobile, MD5Util.md5(password), verifyCode, doctorLevel, clientId, loginDevice)
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Root>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loginView.hideProgress();
                        loginView.showWarn("网络错误，请重试");
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Root registerBean) {
                        // Hidden before the code check so both the failure and success branches
                        // leave the progress off.
                        loginView.hideProgress();
                        if (registerBean.getCode() != 1) {
                            loginView.showWarn(registerBean.getMsg());
                            return;
                        }
                        loginView.success(registerBean.getResult());
                    }
                });
    }

    /**
     * Sends the mobile number to the model and forwards the raw Root result on code 1; it shows no
     * progress of its own.
     */
    @Override
    public void checkUser(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            loginView.showWarn("请输入手机号码");
            return;
        }
        // The subscriber uses the raw Root type, so the result passed to success is an untyped
        // Object and the view must know what to expect.
        loginModel.checkUser(mobile)
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Root>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loginView.hideProgress();
                        loginView.showWarn("网络错误，请重试");
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Root checkUserBean) {
                        if (checkUserBean.getCode() != 1) {
                            loginView.showWarn(checkUserBean.getMsg());
                            return;
                        }
                        loginView.success(checkUserBean.getResult());
                    }
                });
    }

    /**
     * Same three-field validation as register, but the new password is the last argument and is
     * hashed before sending.
     */
    @Override
    public void forgotPassword(String mobile, String verifyCode, String newPassword) {
        if (TextUtils.isEmpty(mobile)) {
            loginView.showWarn("请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            loginView.showWarn("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            loginView.showWarn("请输入密码");
            return;
        }
        loginView.showProgress();
        // Only the new password is hashed; mobile and verification code are sent as entered.
        loginModel.forgotPassword(mobile, verifyCode, MD5Util.md5(newPassword))
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Root>() {
                    // Progress is hidden on completion or error; a failure code only shows the
                    // message and relies on onCompleted to hide progress afterwards.
                    @Override
                    public void onCompleted() {
                        loginView.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loginView.hideProgress();
                        loginView.showWarn("网络错误，请重试");
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Root updatePasswordBean) {
                        if (updatePasswordBean.getCode() != 1) {
                            loginView.showWarn(updatePasswordBean.getMsg());
                            return;
                        }
                        loginView.success(updatePasswordBean.getResult());
                    }
                });
    }

    /**
     * Looks up the city id for a city name, then fetches that city's hospital list with the token;
     * both requests run inside one chain and one 20-second timeout.
     */
    @Override
    public void getCityIdByName(final String token, String cityName) {
        // The timeout is placed after flatMap, so it watches for the first hospital result and
        // therefore covers both requests together, not each separately.
        loginModel.getCityIdByName(cityName)
                .flatMap(new Func1<Root<CityIdBean>, Observable<Root<HospitalBean>>>() {
                    @Override
                    public Observable<Root<HospitalBean>> call(Root<CityIdBean> cityIdBeanRoot) {
                        if (cityIdBeanRoot.getCode() != 1) {
                            // A failed city lookup is passed through unchanged; the double cast
                            // through raw Root is allowed because generics are erased, and the
                            // subscriber only reads code and msg on that path.
                            return Observable.just((Root<HospitalBean>) (Root) cityIdBeanRoot);
                        }
                        // Only reached on code 1, so getResult() holds the CityIdBean whose id
                        // selects the hospital list.
                        return loginModel.getHospListByCityId(token, cityIdBeanRoot.getResult().getCityId());
                    }
                })
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Root<HospitalBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loginView.showWarn("网络错误，请重试");
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Root<HospitalBean> hosBeanRoot) {
                        // This check sees either the hospital-list response or the passed-through
                        // city-lookup failure, and both show their message the same way.
                        if (hosBeanRoot.getCode() != 1) {
                            loginView.showWarn(hosBeanRoot.getMsg());
                            return;
                        }
                        loginView.success(hosBeanRoot.getResult());
                    }
                });
    }

    /**
     * Sends a user-defined skill name for the given user with no validation, showing the server
     * message on failure and passing the result to success on code 1.
     */
    @Override
    public void saveUserDefineSkill(String userId, String skillName) {
        loginModel.saveUserDefineSkill(userId, skillName)
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Root>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loginView.showWarn("网络错误，请重试");
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Root addSkillBean) {
                        if (addSkillBean.getCode() != 1) {
                            loginView.showWarn(addSkillBean.getMsg());
                            return;
                        }
                        loginView.success(addSkillBean.getResult());
                    }
                });
    }

    /**
     * Saves a user-defined department under a hospital; on code 1 the view receives the new
     * DeptListBean.
     */
    @Override
    public void saveUserDefineDept(String token, String hospitalId, String deptName) {
        loginModel.saveUserDefineDept(token, hospitalId, deptName)
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Root<DeptBean.DeptListBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loginView.showWarn("网络错误，请重试");
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Root<DeptBean.DeptListBean> addDeptBeanRoot) {
                        if (addDeptBeanRoot.getCode() != 1) {
                            loginView.showWarn(addDeptBeanRoot.getMsg());
                            return;
                        }
                        loginView.success(addDeptBeanRoot.getResult());
                    }
                });
    }

    /**
     * Fetches the department list for a hospital; only a network error produces a warning.
     */
    @Override
    public void getDeptList(String token, String hospitalId) {
        loginModel.getDeptList(token, hospitalId)
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Root<DeptBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loginView.showWarn("网络错误，请重试");
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Root<DeptBean> deptBeanRoot) {
                        // Only code 1 reaches the view; any other code is dropped without a
                        // warning or callback.
                        if (deptBeanRoot.getCode() == 1) {
                            loginView.success(deptBeanRoot.getResult());
                        }
                    }
                });
    }

    /**
     * Loads the position list with no arguments, using the same silent handling of non-1 codes as
     * getDeptList.
     */
    @Override
    public void getPotisionList() {
        loginModel.getPotisionList()
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Root<PositionBean>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loginView.showWarn("网络错误，请重试");
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Root<PositionBean> positionBeanRoot) {
                        // A failure code here produces no callback at all, so the view sees
                        // nothing unless the request errors.
                        if (positionBeanRoot.getCode() == 1) {
                            loginView.success(positionBeanRoot.getResult());
                        }
                    }
                });
    }

    /**
     * Uploads the image at imageUri, stores the returned file id in checkBean as its certificate
     * id, then saves the profile fields; the whole chain shares a 60-second timeout.
     */
    @Override
    public void saveApproveProfile(Uri imageUri, final CheckBean checkBean, final Context context) {
        // Starting from Observable.just lets the bitmap decode and file conversion run on the new
        // thread chosen by subscribeOn rather than on the caller's thread.
        Observable.just(imageUri)
                // 上传图片
                .flatMap(new Func1<Uri, Observable<Root<FilesBean>>>() {
                    @Override
                    public Observable<Root<FilesBean>> call(Uri uri) {
                        // Starts as null and stays null if reading the image through the content
                        // resolver throws IOException, which is only printed.
                        Bitmap bitmap = null;
                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // ImageUtil.toFile turns the decoded bitmap into a File that becomes the
                        // upload body.
                        File file = ImageUtil.toFile(bitmap, context);

                        // The file is sent as a request body with the multipart/form-data media
                        // type, together with the token from checkBean.
                        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        return loginModel.upload(checkBean.getToken(), requestBody);
                    }
                })
                // 保存资料
                .flatMap(new Func1<Root<FilesBean>, Observable<Root>>() {
                    @Override
                    public Observable<Root> call(Root<FilesBean> filesBeanRoot) {
                        // A failed upload is passed straight to the subscriber as a Root, so the
                        // save request is skipped and the upload's message is shown.
                        if (filesBeanRoot.getCode() != 1) {
                            return Observable.<Root>just(filesBeanRoot);
                        }
                        // Takes the id of the first successfully uploaded file; checkBean is
                        // changed in place, so the caller's object keeps this certificate id
                        // afterwards.
                        checkBean.setCertId(filesBeanRoot.getResult().getSuccessFiles()
                                .get(0).getFileId());
                        // All profile fields come from checkBean, including the certificate id
                        // just set, so this call depends on the upload step having run first.
                        return loginModel.saveApproveProfile(checkBean.getUserId(), checkBean.getDoctorName(), checkBean.getHospId(), checkBean.getDeptId(), checkBean.getPositionId(), checkBean.getDeptTel(), checkBean.getCertId());
                    }
                })
                .timeout(60, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Root>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loginView.hideProgress();
                        loginView.showWarn("网络错误，请重试");
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Root savaProfileBean) {
                        // Progress is hidden on every delivered response, and on success the whole
                        // Root is passed to the view rather than its result.
                        loginView.hideProgress();
                        if (savaProfileBean.getCode() != 1) {
                            loginView.showWarn(savaProfileBean.getMsg());
                        } else {
                            loginView.success(savaProfileBean);
                        }
                    }
                });
    }

    /**
     * Sends the token to refresh the approval status; on code 1 the whole Root goes to success,
     * otherwise the server message is shown.
     */
    @Override
    public void updateApproveStatus(String token) {
        loginModel.updateApproveStatus(token)
                .timeout(60, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Root>() {
                    @Override
                    public void onCompleted() {

                    }

                    // This handler is empty, so a network failure or the 60-second timeout
                    // produces no warning and no callback.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Root savaProfileBean) {
                        if (savaProfileBean.getCode() != 1) {
                            loginView.showWarn(savaProfileBean.getMsg());
                        } else {
                            loginView.success(savaProfileBean);
                        }
                    }
                });
    }

    /**
     * Resolves the city name to an id, then saves a user-defined hospital with that id and the
     * given name; both requests share one 20-second timeout.
     */
    @Override
    public void saveUserDefineHospital(final String token, String city, final String hospitalName) {
        loginModel.getCityIdByName(city)
                .flatMap(new Func1<Root<CityIdBean>, Observable<Root<HospitalBean.HospListBean>>>() {
                    @Override
                    public Observable<Root<HospitalBean.HospListBean>> call(Root<CityIdBean> cityIdBeanRoot) {
                        if (cityIdBeanRoot.getCode() != 1) {
                            // Same raw-cast pass-through as getCityIdByName, so a failed city
                            // lookup reaches onNext with its own code and message.
                            return Observable.just((Root<HospitalBean.HospListBean>) (Root) cityIdBeanRoot);
                        }
                        // The token and hospital name are final so the anonymous Func1 can capture
                        // them for this second request.
                        return loginModel.saveUserDefineHospital(token, cityIdBeanRoot.getResult().getCityId(), hospitalName);
                    }
                })
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Root<HospitalBean.HospListBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        loginView.showWarn("网络错误，请重试");
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Root<HospitalBean.HospListBean> stringRoot) {
                        if (stringRoot.getCode() != 1) {
                            loginView.showWarn(stringRoot.getMsg());
                            return;
                        }
                        loginView.success(stringRoot.getResult());
                    }
                });
    }
}
