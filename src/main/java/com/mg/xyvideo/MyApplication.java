/*
 * Application class that records itself in a static field and its context in appContext during
 * onCreate, then starts ScreenListener. The video cache proxy is built only when getProxy is first
 * called.
 */
package com.mg.xyvideo;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.mg.xyvideo.module.screen.service.ScreenListener;

import loan.BaseApplication;

public class MyApplication extends BaseApplication {

    private static MyApplication instance;

    public Context appContext;

    private HttpProxyCacheServer proxy;

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * The video cache proxy that players read through, made on first use.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        MyApplication app = (MyApplication) context.getApplicationContext();
        if (app.proxy == null) {
            app.proxy = new HttpProxyCacheServer(app);
        }
        return app.proxy;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned after super.onCreate, so getInstance still returns null while the base class's
        // onCreate runs.
        instance = this;
        appContext = getApplicationContext();
        ScreenListener.getInstance().start();
    }
}
