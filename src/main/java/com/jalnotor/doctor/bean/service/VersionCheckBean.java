/*
 * Reply to the update check: a code plus a result giving the newest versionCode, the apk download
 * url and the apk size.
 */
package com.jalnotor.doctor.bean.service;

/**
 * 检查更新的结果：{code, result:{versionCode, url, size}}，交给 UpdateManager.gotVersionsInfo
 */
public class VersionCheckBean {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int versionCode;
        private String url;
        /**
         * apk 的字节数
         */
        private int size;

        public int getVersionCode() {
            return versionCode;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Being an int, the size can express at most 2147483647 bytes.
         */
        public int getSize() {
            return size;
        }
    }
}
