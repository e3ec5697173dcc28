package com.squareup.settings;

import javax.inject.Qualifier;

/** Qualifier for the server id of the last payment taken on this device. */
@Qualifier public @interface LastLocalPaymentServerId {
}
