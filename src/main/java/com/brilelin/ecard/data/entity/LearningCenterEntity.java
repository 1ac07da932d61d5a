/*
 * Holds the learning-center page: two banner lists and a paged list of rows, where each row
 * chooses its own layout. DataBean nests a ListBean that holds totalPage and the rows. Each
 * RowBean implements MultiItemEntity, so a multi-type adapter calls getItemType, which returns
 * showStyle, to pick the row layout. The banner entries reuse HomeBannerBean.
 */
package com.brilelin.ecard.data.entity;

import com.brilelin.ecard.base.BaseBean;
import com.brilelin.ecard.data.bean.HomeBannerBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class LearningCenterEntity extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        /**
         * banner and subBanner are both lists of HomeBannerBean, kept as two separate lists.
         */
        private List<HomeBannerBean> banner;
        private List<HomeBannerBean> subBanner;
        private ListBean list;

        public List<HomeBannerBean> getBanner() {
            return banner;
        }

        public List<HomeBannerBean> getSubBanner() {
            return subBanner;
        }

        public ListBean getList() {
            return list;
        }

        /**
         * A paging wrapper: totalPage counts the pages and row holds the current page. This puts
         * the list one level below data, unlike entities that keep list and totalPage on DataBean
         * itself.
         */
        public static class ListBean extends BaseBean {
            private int totalPage;
            private List<RowBean> row;

            public int getTotalPage() {
                return totalPage;
            }

            public List<RowBean> getRow() {
                return row;
            }
        }

        // showStyle is the row layout: 1, 2 (three covers) or 3.
        public static class RowBean extends BaseBean implements MultiItemEntity {
            private int showStyle;
            /**
             * titleStr and title are separate fields, each returned as received.
             */
            private String titleStr;
            private String title;
            private String desc;
            private String author;
            private String readNum;
            private String likeNum;
            /**
             * Holds cover URLs; the style-2 layout noted above takes three of them.
             */
            private List<String> coverList;
            private String detailUrl;

            @Override
            public int getItemType() {
                // This returns the same field as getShowStyle, so the adapter and other callers
                // see one value. A missing showStyle reads 0 for both.
                return showStyle;
            }

            public int getShowStyle() {
                return showStyle;
            }

            public String getTitleStr() {
                return titleStr;
            }

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getAuthor() {
                return author;
            }

            public String getReadNum() {
                return readNum;
            }

            public String getLikeNum() {
                return likeNum;
            }

            public List<String> getCoverList() {
                return coverList;
            }

            public String getDetailUrl() {
                return detailUrl;
            }
        }
    }
}
