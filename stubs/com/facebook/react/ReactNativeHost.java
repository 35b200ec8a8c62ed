/* Stand-in for React Native, which cannot run on the JVM. */
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

public abstract class ReactNativeHost {
    private final Application mApplication;
    private List<NativeModule> mModules;

    protected ReactNativeHost(Application application) {
        mApplication = application;
    }

    protected abstract List<ReactPackage> getPackages();

    /**
     * React Native's ReactNativeHost has no such method; its modules come from its
     * ReactInstanceManager.
     */
    public synchronized List<NativeModule> getNativeModules() {
        if (mModules == null) {
            ReactApplicationContext context = new ReactApplicationContext(mApplication);
            mModules = new ArrayList<>();
            for (ReactPackage reactPackage : getPackages()) {
                mModules.addAll(reactPackage.createNativeModules(context));
            }
        }
        return mModules;
    }

    public NativeModule getNativeModule(String name) {
        for (NativeModule module : getNativeModules()) {
            if (module.getName().equals(name)) {
                return module;
            }
        }
        return null;
    }
}
