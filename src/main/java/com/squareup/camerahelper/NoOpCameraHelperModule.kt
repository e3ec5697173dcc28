/*
 * Dagger module that binds CameraHelper to the do-nothing NoOpCameraHelper singleton.
 */
package com.squareup.camerahelper

import dagger.Module
import dagger.Provides
import kotlin.jvm.JvmStatic

@Module
@Suppress("unused")
object NoOpCameraHelperModule {
  @JvmStatic @Provides
  fun provideNoOpCameraHelper(): CameraHelper {
    return NoOpCameraHelper
  }
}
