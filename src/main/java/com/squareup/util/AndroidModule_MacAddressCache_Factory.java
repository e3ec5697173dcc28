/*
 * Creates a new AndroidModule.MacAddressCache on every get() through newInstance(). create()
 * returns one shared factory, as there are no dependencies to hold.
 */
package com.squareup.util;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AndroidModule_MacAddressCache_Factory implements Factory<AndroidModule.MacAddressCache> {
  private static final AndroidModule_MacAddressCache_Factory INSTANCE = new AndroidModule_MacAddressCache_Factory();

  @Override
  public AndroidModule.MacAddressCache get() {
    return newInstance();
  }

  public static AndroidModule_MacAddressCache_Factory create() {
    return INSTANCE;
  }

  public static AndroidModule.MacAddressCache newInstance() {
    return new AndroidModule.MacAddressCache();
  }
}
