package com.squareup.accessibility.pin

import com.squareup.accessibility.pin.impl.AccessiblePinTutorialDialogFactory
import com.squareup.accessibility.pin.impl.AccessiblePinTutorialDialogScreen
import com.squareup.accessibility.pin.impl.AccessiblePinTutorialDoneCoordinator
import com.squareup.accessibility.pin.impl.AccessiblePinTutorialDoneScreen
import com.squareup.accessibility.pin.impl.AccessiblePinTutorialStepCoordinator
import com.squareup.accessibility.pin.impl.AccessiblePinTutorialStepScreen
import com.squareup.sdk.reader.api.R
import javax.inject.Inject
import shadow.com.squareup.workflow.AbstractWorkflowViewFactory
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.asLegacyScreenKey

/** Views of the accessible PIN tutorial: its page, the quit dialog and the done page. */
class AccessiblePinTutorialViewFactory @Inject constructor(
  stepFactory: AccessiblePinTutorialStepCoordinator.Factory,
  doneFactory: AccessiblePinTutorialDoneCoordinator.Factory
) : AbstractWorkflowViewFactory(
    AbstractWorkflowViewFactory.bindLayout(
        AccessiblePinTutorialStepScreen::class.asLegacyScreenKey(""),
        R.layout.accessible_pin_tutorial_step_view
    ) { screens -> stepFactory.create(screens.map<Screen<*, *>> { it }) },
    AbstractWorkflowViewFactory.bindDialog(AccessiblePinTutorialDialogScreen::class) {
      AccessiblePinTutorialDialogFactory(it)
    },
    AbstractWorkflowViewFactory.bindLayout(
        AccessiblePinTutorialDoneScreen::class.asLegacyScreenKey(""),
        R.layout.accessible_pin_tutorial_done_view
    ) { screens -> doneFactory.create(screens.map<Screen<*, *>> { it }) }
)
