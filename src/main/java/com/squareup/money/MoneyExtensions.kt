package com.squareup.money

import com.squareup.protos.common.Money

/**
 * Equivalent of MoneyMath#isPositive(Money).
 */
fun Money.isPositive() = MoneyMath.isPositive(this)
