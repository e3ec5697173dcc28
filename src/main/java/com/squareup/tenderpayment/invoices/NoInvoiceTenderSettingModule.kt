/*
 * Binds InvoiceTenderSetting to NoInvoiceTenderSetting, so where this module is installed,
 * invoices cannot be offered as a tender.
 */
package com.squareup.tenderpayment.invoices

import com.squareup.tenderpayment.InvoiceTenderSetting
import dagger.Binds
import dagger.Module

@Module
abstract class NoInvoiceTenderSettingModule {
  @Binds abstract fun bindInvoiceTenderSetting(setting: NoInvoiceTenderSetting): InvoiceTenderSetting
}
