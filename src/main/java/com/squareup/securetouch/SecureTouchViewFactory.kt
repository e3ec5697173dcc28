/*
 * Maps the secure touch screen keys to their views. The keypad container and mode selection
 * layouts each get a coordinator from an injected factory, and the accessible keypad prompt is
 * shown as a dialog. These three bindings are combined with the injected accessibility view
 * factory into one compound factory.
 */
package com.squareup.securetouch

import com.squareup.sdk.reader.api.R
import javax.inject.Inject
import shadow.com.squareup.workflow.AbstractWorkflowViewFactory
import shadow.com.squareup.workflow.CompoundWorkflowViewFactory

class SecureTouchViewFactory @Inject internal constructor(
  secureTouchKeypadFactory: SecureTouchCoordinator.Factory,
  enableAccessibleKeypadDialogFactory: EnableAccessibleKeypadDialogFactory.Factory,
  secureTouchModeSelectionCoordinatorFactory: SecureTouchModeSelectionCoordinator.Factory,
  secureTouchAccessibilityViewFactory: CompoundWorkflowViewFactory,
) : CompoundWorkflowViewFactory(
    secureTouchAccessibilityViewFactory,
    object : AbstractWorkflowViewFactory(
      AbstractWorkflowViewFactory.bindLayout(SecureTouchScreen.KEY, R.layout.keypad_view_container,
          coordinatorForScreens = secureTouchKeypadFactory::create),
      AbstractWorkflowViewFactory.bindLayout(SecureTouchModeSelectionScreen.KEY, R.layout.keypad_mode_selection,
          coordinatorForScreens = secureTouchModeSelectionCoordinatorFactory::create),
      AbstractWorkflowViewFactory.bindDialog(
        EnableAccessibleKeypadDialogScreen.KEY,
        enableAccessibleKeypadDialogFactory::create,
      ),
    ) {},
  )
