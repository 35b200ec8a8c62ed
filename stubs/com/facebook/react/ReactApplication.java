/* Stand-in for React Native, which cannot run on the JVM. */
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
