package com.squareup.settings.server;

import com.squareup.accountstatus.AccountStatusProvider;
import com.squareup.server.account.protos.PreferencesRequest;
import com.squareup.util.OptionalExtensionsKt;
import com.squareup.util.Preconditions;
import com.squareup.util.rx2.Rx2BlockingSupport;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * Preference that should only be considered for merchants that are allowed to accept swipes of
 * chip cards.
 */
public class SwipeChipCardsSettings {

  private final AccountStatusProvider accountStatusProvider;
  private final Features features;

  @Inject public SwipeChipCardsSettings(AccountStatusProvider accountStatusProvider, Features features) {
    this.accountStatusProvider = accountStatusProvider;
    this.features = features;
  }

  /** Whether or not we can allow magstripe swipes for EMV.
   * @return Whether or not it is allowed or not.
   */
  public boolean isAllowed() {
    return features.isEnabled(Features.Feature.CAN_ALLOW_SWIPE_FOR_CHIP_CARDS);
  }

  /**
   * @return whether or not EMV setting is allowed and enabled.
   */
  @Deprecated public boolean isEnabledBlocking() {
    // Blocks the calling thread until a value arrives and throws if none can be obtained.
    return Rx2BlockingSupport.getValueOrThrow(isEnabled());
  }

  /**
   * @return whether or not EMV setting is allowed and enabled.
   */
  public Observable<Boolean> isEnabled() {
    // Emits nothing until an account status is present, then re-emits only when the combined value
    // changes.
    return accountStatusProvider.latest()
        .compose(OptionalExtensionsKt.mapIfPresentObservable())
        .map(
            status -> isAllowed() && Boolean.TRUE.equals(
                AccountStatusSettings.getPreferences(status).use_allow_swipe_for_chip_cards))
        .distinctUntilChanged();
  }

  /**
   * Sets the setting. Also saves it on the server.
   * @param isEnabled Whether to enable or not.
   */
  public void setEnabled(boolean isEnabled) {
    // Throws when the feature is off, so callers should check isAllowed() first.
    Preconditions.checkState(isAllowed(), "Changing the setting is not allowed.");
    PreferencesRequest request = new PreferencesRequest.Builder()
        .use_allow_swipe_for_chip_cards(isEnabled)
        .build();

    // Sending is left to the provider, which may decide not to send the request.
    accountStatusProvider.maybeUpdatePreferences(request);
  }
}
