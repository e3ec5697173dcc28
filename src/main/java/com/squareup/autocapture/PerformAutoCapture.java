package com.squareup.autocapture;

/**
 * Posted on the bus when an authorized payment has waited long enough to be captured without the
 * buyer. Each post is its own event: listeners tell them apart by identity.
 */
public final class PerformAutoCapture {
}
