/*
 * Fills the reader list view's three injected fields from providers, taking one value per provider
 * for each view injected. injectMembers sets the messages, then the presenter, then the account
 * settings, and the static setters can also be called one at a time.
 */
package com.squareup.ui.settings.paymentdevices;

import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.ui.settings.paymentdevices.pairing.CardReaderMessages;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardReadersCardView_MembersInjector
    implements MembersInjector<CardReadersCardView> {
  /**
   * Providers are only asked for a value when a view is injected.
   */
  private final Provider<CardReaderMessages> cardReaderMessagesProvider;

  private final Provider<CardReadersCardScreen.Presenter> presenterProvider;

  private final Provider<AccountStatusSettings> accountStatusSettingsProvider;

  public CardReadersCardView_MembersInjector(
      Provider<CardReaderMessages> cardReaderMessagesProvider,
      Provider<CardReadersCardScreen.Presenter> presenterProvider,
      Provider<AccountStatusSettings> accountStatusSettingsProvider) {
    this.cardReaderMessagesProvider = cardReaderMessagesProvider;
    this.presenterProvider = presenterProvider;
    this.accountStatusSettingsProvider = accountStatusSettingsProvider;
  }

  public static MembersInjector<CardReadersCardView> create(
      Provider<CardReaderMessages> cardReaderMessagesProvider,
      Provider<CardReadersCardScreen.Presenter> presenterProvider,
      Provider<AccountStatusSettings> accountStatusSettingsProvider) {
    return new CardReadersCardView_MembersInjector(cardReaderMessagesProvider, presenterProvider,
        accountStatusSettingsProvider);
  }

  @Override
  public void injectMembers(CardReadersCardView instance) {
    injectCardReaderMessages(instance, cardReaderMessagesProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectAccountStatusSettings(instance, accountStatusSettingsProvider.get());
  }

  public static void injectCardReaderMessages(CardReadersCardView instance,
      CardReaderMessages cardReaderMessages) {
    // Direct field writes rely on the fields being package-private and this class sharing the
    // view's package.
    instance.cardReaderMessages = cardReaderMessages;
  }

  /** Takes the presenter as Object: the component holds its provider raw. */
  public static void injectPresenter(CardReadersCardView instance, Object presenter) {
    // Because the parameter is Object, nothing checks the type at compile time, and any value
    // other than the list card's presenter fails here with a ClassCastException.
    instance.presenter = (CardReadersCardScreen.Presenter) presenter;
  }

  public static void injectAccountStatusSettings(CardReadersCardView instance,
      AccountStatusSettings accountStatusSettings) {
    instance.accountStatusSettings = accountStatusSettings;
  }
}
