/*
 * Dagger module that binds each real accessibility workflow and view factory to the type injected
 * elsewhere, and pulls in the tutorial module's bindings.
 */
package com.squareup.securetouch.accessibility

import com.squareup.accessibility.pin.impl.AccessiblePinTutorialModule

import dagger.Binds
import dagger.Module

import shadow.com.squareup.workflow.CompoundWorkflowViewFactory

@Module(includes = [AccessiblePinTutorialModule::class])
abstract class SecureTouchAccessibilityModule {
  @Binds
  abstract fun bindSecureTouchAccessibilityWorkflow(
    workflow: RealSecureTouchAccessibilityWorkflow
  ): SecureTouchAccessibilityWorkflow

  @Binds
  abstract fun bindSecureTouchAccessibilityViewFactory(
    viewFactory: RealSecureTouchAccessibilityViewFactory
  ): CompoundWorkflowViewFactory

  /**
   * Internal binding, so the pin entry implementation is reachable only within this module's
   * compilation unit.
   */
  @Binds
  internal abstract fun bindSecureTouchAccessibilityPinEntryWorkflow(
    pinEntryWorkflow: RealSecureTouchAccessibilityPinEntryWorkflow
  ): SecureTouchAccessibilityPinEntryWorkflow
}
