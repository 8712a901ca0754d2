/*
 * Callback contract for a patient base-info screen that receives the patient record plus region
 * choices level by level: provinces, cities tagged with their province name, and three AreaBean
 * street lists, the last two tagged with the city or county name they belong to.
 */
package com.jalnotor.doctor.module.follow.info.view;

import com.jalnotor.doctor.bean.follow.AreaBean;
import com.jalnotor.doctor.bean.follow.CityBean;
import com.jalnotor.doctor.bean.follow.PatientBaseInfoBean;
import com.jalnotor.doctor.bean.follow.ProvinceBean;
import com.jalnotor.doctor.module.follow.view.BaseView;

import java.util.List;

public interface PatientBaseInfoView extends BaseView {

    void setData(PatientBaseInfoBean bean);

    void setProvince(List<ProvinceBean.Province> list);

    void setCity(String provinceName, List<CityBean.City> list);

    void setStreet1(List<AreaBean> list);

    void setStreet2(String cityName, List<AreaBean> list);

    void setStreet3(String countyName, List<AreaBean> list);
}
