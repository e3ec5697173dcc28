package com.squareup.ui.buyer;

/** Marks the screens of the buyer flow's receipt step. */
public interface InReceiptScreen {
}
