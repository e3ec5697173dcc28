package com.squareup.activity

import com.squareup.transactionhistory.requireAtLeastOneNonBlank

/**
 * Ids identifying a transaction. At least one of [clientId] and [serverId] must be non-blank.
 */

data class TransactionIds(
  val clientId: String = "",
  val serverId: String = ""
) {

  /**
   * Fails at construction when both ids are blank, including the all-default case.
   */
  init {
    requireAtLeastOneNonBlank(
        clientId,
        serverId
    )
  }
}
