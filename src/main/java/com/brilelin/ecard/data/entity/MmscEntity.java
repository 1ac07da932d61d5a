/*
 * Holds one page of message-center entries: totalPage plus a list of messages. Each message has
 * type ids, an unread count, display text, several int ids, a detail URL and a read flag. Every
 * field comes from the response, but isRead also has a setter, so the client can change a
 * message's read state in the loaded list.
 */
package com.brilelin.ecard.data.entity;

import com.brilelin.ecard.base.BaseBean;

import java.util.List;

public class MmscEntity extends BaseBean {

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

        public static class ListBean extends BaseBean {
            /**
             * messageTypeId and messageType are two separate ints, and both read 0 when absent.
             */
            private int messageTypeId;
            private int messageType;
            /**
             * unreadSum is held per entry, and setIsRead does not change it, so the two can
             * disagree after a local update.
             */
            private int unreadSum;
            private String imgUrl;
            private String messageTitle;
            private String messageDate;
            private String messageDesc;
            /**
             * messageId, signId and markId are all ints and stay 0 when the response omits them.
             */
            private int messageId;
            private int signId;
            private int markId;
            private String detailUrl;
            /**
             * isRead is an int, not a boolean, and the setter stores any int it is given with no
             * range check.
             */
            private int isRead;

            public int getMessageTypeId() {
                return messageTypeId;
            }

            public int getMessageType() {
                return messageType;
            }

            public int getUnreadSum() {
                return unreadSum;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getMessageTitle() {
                return messageTitle;
            }

            public String getMessageDate() {
                return messageDate;
            }

            public String getMessageDesc() {
                return messageDesc;
            }

            public int getMessageId() {
                return messageId;
            }

            public int getSignId() {
                return signId;
            }

            public int getMarkId() {
                return markId;
            }

            public String getDetailUrl() {
                return detailUrl;
            }

            public int getIsRead() {
                return isRead;
            }

            public void setIsRead(int isRead) {
                this.isRead = isRead;
            }
        }
    }
}
