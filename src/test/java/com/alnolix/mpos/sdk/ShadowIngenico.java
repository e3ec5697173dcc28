package com.alnolix.mpos.sdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for loading the card SDK's native EMV library (libroamEmvSdkNative.so, not to be had):
 * Ingenico's static initializer only loads it, and under the JVM its part is played by the
 * NativeHelper stand-in in stubs/. Registered for every run in robolectric.properties.
 */
@Implements(Ingenico.class)
public class ShadowIngenico {

    @Implementation
    protected static void __staticInitializer__() {
    }
}
