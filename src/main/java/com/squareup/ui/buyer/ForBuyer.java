package com.squareup.ui.buyer;

import javax.inject.Qualifier;

/** Qualifier for what is bound for the buyer flow, such as the view factories of its screens. */
@Qualifier public @interface ForBuyer {
}
