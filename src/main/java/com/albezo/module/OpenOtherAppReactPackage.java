/*
 * Registers OpenOtherAppMoudle with React Native and supplies no view managers.
 */
package com.albezo.module;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class OpenOtherAppReactPackage implements ReactPackage{
    private OpenOtherAppMoudle mModuleInstance;

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new module is made for each React context, so each one registers its own broadcast
        // receiver.
        mModuleInstance = new OpenOtherAppMoudle(reactContext);
        return Arrays.<NativeModule>asList(mModuleInstance);
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
