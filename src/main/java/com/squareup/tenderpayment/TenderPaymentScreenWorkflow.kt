/*
 * Names the legacy workflow type that renders screens keyed by container layer and ends with a
 * TenderPaymentResult.
 */
package com.squareup.tenderpayment

import com.squareup.container.ContainerLayering
import shadow.com.squareup.workflow.ScreenState
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.Workflow

typealias TenderPaymentScreenWorkflow = Workflow<
    ScreenState<Map<out ContainerLayering, Screen<*, *>>>,
    *,
    TenderPaymentResult>
