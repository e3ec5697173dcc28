package com.squareup.settings;

import javax.inject.Qualifier;

/** Qualifier for the development UI printer flag. */
@Qualifier public @interface DevUiPrinterConnected {
}
