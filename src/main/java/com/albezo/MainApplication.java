/*
 * Acts as the Android application object that hands React Native its host, and the host's package
 * list decides which native modules JavaScript can call: the app-launching module and the dialog
 * module. The static act field is written from outside this class and is read by those modules.
 */
package com.albezo;

import android.app.Activity;
import android.app.Application;

import com.albezo.module.OpenOtherAppReactPackage;
import com.albezo.module.dialogMoudle.DialogReactPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

    /** The running MainActivity, on which the dialog module shows its dialogs. */
    public static Activity act;

    /**
     * Built once per application instance, and getReactNativeHost always returns this same host,
     * so every module lookup goes through one package list.
     */
    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            // Each package adds its modules in this order, so a name lookup that walks the modules
            // meets the openApp modules before the dialog ones.
            return Arrays.<ReactPackage>asList(
                    new OpenOtherAppReactPackage(),
                    new DialogReactPackage()
            );
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }
}
