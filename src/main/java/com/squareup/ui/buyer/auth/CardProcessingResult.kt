/*
 * Results the card-processing workflow can report, such as a cancel.
 */
package com.squareup.ui.buyer.auth

sealed class CardProcessingResult {
  object Canceled : CardProcessingResult()
}
