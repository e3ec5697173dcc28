package com.squareup.x2

import shadow.com.squareup.Card

/** A gift card swiped on the buyer's X2 display, posted on the bus for the seller's screen. */
class X2SwipedGiftCard(val card: Card)
