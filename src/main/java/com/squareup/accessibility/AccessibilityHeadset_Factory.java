/*
 * Dagger factory that builds AccessibilityHeadset objects. get() reads both providers each time it
 * is called and passes the values to newInstance, so every call creates a new
 * AccessibilityHeadset.
 */
package com.squareup.accessibility;

import com.squareup.wavpool.swipe.AndroidHeadsetConnectionListener;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccessibilityHeadset_Factory implements Factory<AccessibilityHeadset> {
  private final Provider<AccessibilitySettings> accessibilitySettingsProvider;

  private final Provider<AndroidHeadsetConnectionListener> headsetConnectionListenerProvider;

  public AccessibilityHeadset_Factory(
      Provider<AccessibilitySettings> accessibilitySettingsProvider,
      Provider<AndroidHeadsetConnectionListener> headsetConnectionListenerProvider) {
    this.accessibilitySettingsProvider = accessibilitySettingsProvider;
    this.headsetConnectionListenerProvider = headsetConnectionListenerProvider;
  }

  @Override
  public AccessibilityHeadset get() {
    // The providers are read here, when get() is called, not when the factory is built. Any
    // scoping therefore comes from the providers that were passed in.
    return newInstance(
        accessibilitySettingsProvider.get(), headsetConnectionListenerProvider.get());
  }

  public static AccessibilityHeadset_Factory create(
      Provider<AccessibilitySettings> accessibilitySettingsProvider,
      Provider<AndroidHeadsetConnectionListener> headsetConnectionListenerProvider) {
    return new AccessibilityHeadset_Factory(
        accessibilitySettingsProvider, headsetConnectionListenerProvider);
  }

  /**
   * Calls the constructor directly. Code that already holds both dependencies can use this without
   * any providers.
   */
  public static AccessibilityHeadset newInstance(
      AccessibilitySettings accessibilitySettings,
      AndroidHeadsetConnectionListener headsetConnectionListener) {
    return new AccessibilityHeadset(accessibilitySettings, headsetConnectionListener);
  }
}
