package com.squareup.checkoutflow.emoney

import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionFactory

/** Builds the e-money tender option of the select-tender step. */
interface EmoneyTenderOptionFactory : TenderOptionFactory
