/*
 * Declares a workflow that takes SecureTouchAccessibilityInput, finishes with a SecureTouchResult,
 * and renders a map from layer to screen.
 */
package com.squareup.securetouch.accessibility

import com.squareup.container.PosLayering
import com.squareup.securetouch.SecureTouchResult
import shadow.com.squareup.workflow.Workflow
import shadow.com.squareup.workflow.legacy.Screen

internal interface SecureTouchAccessibilityPinEntryWorkflow : Workflow<SecureTouchAccessibilityInput, SecureTouchResult, Map<PosLayering, Screen<*, *>>>
