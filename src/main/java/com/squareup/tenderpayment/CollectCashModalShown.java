/*
 * Dagger qualifier that marks the string-set preference for the collect-cash modal.
 */
package com.squareup.tenderpayment;

import javax.inject.Qualifier;

@Qualifier public @interface CollectCashModalShown {
}
