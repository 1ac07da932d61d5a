/*
 * Describes one goods tag as a name plus background and text colors. The colors are stored as raw
 * Strings, and nothing here checks their format. Every field is null until set.
 */
package com.brilelin.ecard.data.entity;

import com.brilelin.ecard.base.BaseBean;

public class GoodsTagsEntity extends BaseBean {
    private String tagName;
    private String tagBgColor;
    private String tagTextColor;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTagBgColor() {
        return tagBgColor;
    }

    public String getTagTextColor() {
        return tagTextColor;
    }

    public void setTagTextColor(String tagTextColor) {
        this.tagTextColor = tagTextColor;
    }

    public void setTagBgColor(String tagBgColor) {
        this.tagBgColor = tagBgColor;
    }
}
