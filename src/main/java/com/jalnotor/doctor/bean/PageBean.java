/*
 * Holds one page of results of type T, with a flag that tells whether more pages follow.
 */
package com.jalnotor.doctor.bean;

import java.util.List;

/**
 * 分页数据
 */
public class PageBean<T> {
    private List<T> list;
    private boolean isLastPage;

    public List<T> getList() {
        return list;
    }

    public boolean isLastPage() {
        return isLastPage;
    }
}
