/*
 * Dagger factory for NoDeepLinkHelper. create() returns one shared factory held in a lazily loaded
 * holder class, while get() builds a new helper on each call.
 */
package com.squareup.analytics;

import dagger.internal.Factory;

public final class NoDeepLinkHelper_Factory implements Factory<NoDeepLinkHelper> {
  @Override
  public NoDeepLinkHelper get() {
    return newInstance();
  }

  public static NoDeepLinkHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NoDeepLinkHelper newInstance() {
    return new NoDeepLinkHelper();
  }

  private static final class InstanceHolder {
    private static final NoDeepLinkHelper_Factory INSTANCE = new NoDeepLinkHelper_Factory();
  }
}
