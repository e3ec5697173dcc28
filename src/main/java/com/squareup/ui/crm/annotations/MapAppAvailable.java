package com.squareup.ui.crm.annotations;

import javax.inject.Qualifier;

/**
 * Whether the device has an app that shows an address on a map, so a profile row can open it.
 */
@Qualifier
public @interface MapAppAvailable {
}
