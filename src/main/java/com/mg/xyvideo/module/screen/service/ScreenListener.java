/*
 * Watches screen-on, screen-off and unlock broadcasts through one receiver owned by a lazily
 * created singleton that uses the application context. start registers the receiver and then
 * reports the current screen state at once, so a listener set with setStateListener before start
 * hears the state without waiting for a broadcast. On screen-on the listener is told and, when the
 * lock screen feature is enabled and lock screen ads are enabled with a non-empty ad code,
 * ScreenAct is started. On screen-off the listener is told and any open ScreenAct is finished; on
 * unlock the listener is only told.
 */
package com.mg.xyvideo.module.screen.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.alibaba.android.arouter.utils.TextUtils;
import com.erongdu.wireless.tools.utils.ActivityStackManager;
import com.mg.global.ADName;
import com.mg.global.SharedBaseInfo;
import com.mg.xyvideo.MyApplication;
import com.mg.xyvideo.module.screen.ui.ScreenAct;

/**
 * 屏幕状态监听器
 */
public class ScreenListener {
    /**
     * Application context, so the registered receiver is not tied to any single activity's
     * lifetime.
     */
    private Context context = MyApplication.getInstance().appContext;

    /**
     * 屏幕广播接收器
     */
    private ScreenBroadcastReceiver receiver;
    /**
     * 屏幕状态监听器
     */
    private ScreenStateListener stateListener;

    private ScreenListener() {
        receiver = new ScreenBroadcastReceiver();
    }
    public static ScreenListener getInstance() {
        return SingleHolder.instance;
    }
    /**
     * The instance is built when getInstance first touches this holder class, and JVM class
     * initialisation makes that happen only once.
     */
    private static class SingleHolder {
        private static ScreenListener instance = new ScreenListener();
    }

    /**
     * 显示解锁页面
     */
    private void showUnlockScreen() {
        boolean adEnabled = SharedBaseInfo.Companion.getInstance().isLockScreenAdEnabled();
        String adCode = SharedBaseInfo.Companion.getInstance().getLockScreenAdCode();
        // Nothing is shown when lock screen ads are disabled or the ad code is empty.
        if((!adEnabled)||(TextUtils.isEmpty(adCode))){
            return;
        }
        if(!ADName.INSTANCE.getLockAppScreenDeblocking().equals(adCode)&&SharedBaseInfo.Companion.getInstance().getLockScreenAdMode() == 0){
            ScreenAct.start(context);
        }else{
            ScreenAct.start(context);
        }

    }
    
    /**
     * 屏幕广播接收器
     */
    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        private String action = null;
        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    if (stateListener != null) {
                        stateListener.onScreenOn();
                    }
                if(SharedBaseInfo.Companion.getInstance().isLockScreenEnabled()){
                    showUnlockScreen();
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    if (stateListener != null) {
                        stateListener.onScreenOff();
                    }
                // Any exception from finishing ScreenAct is swallowed so the receiver still
                // returns normally.
                try {
                    ActivityStackManager.finishActivity(ScreenAct.class.getSimpleName());
                }catch (Exception e){

                }

            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                // 解锁
                if (stateListener != null) {
                    stateListener.onUserPresent();
                }
            }
        }
    }
    

    /**
     * Each call registers the receiver again, so call it once; set the listener first if the
     * initial state report is wanted.
     */
    public void start() {
        registerScreenReceiver();
        notifyScreenState();
    }
    

    public void setStateListener(ScreenStateListener stateListener) {
        this.stateListener = stateListener;
    }
    

    /**
     * Reads the current state from PowerManager so the listener gets onScreenOn or onScreenOff
     * right after registration; with no listener set the check has no effect.
     */
    private void notifyScreenState() {
        PowerManager mPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (mPowerManager.isScreenOn()) {
            if (stateListener != null) {
                stateListener.onScreenOn();
            }
        } else {
            if (stateListener != null) {
                stateListener.onScreenOff();
            }
        }
    }
    

    /**
     * After clearing, broadcasts still arrive and the lock screen logic still runs; only the
     * callbacks stop.
     */
    public void clearStateListener() {
        if (stateListener != null) {
            stateListener = null;
        }
    }

    /**
     * ACTION_SCREEN_ON and ACTION_SCREEN_OFF are delivered only to receivers registered at
     * runtime, as done here.
     */
    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);   // 开屏
        filter.addAction(Intent.ACTION_SCREEN_OFF);  // 锁屏
        filter.addAction(Intent.ACTION_USER_PRESENT); // 解锁
        context.registerReceiver(receiver, filter);
    }
    

    public interface ScreenStateListener {
        void onScreenOn();
        void onScreenOff();
        void onUserPresent();
    }
}
