/*
 * Gson model of a bill's detail response. data.list holds title/subTitle rows and data.voucher
 * holds an image URL. Either can be null when the response omits it, and each nested bean also
 * carries BaseBean's code and msg.
 */
package com.brilelin.ecard.data.entity;

import com.brilelin.ecard.base.BaseBean;

import java.util.List;

public class BillDetailEntity extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        private List<ListBean> list;
        private VoucherBean voucher;

        public List<ListBean> getList() {
            return list;
        }

        public VoucherBean getVoucher() {
            return voucher;
        }

        public static class ListBean extends BaseBean {
            private String title;
            private String subTitle;

            public String getTitle() {
                return title;
            }

            public String getSubTitle() {
                return subTitle;
            }
        }

        public static class VoucherBean extends BaseBean {
            private String imageUrl;

            public String getImageUrl() {
                return imageUrl;
            }
        }
    }
}
