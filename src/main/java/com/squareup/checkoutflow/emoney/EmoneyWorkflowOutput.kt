/*
 * Results the emoney workflow emits: a chosen brand, completion of the step, or cancellation.
 */
package com.squareup.checkoutflow.emoney

import com.squareup.checkoutflow.selecttender.tenderoption.EmoneyBrand

sealed class EmoneyWorkflowOutput {

  data class SelectBrand(val brand: EmoneyBrand) : EmoneyWorkflowOutput()

  object Complete : EmoneyWorkflowOutput()

  object Cancel : EmoneyWorkflowOutput()
}
