/*
 * Binds AccessibleKeypadScreen.KEY to the screen_container layout, with the injected factory's
 * create method building the coordinator for each screen shown there.
 */
package com.squareup.securetouch.accessibility

import com.squareup.sdk.reader.api.R
import javax.inject.Inject
import shadow.com.squareup.workflow.AbstractWorkflowViewFactory

internal class SecureTouchAccessibilityPinEntryViewFactory @Inject constructor(
  accessibleKeypadFactory: AccessibleKeypadCoordinator.Factory
) : AbstractWorkflowViewFactory(
  bindLayout(
      AccessibleKeypadScreen.KEY, R.layout.screen_container,
      coordinatorForScreens = accessibleKeypadFactory::create
  )
)
