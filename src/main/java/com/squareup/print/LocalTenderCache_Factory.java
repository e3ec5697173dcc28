/*
 * Dagger factory for LocalTenderCache; each get and newInstance builds a new, empty cache, since
 * the constructor takes no arguments.
 */
package com.squareup.print;

import dagger.internal.Factory;

public final class LocalTenderCache_Factory implements Factory<LocalTenderCache> {
  public LocalTenderCache_Factory() {
  }

  @Override
  public LocalTenderCache get() {
    return newInstance();
  }

  public static LocalTenderCache_Factory create() {
    return new LocalTenderCache_Factory();
  }

  public static LocalTenderCache newInstance() {
    return new LocalTenderCache();
  }
}
