/*
 * Builds USD Money values from dollar amounts by scaling to cents and rounding.
 */
@file:JvmName("Moneys")

package com.squareup.util

import com.squareup.protos.connect.v2.common.Currency
import com.squareup.protos.connect.v2.common.Money
import kotlin.math.roundToLong

/**
 * For example, 2.5.USD gives an amount of 250 and 3.USD gives 300.
 */
val Double.USD: Money get() = Money.Builder().amount((this * 100).roundToLong()).currency(Currency.USD).build()
val Long.USD: Money get() = Money.Builder().amount((this.toDouble() * 100).roundToLong()).currency(Currency.USD).build()
val Int.USD: Money get() = Money.Builder().amount((this.toDouble() * 100).roundToLong()).currency(Currency.USD).build()
