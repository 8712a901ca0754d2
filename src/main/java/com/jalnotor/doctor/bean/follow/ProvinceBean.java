/*
 * Wraps a list of provinces so each Province can be shown directly as a PickerView item, with the
 * province field as its display text.
 */
package com.jalnotor.doctor.bean.follow;

import com.jalnotor.doctor.widget.selector.PickerView;

import java.io.Serializable;
import java.util.List;

public class ProvinceBean {
    public List<Province> provList;

    public static class Province implements PickerView.Item, Serializable {
        public String province;
        public String id;

        @Override
        public String getText() {
            return province;
        }
    }
}
