/*
 * Bundles the tender option lists, the select-method screen data and the typed screen key into one
 * immutable state value.
 */
package com.squareup.tenderpayment

import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionLists
import shadow.com.squareup.workflow.legacy.Screen

data class RealPreviewSelectMethodWorkflowState(
  val tenderOptions: TenderOptionLists,
  val screenData: SelectMethod.ScreenData,
  val screenKey: Screen.Key<
      SelectMethod.ScreenData,
      SelectMethod.Event
      >
)
