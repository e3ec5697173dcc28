/*
 * Indexes the injected tender option factories by key once, at construction, and answers every
 * lookup from that index, throwing when a key has no entry.
 */
package com.squareup.tenderpayment

import com.squareup.ForMainActivity
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOption
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionFactory
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionMap
import com.squareup.checkoutflow.selecttender.tenderoption.UpdatedTenderOption
import javax.inject.Inject

class RealTenderOptionMap @Inject constructor(
  @ForMainActivity private val tenderOptionFactories: Set<@JvmSuppressWildcards TenderOptionFactory>
) : TenderOptionMap {

  /**
   * associateByTo keeps the last factory seen for a duplicate key, and the LinkedHashMap keeps the
   * set's iteration order.
   */
  private val mapOfTenderOptions =
    tenderOptionFactories.associateByTo(LinkedHashMap(), { it.tenderOptionKey }, { it.tenderOption })

  override fun getTenderOption(tenderOptionKey: TenderOption.TenderOptionKey): UpdatedTenderOption =
      mapOfTenderOptions[tenderOptionKey]
          ?: error("No matching tender option found in TenderOptionMap for $tenderOptionKey")
}
