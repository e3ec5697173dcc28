/*
 * Maps a Connect v2 card brand to Card.Brand through ConnectV2CardBrandMapping, returning UNKNOWN
 * for unmapped brands.
 */
@file:JvmName("ConnectCardBrandConverter")

package com.squareup.card

import shadow.com.squareup.Card

fun com.squareup.protos.connect.v2.resources.Card.Brand.toCardBrand(): Card.Brand {
  return enumValues<ConnectV2CardBrandMapping>()
    .find { it.connectV2CardBrand == this }
    ?.cardBrand
    ?: Card.Brand.UNKNOWN
}
