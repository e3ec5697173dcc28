package com.squareup.ui.buyer;

/**
 * Marks a container key of the buyer flow: a history holding one needs a payment (or the
 * receipt of the last one), or the main activity's container sends it home.
 */
public interface InBuyerFlow {
}
