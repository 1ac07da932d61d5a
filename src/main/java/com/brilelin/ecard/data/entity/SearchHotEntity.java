/*
 * Holds the hot search keywords as a plain list of strings, and declares a small client-built
 * entry type for search rows.
 */
package com.brilelin.ecard.data.entity;

import com.brilelin.ecard.base.BaseBean;

import java.util.List;

public class SearchHotEntity extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        private List<String> hotKeywords;

        public List<String> getHotKeywords() {
            return hotKeywords;
        }

        // Built on the client from a hot keyword or a search-history row.
        public static class ListBean extends BaseBean {
            /**
             * searchId has a setter but no getter in this class.
             */
            private int searchId;
            /**
             * keyword is the only field here with both a setter and a getter, so it is the value a
             * row can be both filled with and read from.
             */
            private String keyword;

            public void setSearchId(int searchId) {
                this.searchId = searchId;
            }

            public String getKeyword() {
                return keyword;
            }

            public void setKeyword(String keyword) {
                this.keyword = keyword;
            }
        }
    }
}
