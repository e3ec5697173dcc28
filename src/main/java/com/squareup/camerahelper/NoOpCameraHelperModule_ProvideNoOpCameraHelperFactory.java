/*
 * Supplies the no-op CameraHelper to Dagger. Both get() and the static provideNoOpCameraHelper()
 * delegate to the module's single INSTANCE, and create() returns one shared factory.
 */
package com.squareup.camerahelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoOpCameraHelperModule_ProvideNoOpCameraHelperFactory
    implements Factory<CameraHelper> {
  @Override
  public CameraHelper get() {
    return provideNoOpCameraHelper();
  }

  public static NoOpCameraHelperModule_ProvideNoOpCameraHelperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Dagger's Preconditions.checkNotNull throws NullPointerException with this message if the
   * module returns null, so callers never receive a null helper.
   */
  public static CameraHelper provideNoOpCameraHelper() {
    return Preconditions.checkNotNull(
        NoOpCameraHelperModule.INSTANCE.provideNoOpCameraHelper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final NoOpCameraHelperModule_ProvideNoOpCameraHelperFactory INSTANCE =
        new NoOpCameraHelperModule_ProvideNoOpCameraHelperFactory();
  }
}
