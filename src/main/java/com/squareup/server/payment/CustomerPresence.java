package com.squareup.server.payment;

/**
 * Whether the buyer was there when the card was taken, as a capture reports it. The tree names
 * no value of it: captures pass on what their payment had.
 */
public enum CustomerPresence {
}
