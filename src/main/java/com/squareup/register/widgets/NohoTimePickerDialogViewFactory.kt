/*
 * Registers NohoTimePickerDialogFactory as the dialog builder for the NohoTimePickerDialogScreen
 * key. The constructor reference is given the stream of screens for that key.
 */
package com.squareup.register.widgets

import javax.inject.Inject
import shadow.com.squareup.workflow.AbstractWorkflowViewFactory
import shadow.com.squareup.workflow.legacy.asLegacyScreenKey

class NohoTimePickerDialogViewFactory @Inject constructor() :
  AbstractWorkflowViewFactory(bindDialog(
      NohoTimePickerDialogScreen::class.asLegacyScreenKey(),
      ::NohoTimePickerDialogFactory
  ))
