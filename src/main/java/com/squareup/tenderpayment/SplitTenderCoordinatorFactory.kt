/*
 * Builds a split-tender coordinator for a stream of screens. Each build makes a new
 * SplitTenderAdapter from the injected formatter, locale helper, resources and currency code. The
 * adapter and the coordinator both receive the same screens observable, so the rows and the action
 * bar follow one stream.
 */
package com.squareup.tenderpayment

import com.squareup.money.MoneyLocaleHelper
import com.squareup.protos.common.CurrencyCode
import com.squareup.protos.common.Money
import com.squareup.tenderpayment.SplitTenderAmount.Event
import com.squareup.tenderpayment.SplitTenderAmount.ScreenData
import com.squareup.text.Formatter
import com.squareup.util.Res
import io.reactivex.Observable
import javax.inject.Inject
import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.workflow.legacy.Screen

class SplitTenderCoordinatorFactory @Inject constructor(
  private val moneyFormatter: Formatter<Money>,
  private val moneyLocaleHelper: MoneyLocaleHelper,
  private val res: Res,
  private val currencyCode: CurrencyCode
) {
  fun build(
    screens: Observable<Screen<ScreenData, Event>>
  ): Coordinator {
    // A fresh adapter per build keeps coordinators from sharing row state.
    val adapter = SplitTenderAdapter(screens, moneyFormatter, moneyLocaleHelper, res, currencyCode)
    return SplitTenderCoordinator(screens, adapter, moneyFormatter)
  }
}
