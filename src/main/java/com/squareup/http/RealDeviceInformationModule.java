/*
 * Dagger module that supplies the device information string from
 * UserAgentBuilder.REAL_DEVICE_INFORMATION.
 */
package com.squareup.http;

import dagger.Provides;

@dagger.Module public abstract class RealDeviceInformationModule {
  @Provides static String provideDeviceInformation() {
    return UserAgentBuilder.REAL_DEVICE_INFORMATION;
  }
}
