/*
 * Forwards every broadcast it is registered for to JavaScript as a "back_update" event with null
 * data. The intent's action and extras are never read, so the filter used at registration alone
 * decides what triggers it.
 */
package com.albezo.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * 充值/提现页面返回后通知JS刷新
 */
public class MyBroadCasterReceiver extends BroadcastReceiver {

    /**
     * Kept for the receiver's lifetime; a null context would make onReceive throw a
     * NullPointerException.
     */
    private ReactContext reactContext;

    public MyBroadCasterReceiver(ReactContext reactContext) {
        this.reactContext = reactContext;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("back_update", null);
    }
}
