/*
 * Holds one page of accredit records: a totalPage count and a list of entries, each with the
 * user's head image, name, card number and time. totalPage tells a caller whether more pages
 * remain. It reads 0 if the response omits it.
 */
package com.brilelin.ecard.data.entity;

import com.brilelin.ecard.base.BaseBean;

import java.util.List;

public class ECardAccredictRecordEntity extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        private int totalPage;
        private List<AccreditListBean> accreditList;

        public int getTotalPage() {
            return totalPage;
        }

        public List<AccreditListBean> getAccreditList() {
            return accreditList;
        }

        public static class AccreditListBean extends BaseBean {
            private String userHeadImg;
            private String userName;
            /**
             * cardNo and time are plain strings, kept exactly as the response sends them.
             */
            private String cardNo;
            private String time;

            public String getUserHeadImg() {
                return userHeadImg;
            }

            public String getUserName() {
                return userName;
            }

            public String getCardNo() {
                return cardNo;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
