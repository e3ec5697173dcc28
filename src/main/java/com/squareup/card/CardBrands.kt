/*
 * Converts between the Card.Brand and CardTender.Card.Brand enums by a linear search over
 * CardBrandMapping, with the unknown brand as the fallback. It also resolves a bills brand's
 * display name.
 */
@file:JvmName("CardBrands")

package com.squareup.card

import android.content.res.Resources
import com.squareup.protos.client.bills.CardTender
import com.squareup.text.CardBrandResources
import com.squareup.util.Res
import shadow.com.squareup.Card

fun Card.Brand.toBillsBrand(): CardTender.Card.Brand =
  enumValues<CardBrandMapping>().find { it.cardBrand == this }?.billsBrand
    ?: CardTender.Card.Brand.UNKNOWN_BRAND

fun CardTender.Card.Brand.toCardBrand(): Card.Brand =
  enumValues<CardBrandMapping>().find { it.billsBrand == this }?.cardBrand
    ?: Card.Brand.UNKNOWN

/**
 * Converts to Card.Brand first because CardBrandResources.forBrand takes a Card.Brand.
 */
fun CardTender.Card.Brand.toCharSequence(res: Resources): CharSequence =
  res.getText(CardBrandResources.forBrand(toCardBrand()).brandNameId)

fun CardTender.Card.Brand.toCharSequence(res: Res): CharSequence =
  res.getText(CardBrandResources.forBrand(toCardBrand()).brandNameId)
