/*
 * Describes the bottom navigation bar. A wrapper holds a DataBean with bar-wide styling:
 * background color and image, default and selected title colors, and a skin-change flag. It also
 * holds a list of per-tab ListBean entries that carry their own titles, images, colors and
 * show-title flag. Title colors thus exist at both the bar and the tab level, and nothing here
 * decides which one wins.
 */
package com.brilelin.ecard.data.entity;

import com.brilelin.ecard.base.BaseBean;

import java.util.List;

public class TabNavigationEntity extends BaseBean {

    /**
     * Null until setData is called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
    /**
     * Bar-wide settings. Every field except isChangeSkin is null until set.
     */
    public static class DataBean extends BaseBean {
        /** 底部导航背景色 */
        private String backImgColor;
        /** 底部导航背景图 */
        private String backImgUrl;
        /** 默认标题色 */
        private String titleColor;
        /** 选中标题色 */
        private String selectedTitleColor;
        /** 是否换肤 ("0"不换肤，"1"需要换肤) */
        private String isChangeSkin = "0";

        /**
         * Holds one entry per tab, and is null until setList is called.
         */
        private List<ListBean> list;

        public String getBackImgColor() {
            return backImgColor;
        }

        public void setBackImgColor(String backImgColor) {
            this.backImgColor = backImgColor;
        }

        public String getBackImgUrl() {
            return backImgUrl;
        }

        public void setBackImgUrl(String backImgUrl) {
            this.backImgUrl = backImgUrl;
        }

        public String getTitleColor() {
            return titleColor;
        }

        public void setTitleColor(String titleColor) {
            this.titleColor = titleColor;
        }

        public String getSelectedTitleColor() {
            return selectedTitleColor;
        }

        public void setSelectedTitleColor(String selectedTitleColor) {
            this.selectedTitleColor = selectedTitleColor;
        }

        /**
         * Returns the String "0" unless set. Callers must compare it as a string, not as an int.
         */
        public String getIsChangeSkin() {
            return isChangeSkin;
        }

        public void setIsChangeSkin(String isChangeSkin) {
            this.isChangeSkin = isChangeSkin;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Per-tab settings. titleColor and selectedTitleColor repeat the bar-level fields of the
         * same names, so a tab can carry its own colors.
         */
        public static class ListBean extends BaseBean  {
            /** 选中状态图片 */
            private String selectedImgUrl;
            /**  选中标题 */
            private String selectedTitle;
            /**  默认标题色 */
            private String titleColor;
            /**  选中标题色 */
            private String selectedTitleColor;

            /**
             * The image for the unselected state, paired with selectedImgUrl.
             */
            private String unSelectedImgUrl;

            /**
             * title and selectedTitle allow a different label when the tab is selected. Either may
             * be null.
             */
            private String title;
            /**
             * An int flag that reads 0 until set. Its values are not described here, unlike the
             * String flag isChangeSkin.
             */
            private int isShowtitle;

            public String getSelectedImgUrl() {
                return selectedImgUrl;
            }

            public void setSelectedImgUrl(String selectedImgUrl) {
                this.selectedImgUrl = selectedImgUrl;
            }

            public String getTitleColor() {
                return titleColor;
            }

            public void setTitleColor(String titleColor) {
                this.titleColor = titleColor;
            }

            public String getSelectedTitleColor() {
                return selectedTitleColor;
            }

            public void setSelectedTitleColor(String selectedTitleColor) {
                this.selectedTitleColor = selectedTitleColor;
            }

            public String getUnSelectedImgUrl() {
                return unSelectedImgUrl;
            }

            public void setUnSelectedImgUrl(String unSelectedImgUrl) {
                this.unSelectedImgUrl = unSelectedImgUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSelectedTitle() {
                return selectedTitle;
            }

            public void setSelectedTitle(String selectedTitle) {
                this.selectedTitle = selectedTitle;
            }

            public int getIsShowtitle() {
                return isShowtitle;
            }

            public void setIsShowtitle(int isShowtitle) {
                this.isShowtitle = isShowtitle;
            }
        }
    }
}
