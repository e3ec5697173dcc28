package com.squareup.checkoutflow

import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionLists

/** The primary and secondary tender options that the select-tender screen offers. */
interface TenderOptionListsFactory {
  fun getTenderOptionLists(): TenderOptionLists
}
