package com.squareup.checkoutflow.selecttender.tenderoption

import com.squareup.protos.common.Money

/** The e-money brands a buyer can pay with; Suica takes payments up to its maximum. */
sealed class EmoneyBrand {
  data class Suica(val maxAmount: Money) : EmoneyBrand()

  object Id : EmoneyBrand()

  object Quicpay : EmoneyBrand()
}
