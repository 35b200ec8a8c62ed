/* Stand-in for React Native, which cannot run on the JVM. */
package com.facebook.react.bridge;

public abstract class ReactContextBaseJavaModule implements NativeModule {

    /**
     * Drops the context, unlike React Native, which keeps it for getReactApplicationContext.
     */
    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
    }

    public void onCatalystInstanceDestroy() {
    }
}
