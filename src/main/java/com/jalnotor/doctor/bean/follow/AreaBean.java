/*
 * Area entry that can be used both by a spinner adapter and by a picker, and both show its
 * areaName through getText.
 */
package com.jalnotor.doctor.bean.follow;

import com.jalnotor.doctor.adapter.follow.PatientListSpinnerAdapter;
import com.jalnotor.doctor.widget.selector.PickerView;

import java.io.Serializable;

/**
 * 区域选择 Bean
 *
 */

public class AreaBean implements PatientListSpinnerAdapter.Item, PickerView.Item, Serializable {
    public String id;
    public int level;
    public String areaName;

    @Override
    public String getText() {
        // Returns null when areaName was never set.
        return areaName;
    }
}
