package com.squareup.utilities.ui;

import com.squareup.util.Device;

import dagger.Binds;
import dagger.Module;

/** The device's screen size and orientation come from {@link RealDevice}. */
@Module
public abstract class DeviceModule {
  @Binds abstract Device bindDevice(RealDevice realDevice);
}
