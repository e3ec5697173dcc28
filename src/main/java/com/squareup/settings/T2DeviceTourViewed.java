package com.squareup.settings;

import javax.inject.Qualifier;

/** Qualifier for the T2 device tour flag. */
@Qualifier public @interface T2DeviceTourViewed {
}
