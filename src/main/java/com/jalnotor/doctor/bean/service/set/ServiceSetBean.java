/*
 * Settings state of the services: code and msg, then a result listing one entry per service, each
 * with its id and an int switch.
 */
package com.jalnotor.doctor.bean.service.set;

import java.util.List;

/**
 * 四项服务（免费、图文、视频、长期）的设置状态，自带 code/msg/result
 */
public class ServiceSetBean {
    private int code;
    private String msg;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * In the order free, text, video, long-term.
         */
        private List<ServiceClassBean> serviceClass;

        public List<ServiceClassBean> getServiceClass() {
            return serviceClass;
        }

        public static class ServiceClassBean {
            private int id;
            /**
             * 1 when the service is open.
             */
            private int serviceSwitch;

            public int getId() {
                return id;
            }

            /**
             * The switch is an int, unlike the boolean serviceSwitch in ServicePriceBean, so test
             * it with == 1 rather than treating it as a flag.
             */
            public int getServiceSwitch() {
                return serviceSwitch;
            }
        }
    }
}
