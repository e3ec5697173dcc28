package com.squareup.ui.buyer;

/**
 * Marks a screen (or a scope above it) that the buyer flow may show while the transaction has no
 * payment, e.g. once the payment is done or dropped.
 */
public interface PaymentExempt {
}
