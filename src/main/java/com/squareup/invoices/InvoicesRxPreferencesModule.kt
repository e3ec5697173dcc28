/*
 * Dagger bindings for three logged-in Preference values backed by RxSharedPreferences, each stored
 * as protobuf under a fixed key. Each binding pairs its key with a default, which is returned
 * while nothing is stored, and a proto converter for reading and writing. The defaults depend on
 * resources and the account currency, so these bindings need Res and CurrencyCode in the graph.
 * Renaming a key makes earlier stored data unreachable, and reads fall back to the default.
 */
package com.squareup.invoices

import com.f2prateek.rx.preferences2.Preference
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.squareup.protos.client.invoice.GetMetricsResponse
import com.squareup.protos.client.invoice.InvoiceDefaults
import com.squareup.protos.client.invoice.UnitMetadataDisplayDetails
import com.squareup.protos.common.CurrencyCode
import com.squareup.settings.LoggedInSettings
import com.squareup.settings.ProtoListPreferenceConverter
import com.squareup.settings.ProtoPreferenceConverter
import com.squareup.util.Res

import dagger.Module
import dagger.Provides

import kotlin.jvm.JvmStatic

@Module
object InvoicesRxPreferencesModule {
  /**
   * A single UnitMetadataDisplayDetails message, with a default built from resources and currency.
   */
  @JvmStatic
  @Provides
  fun provideInvoiceUnitMetadata(
    @LoggedInSettings preferences: RxSharedPreferences,
    res: Res,
    currencyCode: CurrencyCode
  ): Preference<UnitMetadataDisplayDetails> =
    preferences.getObject(
        "invoice-unit-metadata-display-details-proto",
        defaultUnitMetadataDisplayDetails(res, currencyCode),
        ProtoPreferenceConverter(UnitMetadataDisplayDetails::class.java)
    )

  /**
   * A list of metric messages, stored through the list converter, whose default depends only on
   * currency.
   */
  @JvmStatic
  @Provides
  fun provideInvoiceMetrics(
    @LoggedInSettings preferences: RxSharedPreferences,
    currencyCode: CurrencyCode
  ): Preference<List<GetMetricsResponse.Metric>> = preferences.getObject(
      "invoice-metrics-proto",
      defaultInvoiceMetrics(currencyCode),
      ProtoListPreferenceConverter(GetMetricsResponse.Metric::class.java)
  )

  /**
   * The default here is a one-element list holding the resource-based InvoiceDefaults.
   */
  @JvmStatic
  @Provides
  fun provideInvoiceDefaultsList(
    @LoggedInSettings preferences: RxSharedPreferences,
    res: Res
  ): Preference<List<InvoiceDefaults>> = preferences.getObject(
      "invoice-unit-defaults-list-proto",
      listOf(defaultInvoiceDefaults(res)),
      ProtoListPreferenceConverter(InvoiceDefaults::class.java)
  )
}
