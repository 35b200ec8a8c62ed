/* Stand-in for React Native, which cannot run on the JVM. */
package com.facebook.react.bridge;

/**
 * Has only resolve; React Native's Promise also has reject methods.
 */
public interface Promise {
    void resolve(Object value);
}
