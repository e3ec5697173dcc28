/*
 * View factory for payment screens that also answers which workflow, if any, a given screen key
 * belongs to.
 */
package com.squareup.tenderpayment

import shadow.com.squareup.workflow.WorkflowViewFactory
import shadow.com.squareup.workflow.legacy.Screen

interface PaymentViewFactory : WorkflowViewFactory {
  fun isInSelectMethodWorkflow(screenKey: Screen.Key<*, *>): Boolean
  fun isInBuyerCheckoutWorkflow(screenKey: Screen.Key<*, *>): Boolean
  fun matchesSelectMethodKey(screenKey: Screen.Key<*, *>): Boolean
}
