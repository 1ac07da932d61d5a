/*
 * Holds the list of news categories, each with a title and an int sortId.
 */
package com.brilelin.ecard.data.entity;

import com.brilelin.ecard.base.BaseBean;

import java.util.List;

public class IndustryInformationSortEntity extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        private List<NewsSortBean> newsSort;

        public List<NewsSortBean> getNewsSort() {
            return newsSort;
        }

        public static class NewsSortBean extends BaseBean {
            private String sortTitle;
            /**
             * sortId is an int and reads 0 when the entry lacks it, so 0 can't tell a missing id
             * from a real one.
             */
            private int sortId;

            public String getSortTitle() {
                return sortTitle;
            }

            public int getSortId() {
                return sortId;
            }
        }
    }
}
