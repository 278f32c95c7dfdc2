package com.mg.xyvideo.event;

/**
 * The home video player entered or left full screen.
 */
public class EventHomeViewFullScreen {
    private final boolean fullScreen;

    public EventHomeViewFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }
}
