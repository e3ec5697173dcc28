/*
 * Supplies AddCardOnFileFlow objects to Dagger from seven stored providers. Construction, or
 * create(), only keeps the providers. Each get() pulls one value from every provider, left to
 * right, and passes them through newInstance to the flow's constructor in the same order. The
 * factory keeps nothing else, so whether flows share a Flow, bus or feature set depends on the
 * providers alone.
 */
package com.squareup.ui.crm.flow;

import com.squareup.giftcard.GiftCards;
import com.squareup.settings.server.Features;
import com.squareup.ui.crm.emv.CofDippedCardInfoProcessor;
import com.squareup.ui.main.PosContainer;
import com.squareup.wavpool.swipe.SwipeBusWhenVisible;
import com.squareup.x2.MaybeX2SellerScreenRunner;
import dagger.internal.Factory;
import javax.inject.Provider;
import shadow.flow.Flow;

/**
 * Dagger factory that builds a new AddCardOnFileFlow on every get() call.
 */
public final class AddCardOnFileFlow_Factory implements Factory<AddCardOnFileFlow> {
  private final Provider<Flow> flowProvider;

  private final Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider;

  private final Provider<PosContainer> mainContainerProvider;

  private final Provider<SwipeBusWhenVisible> busProvider;

  private final Provider<GiftCards> giftCardsProvider;

  /**
   * Declared as CofDippedCardInfoProcessor, so the flow receives whatever the provider returns for
   * that type.
   */
  private final Provider<CofDippedCardInfoProcessor> cofDippedCardInfoProcessorProvider;

  private final Provider<Features> featuresProvider;

  public AddCardOnFileFlow_Factory(Provider<Flow> flowProvider, Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider, Provider<PosContainer> mainContainerProvider, Provider<SwipeBusWhenVisible> busProvider, Provider<GiftCards> giftCardsProvider, Provider<CofDippedCardInfoProcessor> cofDippedCardInfoProcessorProvider, Provider<Features> featuresProvider) {
    this.flowProvider = flowProvider;
    this.x2SellerScreenRunnerProvider = x2SellerScreenRunnerProvider;
    this.mainContainerProvider = mainContainerProvider;
    this.busProvider = busProvider;
    this.giftCardsProvider = giftCardsProvider;
    this.cofDippedCardInfoProcessorProvider = cofDippedCardInfoProcessorProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public AddCardOnFileFlow get() {
    // A provider that throws ends get() before the flow is built, and the providers after it are
    // not called.
    return newInstance(flowProvider.get(), x2SellerScreenRunnerProvider.get(), mainContainerProvider.get(), busProvider.get(), giftCardsProvider.get(), cofDippedCardInfoProcessorProvider.get(), featuresProvider.get());
  }

  public static AddCardOnFileFlow_Factory create(Provider<Flow> flowProvider, Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider, Provider<PosContainer> mainContainerProvider, Provider<SwipeBusWhenVisible> busProvider, Provider<GiftCards> giftCardsProvider, Provider<CofDippedCardInfoProcessor> cofDippedCardInfoProcessorProvider, Provider<Features> featuresProvider) {
    return new AddCardOnFileFlow_Factory(flowProvider, x2SellerScreenRunnerProvider, mainContainerProvider, busProvider, giftCardsProvider, cofDippedCardInfoProcessorProvider, featuresProvider);
  }

  /**
   * Builds the flow directly from given objects, skipping the providers. The seven parameter types
   * all differ, so a misordered call fails to compile.
   */
  public static AddCardOnFileFlow newInstance(Flow flow, MaybeX2SellerScreenRunner x2SellerScreenRunner, PosContainer mainContainer, SwipeBusWhenVisible bus, GiftCards giftCards, CofDippedCardInfoProcessor cofDippedCardInfoProcessor, Features features) {
    return new AddCardOnFileFlow(flow, x2SellerScreenRunner, mainContainer, bus, giftCards, cofDippedCardInfoProcessor, features);
  }
}
