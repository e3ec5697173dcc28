/*
 * Pairs an added tender with its cart and bill id. At construction it extracts the tender's id
 * pair and type, and whether the server has assigned an id.
 */
package com.squareup.payment

import com.squareup.protos.client.IdPair
import com.squareup.protos.client.bills.AddedTender
import com.squareup.protos.client.bills.Cart
import com.squareup.protos.client.bills.Tender

data class AddedTenderEvent(
  val addedTender: AddedTender,
  val cart: Cart,
  @JvmField val billIdPair: IdPair
) {

  @JvmField val tenderIdPair: IdPair
  val tenderType: Tender.Type
  private val hasServerIdFlag: Boolean

  fun hasServerId(): Boolean {
    return hasServerIdFlag
  }

  init {

    // Safe calls here precede the !! reads below. Those reads throw if the tender or its id pair
    // is null, so the flag is false only when server_id alone is missing.
    hasServerIdFlag = addedTender.tender?.tender_id_pair?.server_id != null
    tenderIdPair = addedTender.tender!!.tender_id_pair!!
    tenderType = addedTender.tender!!.type!!
  }
}
