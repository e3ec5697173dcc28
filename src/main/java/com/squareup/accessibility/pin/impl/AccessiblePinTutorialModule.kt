/*
 * Binds RealAccessiblePinTutorialWorkflow as the AccessiblePinTutorialWorkflow, so anything that
 * injects the interface gets this implementation.
 */
package com.squareup.accessibility.pin.impl

import com.squareup.accessibility.pin.AccessiblePinTutorialWorkflow
import dagger.Binds
import dagger.Module

@Module
abstract class AccessiblePinTutorialModule {
  @Binds
  abstract fun bindAccessiblePinTutorialWorkflow(
    workflow: RealAccessiblePinTutorialWorkflow
  ): AccessiblePinTutorialWorkflow
}
