package com.squareup.settings;

import javax.inject.Qualifier;

/** Qualifier for the e-mail address the sales summary report goes to. */
@Qualifier public @interface SalesSummaryEmail {
}
