package com.brilelin.ecard.data.event;

/**
 * Team search keyword.
 */
public class SearchEvent {
    private String keyword;

    public SearchEvent(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
