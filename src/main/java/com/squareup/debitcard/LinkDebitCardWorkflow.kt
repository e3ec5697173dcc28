/*
 * Workflow contract that takes a start argument, emits Unit as its result and renders screens
 * keyed by layer.
 */
package com.squareup.debitcard

import com.squareup.container.PosLayering
import shadow.com.squareup.workflow.Workflow
import shadow.com.squareup.workflow.legacy.Screen

interface LinkDebitCardWorkflow : Workflow<
    LinkDebitCardWorkflowStartArg,
    Unit,
    Map<PosLayering, Screen<*, *>>
>
