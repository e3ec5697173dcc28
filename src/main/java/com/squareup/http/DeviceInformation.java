package com.squareup.http;

import javax.inject.Qualifier;

/** A {@link Qualifier} for the DeviceInformation binding. */
@Qualifier
public @interface DeviceInformation {
}
