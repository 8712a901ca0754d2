/*
 * Groups Retrofit endpoint declarations as nested interfaces inside a class that has no members of
 * its own, so each group can be handed to Retrofit as a separate service type. The groups cover
 * serving patients, system messages, chat and video consultation, search, academic videos, service
 * settings and prices, the weekly video schedule, version and account checks, orders and home
 * doctor plans. Most methods return their bean directly instead of a Root wrapper. The exceptions
 * are getShareContentByType and setVideoDate, so callers read results differently depending on the
 * method.
 */
package com.jalnotor.doctor.api;

import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.academic.VideoDetailBean;
import com.jalnotor.doctor.bean.academic.VideoKindListBean;
import com.jalnotor.doctor.bean.login.ProfieBean;
import com.jalnotor.doctor.bean.mine.CheckBankCardBean;
import com.jalnotor.doctor.bean.mine.MyHomeDocPlanBean;
import com.jalnotor.doctor.bean.mine.MyOrderBean;
import com.jalnotor.doctor.bean.mine.PlanHomeDocDetailBean;
import com.jalnotor.doctor.bean.mine.ShareBean;
import com.jalnotor.doctor.bean.service.PatientListBean;
import com.jalnotor.doctor.bean.service.PublicBenefitBean;
import com.jalnotor.doctor.bean.service.PushMsgByVideoStatus;
import com.jalnotor.doctor.bean.service.SetMessageBean;
import com.jalnotor.doctor.bean.service.SystemMsgBean;
import com.jalnotor.doctor.bean.service.VersionCheckBean;
import com.jalnotor.doctor.bean.service.VideoConsultCompleteBean;
import com.jalnotor.doctor.bean.service.VideoConsultDateBean;
import com.jalnotor.doctor.bean.service.VideoConsultDetailBean;
import com.jalnotor.doctor.bean.service.VideoConsultHangleBean;
import com.jalnotor.doctor.bean.service.search.SearchAcademicBean;
import com.jalnotor.doctor.bean.service.search.SearchPageDataBean;
import com.jalnotor.doctor.bean.service.search.SearchPaitentBean;
import com.jalnotor.doctor.bean.service.set.ImgTextIntroduceBean;
import com.jalnotor.doctor.bean.service.set.LongServicePriceBean;
import com.jalnotor.doctor.bean.service.set.ResultBean;
import com.jalnotor.doctor.bean.service.set.ServicePriceBean;
import com.jalnotor.doctor.bean.service.set.ServiceSetBean;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public class RequestApi {

    /**
     * getPublicBenefit takes no arguments at all. getPatientAppointInfo sends its videoId argument
     * under the query name videoAppointId. The PatientListBean here comes from the service bean
     * package, not the patient package used by PatientAPI.
     */
    public interface PatientListAPI{
        //获取服务患者列表
        @GET("CommonAPI/getMyServicingList")
        Observable<PatientListBean> getPatientList(@Query("token")String token);
        //获取患者预约信息
        @GET("DocServiceAPI/getPatientAppointInfo")
        Observable<VideoConsultDetailBean> getPatientAppointInfo(@Query("token")String token, @Query("videoAppointId")String videoId);
        //获取公益活动
        @GET("DocServiceAPI/getPublicActivity")
        Observable<PublicBenefitBean> getPublicBenefit();
    }

    /**
     * The page is an int here. Retrofit turns it into its string form, so the server receives
     * pageNum in the same form as the String page values declared elsewhere.
     */
    public interface MessageAPI{
        //获取系统消息
        @GET("DocMessageAPI/getDocSysMsgList")
        Observable<SystemMsgBean> getSystemMsg(@Query("token")String token, @Query("pageNum")int page);
    }

    /**
     * Every call here is a GET, so message text, file url, filename and the evaluation description
     * all go into the URL query string and are URL-encoded by Retrofit. The video start and end
     * calls take the same fromUserId and toUserId pair, and the end call adds an int length.
     * Finish info, evaluation and status pushes are keyed by int ids such as videoAppointId or
     * serviceId rather than strings.
     */
    public interface ConsultAPI{
        //获取消息
        @GET("Advisory/doctorReceiveMsgService")
        Observable<SetMessageBean> getMessage(@Query("token") String token, @Query("fromUserId") String doctorUserId, @Query("type")int type, @Query("msg")String msg,
                                              @Query("url")String url, @Query("filename")String filename, @Query("secret") String secret, @Query("length")int length, @Query("ID")String messageID);
        //发送消息
        @GET("Advisory/doctorSendMsg")
        Observable<SetMessageBean> setMessage(@Query("token")String token, @Query("toUserId")String userId, @Query("type")int type,
                                              @Query("msg")String msg, @Query("ID")String messageId, @Query("videoAppointId")int appointId);
        //接听视频
        @GET("Advisory/doctorVideoStart")
        Observable<SetMessageBean> accepteVideo(@Query("token")String token, @Query("fromUserId")String doctorUserId,
                                                @Query("toUserId")String userId);
        //挂断视频
        @GET("Advisory/doctorVideoEnd")
        Observable<VideoConsultHangleBean> disconnectVideo(@Query("token")String token, @Query("fromUserId")String doctorUserId,
                                                           @Query("toUserId")String userId, @Query("length")int videoLength);
        //视频咨询结束
        @GET("DocServiceAPI/getDocVideoFinishInfo")
        Observable<VideoConsultCompleteBean> videoConsultjiesu(@Query("token")String token, @Query("videoAppointId")int videoAppointId);
        //视频咨询评估并保存
        @GET("DocServiceAPI/saveDocVideoEvaluateInfo")
        Observable<VideoConsultCompleteBean> savePinggu(@Query("token")String token,@Query("id")int userPatientId,
                                                        @Query("videoAppointId")int videoAppointId, @Query("description")String illnessDesc,
                                                        @Query("goHospital")int isHospital, @Query("severity")int severity,
                                                        @Query("risk")int risk, @Query("adviceHospital")String hospitalCode);
        //推送相关消息
        @GET("CommonAPI/pushMsgByVideoStatus")
        Observable<PushMsgByVideoStatus> pushMsgByVideoStatus(@Query("token")String token, @Query("toUserId")String userId,
                                                              @Query("serviceId")int serviceId, @Query("videoStatus")int videoStatus);
    }

    /**
     * getSearchData and getSearchAcademicData hit the same path with the same parameters and
     * differ only in declared return type. The caller must pick the method whose bean matches the
     * type value it sends, or the response is parsed into the wrong shape. clearUserHisSearch
     * identifies the user by userId instead of a token.
     */
    public interface SearchAPI{
        //获取搜索页面数据
        @GET("DocServiceAPI/getSearchPageData")
        Observable<SearchPageDataBean> getPageData(@Query("token")String token);

        //获取搜索患者数据
        @GET("DocServiceAPI/getDocSearchDataByType")
        Observable<SearchPaitentBean> getSearchData(@Query("token")String token, @Query("keyword")String keyword,
                                                    @Query("type")int type, @Query("pageNum")int pageNum);
        //获取搜索学术数据
        @GET("DocServiceAPI/getDocSearchDataByType")
        Observable<SearchAcademicBean> getSearchAcademicData(@Query("token")String token, @Query("keyword")String keyword,
                                                             @Query("type")int type, @Query("pageNum")int pageNum);
        //清空搜索历史
        @POST("DocServiceAPI/clearUserHisSearch")
        Observable<ResultBean> clearUserHisSearch(@Query("userId")String userId);
    }
    /**
     * Takes no token or filter, so the same video list is requested for every caller.
     */
    public interface VideoKindAPI{
        //获取视频列表
        @GET("DocAcademiaAPI/getVideoList")
        Observable<VideoKindListBean> getVideoKind();
    }

    /**
     * Reads a video's detail and records a playback position, both keyed by token plus videoId.
     */
    public interface VideoDetailAPI{
        //获取视频详情
        @GET("DocAcademiaAPI/getVideoDetail")
        Observable<VideoDetailBean> getVideoDetail(@Query("token")String token, @Query("videoId")String videoId);
        /**
         * The position is sent as a String under the query name duration. The reply is parsed into
         * the nested ServiceSetBean.ResultBean, which is a different class from the set.ResultBean
         * imported as ResultBean.
         */
        @GET("DocAcademiaAPI/setVideoRecord")
        Observable<ServiceSetBean.ResultBean> setVideoPosition(@Query("token")String token, @Query("videoId")String videoId,
                                                               @Query("duration")String position);
    }

    /**
     * Price and switch calls are keyed by serviceId. setServicePrice sends a String under
     * priceType, while setServiceSwitch sends an int under the same query name. The long-service
     * calls take whole JSON documents as strings in switchJson and priceJson, so callers must
     * serialize them first. getCounsultIntroduce and getShareContentByType take no token, and only
     * the share call returns a Root wrapper.
     */
    public interface ServiceSetAPI{
        //获取服务状况
        @GET("DocServiceAPI/getServiceSettingStatus")
        Observable<ServiceSetBean> getServiceStatus(@Query("token")String token);
        //获取图文设置
        @GET("DocServiceAPI/getServicePriceSetting")
        Observable<ServicePriceBean> getServicePrice(@Query("token")String token, @Query("type")int type, @Query("serviceId")String serviceId);
        //设置图文价格
        @POST("DocServiceAPI/setServicePrice")
        Observable<ResultBean> setServicePrice(@Query("token")String token, @Query("serviceId")String serviceId, @Query("priceType")String priceSwitch, @Query("servicePrice")int number);
        //设置图文开关
        @POST("DocServiceAPI/setServiceSwitch")
        Observable<ResultBean> setServiceSwitch(@Query("token")String token, @Query("serviceId")String serviceId, @Query("priceType")int type, @Query("serviceSwitch")int onOff);
        //获取图文介绍
        @GET("DocServiceAPI/getServiceIntro")
        Observable<ImgTextIntroduceBean> getCounsultIntroduce(@Query("serviceId")String serviceId);
        //获取长期服务价格设置
        @GET("DocServiceAPI/getLongServicePriceSetting")
        Observable<LongServicePriceBean> getLongServicePrice(@Query("token")String token);
        //设置长期服务总开关
        @POST("DocServiceAPI/setLongMasterSwitch")
        Observable<ResultBean> setLongMasterSwitch(@Query("token")String token, @Query("masterSwitch")int masterSwitch, @Query("switchJson")String switchJson);
        //设置长期服务
        @POST("DocServiceAPI/setLongServicePrice")
        Observable<ResultBean> setLongMasterPrice(@Query("token")String token,@Query("priceJson") String priceJson);
        //获取分享内容
        @GET("CommonAPI/getShareContentByType")
        Observable<Root<ShareBean>> getShareContentByType(@Query("portType") String portType);
    }

    /**
     * A schedule week is addressed by int year and week numbers. setVideoDate sends weekday and
     * period as strings and returns a raw Root with no type argument, so its payload stays
     * untyped.
     */
    public interface VideoDateAPI{
        //获取视频时间
        @GET("DocServiceAPI/getWeekVideoSchedule")
        Observable<VideoConsultDateBean> getVideoDate(@Query("token")String token, @Query("yearNum")int year, @Query("weekNum")int week);
        //设置视频时间
        @POST("DocServiceAPI/setVideoSchedule")
        Observable<Root> setVideoDate(@Query("token")String token, @Query("weekday")String day, @Query("period")String time);
    }
    /**
     * checkVersion and checkUser take no token, while the profile and bank card calls do. The
     * holder name is sent as cardHolder to checkBankCard but as cardholder to addBankCard, and the
     * exact case of each query name is what the server receives.
     */
    public interface OtherAPI{
        //获取检测升级
        @GET("CommonAPI/checkVersion")
        Observable<VersionCheckBean> checkVersion(@Query("type")int type);
        /**
         * The phone argument is sent under the query name mobile, together with a String userType.
         */
        @GET("AccountAPI/checkUser")
        Observable<ResultBean> checkUser(@Query("mobile")String phone,
                                         @Query("userType") String type);
        /**
         * Returns the ProfieBean type from the login bean package.
         */
        @GET("DocUserCenterAPI/getDocProfile")
        Observable<ProfieBean> getProfile(@Query("token")String token);
        //检测银行卡
        @GET("DocUserCenterAPI/checkBankCardInfo")
        Observable<CheckBankCardBean> checkBankCard(@Query("token") String token,@Query("cardHolder") String cardHolder,@Query("cardNo") String cardNo);
        //添加银行卡
        @POST("DocUserCenterAPI/addBankCard")
        Observable<CheckBankCardBean> addBankCard(@Query("token") String token, @Query("cardholder") String cardholder, @Query("cardNo") String cardNo,
                                                  @Query("reservedMobile") String reservedMobile);
    }
    /**
     * Orders are filtered by an int orderStatus and paged by an int pageNum. Cancelling an
     * appointment is a GET carrying userId, the int id, videoAppointId and an int cancelReason
     * code, and its reply is parsed into VideoConsultDetailBean.
     */
    public interface MyOrderAPI{
        //获取订单列表
        @GET("DocUserCenterAPI/getDocOrderListByStatus")
        Observable<MyOrderBean> getOrderListByStatus(@Query("token")String token, @Query("orderStatus")int orderStatus,
                                                     @Query("pageNum")int page);
        //取消预约
        @GET("DocServiceAPI/saveDocCancelAppoint")
        Observable<VideoConsultDetailBean> cancelVideoYuyue(@Query("token")String token, @Query("userId")String userId, @Query("id")int userPatientId,
                                                            @Query("videoAppointId")int appointId, @Query("cancelReason")int cancelReason);
    }
    /**
     * The plan needs only the token, while the schedule is paged by an int pageNum.
     */
    public interface MyHomeDocPlanAPI{
        //获取我的上门医生计划
        @GET("DocUserCenterAPI/getMyHomeDocPlan")
        Observable<MyHomeDocPlanBean> getMyHomeDocPlan(@Query("token")String token);

        //获取上门医生调度表
        @GET("DocUserCenterAPI/getHomeDocPlanSchedule")
        Observable<PlanHomeDocDetailBean> getHomeDocPlanSchedule(@Query("token")String token, @Query("pageNum")int page);
    }

}
