package com.squareup.settings;

import javax.inject.Qualifier;

/** Qualifier for the X2 device tour flag. */
@Qualifier public @interface X2DeviceTourViewed {
}
