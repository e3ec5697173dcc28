package com.squareup.settings;

import javax.inject.Qualifier;

/** Qualifier for the new invoice feature tips dismissed so far. */
@Qualifier public @interface NewInvoiceFeaturesTutorialTipsDismissed {
}
