package com.squareup.settings;

import javax.inject.Qualifier;

/** Qualifier for the deposits report tutorial flag. */
@Qualifier public @interface DepositsReportTutorialDismissed {
}
