/*
 * Supplies the SalesReportDetailLevelHolder from SalesReportApiNoOpModule.INSTANCE; with no
 * dependencies, get() just calls the module method and null-checks the result.
 */
package com.squareup.api.salesreport;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SalesReportApiNoOpModule_ProvideSalesReportDetailLevelHolderFactory implements Factory<SalesReportDetailLevelHolder> {
  public SalesReportApiNoOpModule_ProvideSalesReportDetailLevelHolderFactory() {
  }

  @Override
  public SalesReportDetailLevelHolder get() {
    return provideSalesReportDetailLevelHolder();
  }

  public static SalesReportApiNoOpModule_ProvideSalesReportDetailLevelHolderFactory create() {
    return new SalesReportApiNoOpModule_ProvideSalesReportDetailLevelHolderFactory();
  }

  public static SalesReportDetailLevelHolder provideSalesReportDetailLevelHolder() {
    // A null from the module throws NullPointerException; this class keeps no instance, so each
    // call reaches the module again.
    return Preconditions.checkNotNull(SalesReportApiNoOpModule.INSTANCE.provideSalesReportDetailLevelHolder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
