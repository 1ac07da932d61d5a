/*
 * Supplies one tab's data to the CustomTabEntity interface of the FlycoTabLayout tab library. It
 * holds a title, int icons and image URLs, each in a selected and an unselected variant. The
 * setters are the only way to fill it, and the five overridden getters hand the same values back
 * to the tab layout.
 */
package com.brilelin.ecard.data.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

public class TabLayoutEntity implements CustomTabEntity {
    private String title;
    /**
     * Each state has both an int icon and a URL. Both are kept independently, and an int icon left
     * unset reads 0.
     */
    private int selectedIcon;
    private String selectedUrl;
    private int unselectedIcon;
    private String unselectedUrl;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelectedIcon(int selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public void setSelectedUrl(String selectedUrl) {
        this.selectedUrl = selectedUrl;
    }

    public void setUnselectedIcon(int unselectedIcon) {
        this.unselectedIcon = unselectedIcon;
    }

    public void setUnselectedUrl(String unselectedUrl) {
        this.unselectedUrl = unselectedUrl;
    }

    /**
     * The getters return fields exactly as set, so an unset title or URL comes back as null.
     */
    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public String getTabSelectedUrl() {
        return selectedUrl;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }

    @Override
    public String getTabUnselectedUrl() {
        return unselectedUrl;
    }
}
