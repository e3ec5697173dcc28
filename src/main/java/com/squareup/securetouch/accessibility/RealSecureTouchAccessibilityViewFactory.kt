/*
 * Combines the accessible PIN entry views, the PIN tutorial views and a glass dialog binding into
 * one view factory.
 */
package com.squareup.securetouch.accessibility

import com.squareup.accessibility.pin.AccessiblePinTutorialViewFactory
import javax.inject.Inject
import shadow.com.squareup.workflow.AbstractWorkflowViewFactory
import shadow.com.squareup.workflow.CompoundWorkflowViewFactory

/**
 * The third, anonymous factory binds GlassDialogScreen as a dialog built by GlassDialogFactory.
 */
class RealSecureTouchAccessibilityViewFactory @Inject internal constructor(
  accessibilityPinEntryViewFactory: SecureTouchAccessibilityPinEntryViewFactory,
  accessiblePinTutorialViewFactory: AccessiblePinTutorialViewFactory
) : CompoundWorkflowViewFactory(
    accessibilityPinEntryViewFactory,
    accessiblePinTutorialViewFactory,
    object : AbstractWorkflowViewFactory(
        AbstractWorkflowViewFactory.bindDialog(GlassDialogScreen::class) { GlassDialogFactory(it) }
    ) {}
)
