/*
 * Dagger qualifier that marks one binding apart from others of its type.
 */
package com.squareup.settings;

import javax.inject.Qualifier;

@Qualifier public @interface FirstInvoiceTutorialViewed {
}
