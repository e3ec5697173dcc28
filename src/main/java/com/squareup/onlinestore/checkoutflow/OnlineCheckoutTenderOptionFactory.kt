package com.squareup.onlinestore.checkoutflow

import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionFactory

/** Builds the checkout link tender option of the select-tender step. */
interface OnlineCheckoutTenderOptionFactory : TenderOptionFactory
