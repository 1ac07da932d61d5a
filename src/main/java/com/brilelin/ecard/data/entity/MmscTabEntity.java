/*
 * Holds the message-center tab list; each tab has a messageTypeId, a messageType and a title.
 */
package com.brilelin.ecard.data.entity;

import com.brilelin.ecard.base.BaseBean;

import java.util.List;

public class MmscTabEntity extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean extends BaseBean {
            /**
             * These are the same two int ids as on the MmscEntity entries, so a tab's values can
             * be compared with those entries.
             */
            private int messageTypeId;
            private int messageType;
            private String typeTitle;

            public int getMessageTypeId() {
                return messageTypeId;
            }

            public int getMessageType() {
                return messageType;
            }

            public String getTypeTitle() {
                return typeTitle;
            }
        }
    }
}
