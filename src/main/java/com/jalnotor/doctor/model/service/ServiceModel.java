package com.jalnotor.doctor.model.service;

import com.jalnotor.doctor.bean.PageBean;
import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.service.SettingBean;

import rx.Observable;

/**
 * Service-setting and search calls. PageBean is used without a type argument, so callers get its
 * items untyped.
 */
public interface ServiceModel {
    /**
     * 设置服务开关状态
     * @param token
     * @return observable对象
     */
    Observable<Root<SettingBean>> getServiceSettingStatus(String token);

    /**
     * 获取搜索数据列表
     * @param token
     * @param userId
     * @param keyword
     * @param type
     * @return
     */
    Observable<Root<PageBean>> getDocSearchDataByType(String token, String userId, String keyword, String type);
}
