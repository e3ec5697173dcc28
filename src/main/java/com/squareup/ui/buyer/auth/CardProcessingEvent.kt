/*
 * Events the card-processing workflow accepts; Cancel is the only one.
 */
package com.squareup.ui.buyer.auth

sealed class CardProcessingEvent {
  object Cancel : CardProcessingEvent()
}
