/*
 * Defines a workflow view factory that can also report whether a screen key is its own.
 */
package com.squareup.checkoutflow.selecttender

import shadow.com.squareup.workflow.WorkflowViewFactory
import shadow.com.squareup.workflow.legacy.Screen

interface SelectTenderViewFactory : WorkflowViewFactory {
  fun isInScreen(screenKey: Screen.Key<*, *>): Boolean
}
