/*
 * Groups the interfaces between the patient screens and their presenter. A presenter takes the
 * stored token plus a record id, fetches detail, history or list data, and reports back through
 * View: loadData gets the result and showWarn gets a message.
 */
package com.jalnotor.doctor.module.patient;

import android.support.annotation.NonNull;

public class PatientContract{
    public interface View<T> {
        void showWarn(String msg);
        void loadData(@NonNull T data);
        void fail();
        void success();
    }

    public interface Ex<T>{
        void loadData1(@NonNull T data);
        void loadData2(@NonNull T data);
    }

    public interface Presenter{
        void getImgTxtPatientDetail(String token, String id);
        void getFreePatientDetail(String token, String id);
        void getLongPatientDetail(String token, String id);
        void getVideoPatientDetail(String token, String id);
        void getHomePatientDetail(String token, String id);
        /**
         * Takes a serviceAppId in addition to the token and the id.
         */
        void getHomePatientDetailByNo(String token, String id, String serviceAppId);
        void getServedPatientDetail(String token, String id);
        /**
         * page picks which page of service history to fetch.
         */
        void getServiceHistory(String token, String id, int page);
        void getServicePatientList(String token);
    }
}
