package com.squareup.ui.activity

/**
 * Used to indicate the error state of a card-present refund reader result.
 *
 * NONE: Used when reader result completed successfully.
 * RETRY: Used when tapping or paying should be tried again.
 * FATAL: Not much that can be done.
 */
enum class CardPresentRefundErrorState {
  /**
   * UNKNOWN is not set by any CardPresentRefundMessageResources factory shown here.
   */
  UNKNOWN,
  NONE,
  RETRY,
  FATAL
}
