/*
 * Carries the extra fields of a push message: two numeric ids, a detail link and an update link.
 * signId, markId and detailUrl share names with HomeBannerBean's fields. All are unset (0 or null)
 * until filled.
 */
package com.brilelin.ecard.data.entity;

import com.brilelin.ecard.base.BaseBean;

public class JPushExtraExtraEntity extends BaseBean {

    private int signId;
    private int markId;
    private String detailUrl;
    /**
     * A separate link from detailUrl, and null until set.
     */
    private String updateLinkUrl;

    public int getSignId() {
        return signId;
    }

    public void setSignId(int signId) {
        this.signId = signId;
    }

    public int getMarkId() {
        return markId;
    }

    public void setMarkId(int markId) {
        this.markId = markId;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getUpdateLinkUrl() {
        return updateLinkUrl;
    }

    public void setUpdateLinkUrl(String updateLinkUrl) {
        this.updateLinkUrl = updateLinkUrl;
    }
}
