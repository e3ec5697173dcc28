package com.squareup.checkout

import com.squareup.protos.client.bills.Itemization

/** The modifiers chosen on an itemization, by their id; none when there are no options. */
fun Itemization.Configuration.SelectedOptions?.asAppliedModifiers(): Map<String, OrderModifier> =
  this?.modifier_option.orEmpty()
      .map { OrderModifier.fromItemizationHistory(it) }
      .associateBy { it.id() }
