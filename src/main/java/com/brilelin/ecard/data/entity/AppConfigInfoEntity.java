/*
 * Gson model of the app-config response: code and msg from BaseBean, then data.appUpdate with the
 * update details. When a key is absent from the JSON, int fields stay 0 and String fields stay
 * null.
 */
package com.brilelin.ecard.data.entity;

import com.brilelin.ecard.base.BaseBean;

public class AppConfigInfoEntity extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        private AppUpdateBean appUpdate;

        public AppUpdateBean getAppUpdate() {
            return appUpdate;
        }

        public static class AppUpdateBean extends BaseBean {
            private String newVersion;
            private int updateType;
            private String backgroundImg;
            private int forceUpdate;
            /**
             * Starts as "", so a response without updateLog yields an empty string rather than
             * null. An explicit JSON null still overwrites it.
             */
            private String updateLog = "";
            private String updateUrl;

            public String getNewVersion() {
                return newVersion;
            }

            public int getUpdateType() {
                return updateType;
            }

            public String getBackgroundImg() {
                return backgroundImg;
            }

            public int getForceUpdate() {
                return forceUpdate;
            }

            public String getUpdateLog() {
                return updateLog;
            }

            public String getUpdateUrl() {
                return updateUrl;
            }
        }
    }
}
