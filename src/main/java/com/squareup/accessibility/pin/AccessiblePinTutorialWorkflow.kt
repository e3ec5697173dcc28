package com.squareup.accessibility.pin

import com.squareup.container.PosLayering
import shadow.com.squareup.workflow.Workflow
import shadow.com.squareup.workflow.legacy.Screen

/**
 * The tutorial shown before the accessible PIN pad: it emits once the buyer leaves it, by
 * finishing or skipping.
 */
interface AccessiblePinTutorialWorkflow : Workflow<Unit, Unit, Map<PosLayering, Screen<*, *>>>
