/*
 * Carries only the services' switch list, reusing ServiceSetBean's entry type, which holds an id
 * plus a serviceSwitch that is 1 when the service is open.
 */
package com.jalnotor.doctor.bean.service;

import com.jalnotor.doctor.bean.service.set.ServiceSetBean;

import java.util.List;

/**
 * 各项服务的开关状态
 */
public class SettingBean {
    private List<ServiceSetBean.ResultBean.ServiceClassBean> serviceClass;

    public List<ServiceSetBean.ResultBean.ServiceClassBean> getServiceClass() {
        return serviceClass;
    }
}
