/*
 * Data for the search page: a code plus a result whose searchInfo splits into hot keywords and the
 * search history.
 */
package com.jalnotor.doctor.bean.service.search;

import java.util.List;

/**
 * 搜索页数据：热门关键词和搜索历史，自带 code/result
 */
public class SearchPageDataBean {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * The keywords sit two levels down: first result, then searchInfo, then the two lists.
         */
        private SearchInfoBean searchInfo;

        public SearchInfoBean getSearchInfo() {
            return searchInfo;
        }

        public static class SearchInfoBean {
            /**
             * Hot and history entries are separate types with the same single keyword field, so
             * one list's entries can't be put into the other without conversion.
             */
            private List<HotListBean> hotList;
            private List<HisListBean> hisList;

            public List<HotListBean> getHotList() {
                return hotList;
            }

            public List<HisListBean> getHisList() {
                return hisList;
            }

            public static class HotListBean {
                private String keyword;

                public String getKeyword() {
                    return keyword;
                }
            }

            public static class HisListBean {
                private String keyword;

                public String getKeyword() {
                    return keyword;
                }
            }
        }
    }
}
