package com.squareup.securetouch.accessibility

import com.squareup.container.PosLayering
import com.squareup.securetouch.SecureTouchResult
import shadow.com.squareup.workflow.Workflow
import shadow.com.squareup.workflow.legacy.Screen

/**
 * The accessible PIN flow the secure touch workflow hands over to: takes accessibility input,
 * emits a SecureTouchResult, and renders screens keyed by PosLayering.
 */
interface SecureTouchAccessibilityWorkflow : Workflow<SecureTouchAccessibilityInput, SecureTouchResult, Map<PosLayering, Screen<*, *>>>
