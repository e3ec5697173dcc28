package com.squareup.ui.seller;

/** Marks a screen on which a swiped card is taken for the payment in progress. */
public interface EnablesCardSwipes {
}
