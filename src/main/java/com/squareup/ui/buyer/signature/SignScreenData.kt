package com.squareup.ui.buyer.signature

import com.squareup.payment.RequiresCardAgreement
import com.squareup.protos.common.Money
import com.squareup.text.Formatter
import com.squareup.util.Res

/**
 * Signature screen properties
 */
data class SignScreenData(
  var res: Res,

  var title: String,
  var isTabletAtLeast10Inches: Boolean,

  var isRetreatable: Boolean = false,
  var subtitle: String = "",
  var useNonManualSignText: Boolean = true,

  // tip data
  var tipInfo: List<SignScreenRunner.TipOptionInfo>? = null,
  var hasAutoGratuity: Boolean = false,
  var doneButtonEnabled: Boolean = false,
  var clearButtonEnabled: Boolean = false,
  var returnPolicy: String? = null,
  var cardPayment: RequiresCardAgreement? = null,
  var useCustomTip: Boolean = false,
  var moneyFormatter: Formatter<Money>? = null,
  var customTipMaxMoney: Money? = null
)
