/*
 * Wraps a workflow input in the quick-enable screen, pairing the shared key with a Unit payload.
 */
package com.squareup.ui.buyer.storeandforward

import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput

fun StoreAndForwardQuickEnableScreen(
  workflow: WorkflowInput<StoreAndForwardQuickEnable.Event>
): Screen<Unit, StoreAndForwardQuickEnable.Event> =
    Screen(StoreAndForwardQuickEnable.KEY, Unit, workflow)
