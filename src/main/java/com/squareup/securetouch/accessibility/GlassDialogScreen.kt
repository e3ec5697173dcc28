package com.squareup.securetouch.accessibility

import shadow.com.squareup.workflow.legacy.V2Screen

/** An empty dialog that takes every touch while the accessible flow decides what comes next. */
object GlassDialogScreen : V2Screen
