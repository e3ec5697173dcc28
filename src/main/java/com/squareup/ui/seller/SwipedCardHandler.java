/*
 * Receives each swiped card together with the id of the reader that read it, and decides which
 * swipes to ignore.
 */
package com.squareup.ui.seller;

import com.squareup.cardreader.CardReaderId;

import shadow.com.squareup.Card;

public interface SwipedCardHandler {
  void processSwipedCard(CardReaderId cardReaderId, Card card);
  boolean ignoreSwipeFor(Card card);
}
