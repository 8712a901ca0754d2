/*
 * Hospital choice for a picker, shown by its name through getText.
 */
package com.jalnotor.doctor.bean.follow;

import com.jalnotor.doctor.widget.selector.PickerView;

/**
 * 医院bean
 */

public class HospitalBean implements PickerView.Item {
    public String id;
    public String name;

    @Override
    public String getText() {
        return name;
    }
}
