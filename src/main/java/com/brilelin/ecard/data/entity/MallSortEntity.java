/*
 * Holds the mall's category list; each category has a name, an int sortId, an int type and two
 * image URLs.
 */
package com.brilelin.ecard.data.entity;

import com.brilelin.ecard.base.BaseBean;

import java.util.List;

public class MallSortEntity extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }
    }

    /**
     * ListBean is declared on MallSortEntity rather than inside DataBean, so it is referenced as
     * MallSortEntity.ListBean.
     */
    public static class ListBean extends BaseBean {
        private String sortName;
        private int sortId;
        private int type;
        private String imgUrl;
        /**
         * Each category keeps two image URLs, and the caller decides which one to show.
         */
        private String imgUnselectUrl;

        public String getSortName() {
            return sortName;
        }

        public int getSortId() {
            return sortId;
        }

        public int getType() {
            return type;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getImgUnselectUrl() {
            return imgUnselectUrl;
        }
    }
}
