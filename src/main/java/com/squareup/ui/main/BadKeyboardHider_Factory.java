/*
 * Makes a new BadKeyboardHider on every get; the class takes no dependencies, so no providers are
 * held.
 */
package com.squareup.ui.main;

import dagger.internal.Factory;

public final class BadKeyboardHider_Factory implements Factory<BadKeyboardHider> {
  public BadKeyboardHider_Factory() {
  }

  @Override
  public BadKeyboardHider get() {
    return newInstance();
  }

  public static BadKeyboardHider_Factory create() {
    return new BadKeyboardHider_Factory();
  }

  public static BadKeyboardHider newInstance() {
    return new BadKeyboardHider();
  }
}
