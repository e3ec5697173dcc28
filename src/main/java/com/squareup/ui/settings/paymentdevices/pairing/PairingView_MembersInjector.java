/*
 * Sets PairingView's two injected fields, presenter first and then cardReaderMessages, each from
 * its own provider called once per injectMembers. The static setters write the package-private
 * fields directly, with a view and values the caller supplies, and create only wraps the two
 * providers.
 */
package com.squareup.ui.settings.paymentdevices.pairing;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PairingView_MembersInjector implements MembersInjector<PairingView> {
  private final Provider<PairingPresenter> presenterProvider;

  private final Provider<CardReaderMessages> cardReaderMessagesProvider;

  public PairingView_MembersInjector(Provider<PairingPresenter> presenterProvider,
      Provider<CardReaderMessages> cardReaderMessagesProvider) {
    this.presenterProvider = presenterProvider;
    this.cardReaderMessagesProvider = cardReaderMessagesProvider;
  }

  public static MembersInjector<PairingView> create(Provider<PairingPresenter> presenterProvider,
      Provider<CardReaderMessages> cardReaderMessagesProvider) {
    return new PairingView_MembersInjector(presenterProvider, cardReaderMessagesProvider);
  }

  @Override
  public void injectMembers(PairingView instance) {
    injectPresenter(instance, presenterProvider.get());
    injectCardReaderMessages(instance, cardReaderMessagesProvider.get());
  }

  /**
   * Writes the field with no null check; a null presenter fails only later, when the view first
   * calls it.
   */
  public static void injectPresenter(PairingView instance, PairingPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectCardReaderMessages(PairingView instance,
      CardReaderMessages cardReaderMessages) {
    instance.cardReaderMessages = cardReaderMessages;
  }
}
