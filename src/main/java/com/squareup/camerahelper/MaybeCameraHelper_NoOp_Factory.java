/*
 * Supplies NoOp camera helpers. create always returns the one shared, stateless factory, while get
 * and newInstance each construct a new NoOp.
 */
package com.squareup.camerahelper;

import dagger.internal.Factory;

public final class MaybeCameraHelper_NoOp_Factory implements Factory<MaybeCameraHelper.NoOp> {
  private static final MaybeCameraHelper_NoOp_Factory INSTANCE = new MaybeCameraHelper_NoOp_Factory();

  @Override
  public MaybeCameraHelper.NoOp get() {
    return new MaybeCameraHelper.NoOp();
  }

  public static MaybeCameraHelper_NoOp_Factory create() {
    return INSTANCE;
  }

  /** Proxies {@link MaybeCameraHelper.NoOp#NoOp}. */
  public static MaybeCameraHelper.NoOp newInstance() {
    return new MaybeCameraHelper.NoOp();
  }
}
