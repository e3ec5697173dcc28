/*
 * Workflow taking a TenderPaymentConfig, emitting a TenderPaymentResult, and rendering screens
 * keyed by PosLayering.
 */
package com.squareup.tenderpayment

import com.squareup.container.PosLayering
import shadow.com.squareup.workflow.Workflow
import shadow.com.squareup.workflow.legacy.Screen

interface TenderPaymentV2Workflow :
  Workflow<TenderPaymentConfig, TenderPaymentResult, Map<out PosLayering, Screen<*, *>>>
