package com.squareup.settings;

import javax.inject.Qualifier;

/** Qualifier for the X2 comms health checker flag. */
@Qualifier public @interface X2CommsUseHealthChecker {
}
