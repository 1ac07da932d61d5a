/*
 * Holds one attribute tag of a goods SKU choice, with a name, an enabled flag and a checked flag.
 */
package com.brilelin.ecard.data.entity;

import com.brilelin.ecard.base.BaseBean;

public class GoodsSkuAttributesTagBean extends BaseBean {
    private String attrName;
    private boolean enabled;
    private boolean checked;

    public String getAttrName() {
        return attrName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Only checked has a setter, so selection can change on the client while enabled stays as
     * received.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
