/*
 * Plain holder for a received consult service's numeric id and name.
 */
package com.jalnotor.doctor.bean.service;

/**
 * 我接收的服务：咨询
 */

public class ConsultBean {

    public long id;

    public String name;


}
