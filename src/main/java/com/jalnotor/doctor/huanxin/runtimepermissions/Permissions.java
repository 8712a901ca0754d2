package com.jalnotor.doctor.huanxin.runtimepermissions;

/**
 * 权限请求结果
 */
enum Permissions {

    /**
     * Package-private, so only runtimepermissions code can use these outcomes.
     */
    GRANTED,  //授予
    DENIED,   //拒绝
    NOT_FOUND //没找到
}
