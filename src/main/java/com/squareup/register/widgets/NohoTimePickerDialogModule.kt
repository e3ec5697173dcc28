/*
 * Makes Dagger inject RealNohoTimePickerDialogWorkflow wherever NohoTimePickerDialogWorkflow is
 * requested.
 */
package com.squareup.register.widgets

import dagger.Binds
import dagger.Module

@Module
internal abstract class NohoTimePickerDialogModule {
  @Binds
  internal abstract fun bindNohoTimePickerDialogWorkflow(
    workflow: RealNohoTimePickerDialogWorkflow
  ): NohoTimePickerDialogWorkflow
}
