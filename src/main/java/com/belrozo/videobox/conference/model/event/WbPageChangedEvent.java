/*
 * Immutable whiteboard page change event holding the current page, the total page count, a change
 * type and a page id, all ints. The constructor stores them unchanged and the getters only read
 * them back.
 */
package com.belrozo.videobox.conference.model.event;

import androidx.annotation.NonNull;

public class WbPageChangedEvent {

    private final int currentPage;
    private final int totalPageNum;
    private final int changeType;
    private final int pageId;

    /**
     * All four parameters are ints, so the order currentPage, totalPageNum, changeType, pageId
     * must be kept at call sites; nothing checks that currentPage falls within totalPageNum.
     */
    public WbPageChangedEvent(int currentPage, int totalPageNum, int changeType, int pageId) {
        this.currentPage = currentPage;
        this.totalPageNum = totalPageNum;
        this.changeType = changeType;
        this.pageId = pageId;
    }

    public int getChangeType() {
        return changeType;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageId() {
        return pageId;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmWBPageChangedEvent{" +
                "currentPage=" + currentPage +
                ", totalPageNum=" + totalPageNum +
                ", changeType=" + changeType +
                ", pageId=" + pageId +
                '}';
    }
}
