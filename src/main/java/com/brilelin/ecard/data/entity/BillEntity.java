/*
 * Gson model of one page of bills: data carries currPage, totalPage and a list of rows. Each row
 * implements MultiItemEntity, so the adapter library's multi-type adapter picks the row layout
 * from the itemType the JSON supplies. A missing list key leaves list null.
 */
package com.brilelin.ecard.data.entity;

import com.brilelin.ecard.base.BaseBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class BillEntity extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        private int currPage;
        private int totalPage;
        private List<ListBean> list;

        public int getCurrPage() {
            return currPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        // itemType: 1 coupon row (item_coupon), 2 bill row (item_bill).
        public static class ListBean extends BaseBean implements MultiItemEntity {
            /**
             * Filled straight from JSON. A missing key leaves 0, which matches neither type listed
             * above.
             */
            private int itemType;
            private String billId;
            /**
             * Starts as "", so a row without icon yields an empty string rather than null; an
             * explicit JSON null still replaces it.
             */
            private String icon = "";
            private String tradTitle;
            private String createTime;
            private int scene;
            private String tradMoney;
            private String status;

            @Override
            public int getItemType() {
                return itemType;
            }

            public String getBillId() {
                return billId;
            }

            public String getIcon() {
                return icon;
            }

            public String getTradTitle() {
                return tradTitle;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getScene() {
                return scene;
            }

            public String getTradMoney() {
                return tradMoney;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
