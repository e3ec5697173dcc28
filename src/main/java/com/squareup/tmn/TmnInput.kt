package com.squareup.tmn

import com.squareup.cardreader.lcr.CrsTmnBrandId

/**
 * What the TMN starter runs: the kind of transaction, the card brand, the amount and what to do
 * now (start, cancel or nothing), as the transaction workflow below it takes them.
 */
data class TmnInput(
  val tmnTransactionType: TmnTransactionType,
  val brandId: CrsTmnBrandId,
  val amountAuthorized: Long,
  val action: Action
)
