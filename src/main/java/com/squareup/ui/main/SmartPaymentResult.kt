package com.squareup.ui.main

/**
 * What SmartPaymentFlowStarter decided for a smart card (dip or tap) payment, which its
 * navigateForSmartPaymentResult then shows.
 */
abstract class SmartPaymentResult
