package com.squareup.checkoutflow.installments

import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionFactory

/**
 * Marker subtype for tender options that lead to the installments checkout flow.
 */
interface InstallmentsTenderOptionFactory : TenderOptionFactory
