package com.squareup.ui.buyer;

/** Marks the screens of the buyer flow's signature step. */
public interface InSignScreen {
}
