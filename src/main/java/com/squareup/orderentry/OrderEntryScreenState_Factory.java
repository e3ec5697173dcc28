/*
 * Dagger factory for OrderEntryScreenState: each get() reads a TutorialCore from its provider and
 * passes it to newInstance.
 */
package com.squareup.orderentry;

import com.squareup.tutorialv2.TutorialCore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class OrderEntryScreenState_Factory implements Factory<OrderEntryScreenState> {
  private final Provider<TutorialCore> tutorialCoreProvider;

  public OrderEntryScreenState_Factory(Provider<TutorialCore> tutorialCoreProvider) {
    this.tutorialCoreProvider = tutorialCoreProvider;
  }

  @Override
  public OrderEntryScreenState get() {
    return newInstance(tutorialCoreProvider.get());
  }

  public static OrderEntryScreenState_Factory create(Provider<TutorialCore> tutorialCoreProvider) {
    return new OrderEntryScreenState_Factory(tutorialCoreProvider);
  }

  /**
   * Callers that already hold a TutorialCore can build the state here without going through a
   * provider.
   */
  public static OrderEntryScreenState newInstance(TutorialCore tutorialCore) {
    return new OrderEntryScreenState(tutorialCore);
  }
}
