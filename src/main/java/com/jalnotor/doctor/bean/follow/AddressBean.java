/*
 * One serializable node of a patient address hierarchy, with a last-level flag.
 */
package com.jalnotor.doctor.bean.follow;

import java.io.Serializable;

/**
 * 这个是患者住址的bean
 *
 */

public class AddressBean implements Serializable {
    public boolean status;//表示是否是最后一级
    public String id;//数据ID
    public String address;//数据名称
}
