package com.squareup.x2

import shadow.com.squareup.Card

/**
 * Posted on the X2 bus when a gift card is swiped on the buyer's display; the refund flow reads
 * its [card] as the card to refund to.
 */
data class X2SwipedGiftCard(val card: Card)
