/*
 * Builds RealTenderOptionMap from the whole Set of TenderOptionFactory objects held by one
 * provider. The set is resolved at each get() and handed to a new map.
 */
package com.squareup.tenderpayment;

import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionFactory;
import dagger.internal.Factory;
import java.util.Set;
import javax.inject.Provider;

public final class RealTenderOptionMap_Factory implements Factory<RealTenderOptionMap> {
  private final Provider<Set<TenderOptionFactory>> tenderOptionFactoriesProvider;

  public RealTenderOptionMap_Factory(Provider<Set<TenderOptionFactory>> tenderOptionFactoriesProvider) {
    this.tenderOptionFactoriesProvider = tenderOptionFactoriesProvider;
  }

  @Override
  public RealTenderOptionMap get() {
    // The set is passed on as the provider returns it; an empty set still builds a map.
    return newInstance(tenderOptionFactoriesProvider.get());
  }

  public static RealTenderOptionMap_Factory create(Provider<Set<TenderOptionFactory>> tenderOptionFactoriesProvider) {
    return new RealTenderOptionMap_Factory(tenderOptionFactoriesProvider);
  }

  public static RealTenderOptionMap newInstance(Set<TenderOptionFactory> tenderOptionFactories) {
    return new RealTenderOptionMap(tenderOptionFactories);
  }
}
