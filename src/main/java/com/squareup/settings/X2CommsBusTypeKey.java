package com.squareup.settings;

import javax.inject.Qualifier;

/** Qualifier for the X2 comms bus type setting. */
@Qualifier public @interface X2CommsBusTypeKey {
}
