/*
 * Dagger factory for AddCardOnFileWorkflow that holds one Provider per constructor argument. get()
 * resolves all nine providers and passes the values in constructor order to newInstance, which
 * calls the package-visible constructor. Because the workflow reads its feature flags from
 * Features inside its constructor, each instance sees the flag values current at the moment get()
 * runs. create builds the factory from the same nine providers, and newInstance gives a direct
 * route for callers that already have the dependencies.
 */
package com.squareup.ui.crm.flow;

import com.squareup.CountryCode;
import com.squareup.analytics.CollectPostalAnalytics;
import com.squareup.giftcard.GiftCards;
import com.squareup.settings.server.Features;
import com.squareup.ui.crm.emv.CofDippedCardInfoProcessor;
import com.squareup.ui.main.PosContainer;
import com.squareup.wavpool.swipe.SwipeBusWhenVisible;
import com.squareup.x2.MaybeX2SellerScreenRunner;

import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.flow.Flow;

public final class AddCardOnFileWorkflow_Factory implements Factory<AddCardOnFileWorkflow> {
  /**
   * One provider per constructor parameter; none is resolved until get() is called.
   */
  private final Provider<Flow> flowProvider;

  private final Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider;

  private final Provider<PosContainer> mainContainerProvider;

  private final Provider<SwipeBusWhenVisible> busProvider;

  private final Provider<GiftCards> giftCardsProvider;

  private final Provider<CofDippedCardInfoProcessor> cofDippedCardInfoProcessorProvider;

  /**
   * Passed whole; the workflow itself reads the card-on-file dip and postal code flags from it.
   */
  private final Provider<Features> featuresProvider;

  private final Provider<CollectPostalAnalytics> postalAnalyticsProvider;

  private final Provider<CountryCode> countryProvider;

  public AddCardOnFileWorkflow_Factory(Provider<Flow> flowProvider,
      Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider,
      Provider<PosContainer> mainContainerProvider, Provider<SwipeBusWhenVisible> busProvider,
      Provider<GiftCards> giftCardsProvider,
      Provider<CofDippedCardInfoProcessor> cofDippedCardInfoProcessorProvider,
      Provider<Features> featuresProvider, Provider<CollectPostalAnalytics> postalAnalyticsProvider,
      Provider<CountryCode> countryProvider) {
    this.flowProvider = flowProvider;
    this.x2SellerScreenRunnerProvider = x2SellerScreenRunnerProvider;
    this.mainContainerProvider = mainContainerProvider;
    this.busProvider = busProvider;
    this.giftCardsProvider = giftCardsProvider;
    this.cofDippedCardInfoProcessorProvider = cofDippedCardInfoProcessorProvider;
    this.featuresProvider = featuresProvider;
    this.postalAnalyticsProvider = postalAnalyticsProvider;
    this.countryProvider = countryProvider;
  }

  @Override
  public AddCardOnFileWorkflow get() {
    // Providers are resolved again on every call, and the argument order must match the workflow
    // constructor's parameter order.
    return newInstance(flowProvider.get(), x2SellerScreenRunnerProvider.get(),
        mainContainerProvider.get(), busProvider.get(), giftCardsProvider.get(),
        cofDippedCardInfoProcessorProvider.get(), featuresProvider.get(),
        postalAnalyticsProvider.get(), countryProvider.get());
  }

  public static AddCardOnFileWorkflow_Factory create(Provider<Flow> flowProvider,
      Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider,
      Provider<PosContainer> mainContainerProvider, Provider<SwipeBusWhenVisible> busProvider,
      Provider<GiftCards> giftCardsProvider,
      Provider<CofDippedCardInfoProcessor> cofDippedCardInfoProcessorProvider,
      Provider<Features> featuresProvider, Provider<CollectPostalAnalytics> postalAnalyticsProvider,
      Provider<CountryCode> countryProvider) {
    // Argument order mirrors the constructor above, since several providers share no type that
    // would catch a swap.
    return new AddCardOnFileWorkflow_Factory(flowProvider, x2SellerScreenRunnerProvider, mainContainerProvider, busProvider, giftCardsProvider, cofDippedCardInfoProcessorProvider, featuresProvider, postalAnalyticsProvider, countryProvider);
  }

  public static AddCardOnFileWorkflow newInstance(Flow flow,
      MaybeX2SellerScreenRunner x2SellerScreenRunner, PosContainer mainContainer,
      SwipeBusWhenVisible bus, GiftCards giftCards,
      CofDippedCardInfoProcessor cofDippedCardInfoProcessor, Features features,
      CollectPostalAnalytics postalAnalytics, CountryCode country) {
    // Can call the package-visible constructor because it shares the workflow's package.
    return new AddCardOnFileWorkflow(flow, x2SellerScreenRunner, mainContainer, bus, giftCards, cofDippedCardInfoProcessor, features, postalAnalytics, country);
  }
}
