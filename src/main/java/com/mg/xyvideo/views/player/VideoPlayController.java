package com.mg.xyvideo.views.player;

import com.mg.xyvideo.module.home.data.VideoBean;

/**
 * What the home detail's player tells its screen.
 */
public interface VideoPlayController {
    void onStart(VideoBean videoBean);

    void onComplete();

    void onBack();

    void changeUiToNormal();

    void changeUiToPreparing();

    void reset();
}
