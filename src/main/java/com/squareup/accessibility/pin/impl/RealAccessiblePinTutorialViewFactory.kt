/*
 * Maps each tutorial screen type to its view. The step and done screens inflate their layouts
 * under a screen key with an empty name, and their coordinators come from the injected factories.
 * The dialog screen gets its dialog from the dialog factory. The step and done streams are widened
 * to Screen<*, *> because the coordinator factories take that type.
 */
package com.squareup.accessibility.pin.impl

import com.squareup.accessibility.pin.AccessiblePinTutorialViewFactory
import com.squareup.sdk.reader.api.R
import javax.inject.Inject
import shadow.com.squareup.workflow.AbstractWorkflowViewFactory
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.asLegacyScreenKey

/** Views of the accessible PIN tutorial: its page, the quit dialog and the done page. */
class RealAccessiblePinTutorialViewFactory @Inject constructor(
  doneFactory: AccessiblePinTutorialDoneCoordinator.Factory,
  stepFactory: AccessiblePinTutorialStepCoordinator.Factory,
  dialogFactory: AccessiblePinTutorialDialogFactory.Factory
) : AbstractWorkflowViewFactory(
    AbstractWorkflowViewFactory.bindLayout(
        AccessiblePinTutorialStepScreen::class.asLegacyScreenKey(""),
        R.layout.accessible_pin_tutorial_step_view
    ) { screens -> stepFactory.create(screens.map<Screen<*, *>> { it }) },
    AbstractWorkflowViewFactory.bindDialog(AccessiblePinTutorialDialogScreen::class) {
      // The stream goes straight to the dialog factory, which reads only its first screen.
      dialogFactory.create(it)
    },
    AbstractWorkflowViewFactory.bindLayout(
        AccessiblePinTutorialDoneScreen::class.asLegacyScreenKey(""),
        R.layout.accessible_pin_tutorial_done_view
    ) { screens -> doneFactory.create(screens.map<Screen<*, *>> { it }) }
), AccessiblePinTutorialViewFactory
