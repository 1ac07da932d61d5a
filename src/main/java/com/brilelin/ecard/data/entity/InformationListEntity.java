/*
 * Holds one page of information articles: totalPage plus a list of entries that each carry their
 * own layout type. Each entry implements MultiItemEntity from the BaseRecyclerViewAdapterHelper
 * library. A multi-type adapter reads getItemType to pick the row layout, then binds the title,
 * read count, tags and covers.
 */
package com.brilelin.ecard.data.entity;

import com.brilelin.ecard.base.BaseBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class InformationListEntity extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        private int totalPage;
        private List<ListBean> list;

        public int getTotalPage() {
            return totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        // itemType: 1 single cover, 2 image grid, 3 video cover.
        public static class ListBean extends BaseBean implements MultiItemEntity {
            /**
             * This comes straight from the response. A missing value reads as 0, which is none of
             * the three types listed above.
             */
            private int itemType;
            private String title;
            private String readNum;
            private List<String> tagList;
            /**
             * One list of image URLs serves all three item types: a single cover, a grid or a
             * video cover.
             */
            private List<String> coverList;
            private String detailUrl;

            @Override
            public int getItemType() {
                return itemType;
            }

            public String getTitle() {
                return title;
            }

            public String getReadNum() {
                return readNum;
            }

            public List<String> getTagList() {
                return tagList;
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
