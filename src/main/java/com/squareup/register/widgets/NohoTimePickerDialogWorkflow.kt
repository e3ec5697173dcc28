/*
 * The dialog workflow's contract: it takes and keeps a NohoTimePickerDialogState, emits a
 * NohoTimePickerDialogResult, and renders screens keyed by PosLayering.
 */
package com.squareup.register.widgets

import com.squareup.container.PosLayering
import shadow.com.squareup.workflow.StatefulWorkflow
import shadow.com.squareup.workflow.legacy.Screen

abstract class NohoTimePickerDialogWorkflow : StatefulWorkflow<
    NohoTimePickerDialogState,
    NohoTimePickerDialogState,
    NohoTimePickerDialogResult,
    Map<PosLayering, Screen<*, *>>>()
