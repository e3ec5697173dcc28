package com.squareup.checkout

import com.squareup.protos.client.bills.ReturnTipLineItem

/** The items and tips given back in an exchange, put in the sale's cart as its returns. */
class ReturnCart(
  val returnItems: List<ReturnCartItem>,
  val returnTips: List<ReturnTipLineItem>
)
