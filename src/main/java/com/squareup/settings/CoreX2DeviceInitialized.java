package com.squareup.settings;

import javax.inject.Qualifier;

/** Qualifier for whether the device settings were set up once. */
@Qualifier public @interface CoreX2DeviceInitialized {
}
