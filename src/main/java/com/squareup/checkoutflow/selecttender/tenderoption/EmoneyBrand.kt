package com.squareup.checkoutflow.selecttender.tenderoption

import com.squareup.money.MoneyMath

import com.squareup.protos.common.Money

/** The e-money brands a buyer can pay with; Suica takes payments up to its maximum. */
sealed class EmoneyBrand {
  /** Whether this brand can pay [amount]: Suica up to its maximum, the others any amount. */
  open fun enabled(amount: Money): Boolean = true

  data class Suica(val maxAmount: Money) : EmoneyBrand() {
    override fun enabled(amount: Money): Boolean = !MoneyMath.greaterThan(amount, maxAmount)
  }

  object Id : EmoneyBrand()

  object Quicpay : EmoneyBrand()
}
