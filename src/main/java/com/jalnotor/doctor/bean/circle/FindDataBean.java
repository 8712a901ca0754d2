/*
 * Holds the discovery page data: a list of hot topics and one page of recommended people, carried
 * in PageBean.
 */
package com.jalnotor.doctor.bean.circle;

import com.jalnotor.doctor.bean.PageBean;

import java.util.List;

/**
 * 发现页：热门话题和推荐的人
 */
public class FindDataBean {
    private List<HotTopicsBean.HotListBean> hotList;
    private PageBean<PersonBean> recomPage;

    public List<HotTopicsBean.HotListBean> getHotList() {
        return hotList;
    }

    public PageBean<PersonBean> getRecomPage() {
        return recomPage;
    }
}
