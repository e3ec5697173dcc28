/*
 * Supplies ResultFragmentManager objects. create returns one shared factory, held in a nested
 * holder class, while get and newInstance build a new manager on every call.
 */
package com.squareup.sdk.reader.core;

import dagger.internal.Factory;

public final class ResultFragmentManager_Factory implements Factory<ResultFragmentManager> {
  @Override
  public ResultFragmentManager get() {
    return newInstance();
  }

  public static ResultFragmentManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ResultFragmentManager newInstance() {
    return new ResultFragmentManager();
  }

  private static final class InstanceHolder {
    private static final ResultFragmentManager_Factory INSTANCE = new ResultFragmentManager_Factory();
  }
}
