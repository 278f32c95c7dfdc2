package com.mg.xyvideo.event;

/**
 * Asks the main tab named tabName to reload.
 */
public class EventRefreshMainTab {
    public String tabName;

    public EventRefreshMainTab(String tabName) {
        this.tabName = tabName;
    }
}
