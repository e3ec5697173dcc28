package com.squareup.crashnado;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native crash handler that libregister.so carries (not to be had): under the JVM
 * no native code runs that could crash, so setting up the handler and a thread's signal stack does
 * nothing. Registered for every run in robolectric.properties.
 */
@Implements(CrashnadoNative.class)
public class ShadowCrashnadoNative {

    @Implementation
    protected static void init(String path) {
    }

    @Implementation
    protected static void prepareSignalStack() {
    }
}
