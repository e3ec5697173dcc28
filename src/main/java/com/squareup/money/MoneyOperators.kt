/*
 * Kotlin + and - for Money; mixed currencies throw IllegalArgumentException.
 */
package com.squareup.money

import com.squareup.protos.common.Money

operator fun Money.minus(other: Money): Money = MoneyMath.subtract(this, other)

operator fun Money.plus(other: Money): Money = MoneyMath.sum(this, other)
