package com.squareup.ui.settings.signatureAndReceipt;

import javax.inject.Qualifier;

/** Qualifier for the setting that skips the receipt screen after a payment. */
@Qualifier public @interface SkipReceiptScreen {
}
