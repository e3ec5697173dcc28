package com.squareup.ui.crm.annotations;

import javax.inject.Qualifier;

/**
 * Whether the device has an app that places phone calls, so a profile row can open it.
 */
@Qualifier
public @interface PhoneAppAvailable {
}
