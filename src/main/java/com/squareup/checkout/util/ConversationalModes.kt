/*
 * Turns a modifier's conversational modes into a quantity; EXTRA is checked before NO or ALLERGY,
 * and an empty list or any other mode yields 1.
 */
package com.squareup.checkout.util

import com.squareup.protos.client.bills.ModifierOptionLineItem.FeatureDetails

fun List<FeatureDetails.ConversationalMode>.modifierQuantityForModes(
  isPreselectedModifier: Boolean,
  isQuantityForPricing: Boolean
): Int {
  if (this.isEmpty()) {
    return 1
  }

  val conversationalModeTypes = this.map { it.type }

  return when {
    conversationalModeTypes.contains(
        FeatureDetails.ConversationalMode.Type.EXTRA
    ) -> {
      // A preselected modifier whose only mode is EXTRA stays at 1; every other EXTRA case gives
      // 2.
      if (!isPreselectedModifier || this.size != 1) 2 else 1
    }
    conversationalModeTypes.contains(
        FeatureDetails.ConversationalMode.Type.NO
    ) || conversationalModeTypes.contains(
        FeatureDetails.ConversationalMode.Type.ALLERGY
    ) -> {
      // Only a preselected modifier counted for pricing keeps 1 here; NO or ALLERGY otherwise
      // gives 0.
      if (!isPreselectedModifier || !isQuantityForPricing) 0 else 1
    }
    else -> 1
  }
}
