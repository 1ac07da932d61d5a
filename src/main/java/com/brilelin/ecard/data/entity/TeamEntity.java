/*
 * Holds one page of team members: a team count, totalPage, and a list of members with head image,
 * nickname, creation time and coupon count.
 */
package com.brilelin.ecard.data.entity;

import com.brilelin.ecard.base.BaseBean;

import java.util.List;

public class TeamEntity extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        /**
         * teamNum is a string while totalPage is an int, so the count is shown exactly as sent and
         * needs parsing for any arithmetic.
         */
        private String teamNum;
        private int totalPage;
        private List<ListBean> list;

        public String getTeamNum() {
            return teamNum;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean extends BaseBean {
            private String userHeadImg;
            private String nickName;
            private String createTime;
            /**
             * couponCount is a string for each member, as in the other entities that carry a
             * coupon count.
             */
            private String couponCount;

            public String getUserHeadImg() {
                return userHeadImg;
            }

            public String getNickName() {
                return nickName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getCouponCount() {
                return couponCount;
            }
        }
    }
}
