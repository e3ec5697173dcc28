package com.squareup.settings;

import javax.inject.Qualifier;

/** Qualifier for the development hardware printers flag. */
@Qualifier public @interface DevPrinterState {
}
