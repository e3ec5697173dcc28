package com.squareup.settings;

import javax.inject.Qualifier;

/** Qualifier for the device name setting and value. */
@Qualifier public @interface DeviceName {
}
