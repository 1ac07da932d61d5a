/*
 * Holds an image-code response: the URL of the image and a sessionId string that comes with it.
 */
package com.brilelin.ecard.data.entity;

import com.brilelin.ecard.base.BaseBean;

public class ImageCodeEntity extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        private String imgCodeUrl;
        /**
         * This arrives in the same DataBean as the image URL, so the two are read together.
         */
        private String sessionId;

        public String getImgCodeUrl() {
            return imgCodeUrl;
        }

        public String getSessionId() {
            return sessionId;
        }
    }
}
