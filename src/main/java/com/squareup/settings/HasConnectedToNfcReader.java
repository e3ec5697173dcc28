package com.squareup.settings;

import javax.inject.Qualifier;

/** Qualifier for whether an NFC reader has ever connected. */
@Qualifier public @interface HasConnectedToNfcReader {
}
