package com.squareup.settings;

import javax.inject.Qualifier;

/** Qualifier for the X2 comms remote host setting. */
@Qualifier public @interface X2CommsRemoteHostKey {
}
