/*
 * Groups the type, brand, authorized amount, action and optional byte payload for one transaction.
 */
package com.squareup.tmn

import com.squareup.cardreader.lcr.CrsTmnBrandId

data class TmnTransactionInput(
  val tmnTransactionType: TmnTransactionType,
  val brandId: CrsTmnBrandId,
  val amountAuthorized: Long,
  val action: Action,
  val miryoData: ByteArray? = null
)
