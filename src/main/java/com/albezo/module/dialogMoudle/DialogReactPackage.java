/*
 * Registers CustomDialogMoudle with React Native as its only native module, with no view managers.
 */
package com.albezo.module.dialogMoudle;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DialogReactPackage implements ReactPackage {
    private CustomDialogMoudle moudle;

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call makes a new module that registers its own two broadcast receivers.
        moudle = new CustomDialogMoudle(reactContext);
        return Arrays.<NativeModule>asList(moudle);
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
