/*
 * Dagger bindings that map the buyer checkout interfaces to their Real implementations and add the
 * buyer checkout tender option factory to the set of TenderOptionFactory instances.
 */
package com.squareup.checkoutflow.customercheckout;

import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionFactory;

import dagger.Binds;
import dagger.multibindings.IntoSet;

@dagger.Module
public abstract class BuyerCheckoutModule {
  /**
   * The set entry is bound through the interface, so it resolves through the
   * BuyerCheckoutTenderOptionFactory binding below.
   */
  @Binds
  @IntoSet
  abstract TenderOptionFactory bindBuyerCheckoutTenderOptionFactoryIntoMainActivity(
      BuyerCheckoutTenderOptionFactory realBuyerCheckoutTenderOptionFactory);

  @Binds abstract BuyerCheckoutTenderOptionFactory provideBuyerCheckoutTenderOptionFactory(
      RealBuyerCheckoutTenderOptionFactory realBuyerCheckoutTenderOptionFactory);

  @Binds abstract BuyerCheckoutAdditionalTenderOptions provideBuyerCheckoutAdditionalTenderOptions(
      RealBuyerCheckoutAdditionalTenderOptions realBuyerCheckoutAdditionalTenderOptions);
}
