package com.squareup.settings.server;

import com.squareup.server.account.protos.AccountStatusResponse;

import java.util.List;

/**
 * Gift card views over one AccountStatusResponse; values reflect the response given at
 * construction.
 */
public class GiftCardSettings {
  private final AccountStatusResponse statusResponse;
  private final Features features;

  public GiftCardSettings(AccountStatusResponse statusResponse, Features features) {
    this.statusResponse = statusResponse;
    this.features = features;
  }

  public boolean canUseGiftCards() {
    return features.isEnabled(Features.Feature.USE_GIFT_CARDS_V2);
  }

  public boolean canAcceptThirdPartyGiftCards() {
    return features.isEnabled(Features.Feature.ACCEPT_THIRD_PARTY_GIFT_CARDS);
  }

  /**
   * A list of regular expressions that can be used to determine whether a card number is
   * a Square gift card.
   */
  public List<String> getGiftCardBins() {
    // Reads gift_cards directly, so a response without gift_cards throws NullPointerException
    // here.
    return statusResponse.gift_cards.bins;
  }

  /**
   * Must be the same length as {@link #getGiftCardBins}. Each entry in this list is the track 1
   * format corresponding to the same index in {@code getGiftCardBins()}.
   */
  public List<String> getGiftCardNames() {
    // Entries pair by index with getGiftCardBins(), so both lists must be read from the same
    // response.
    return statusResponse.gift_cards.track1_data;
  }

  /**
   * Performs the minimum gift card activation amount in the currency's minor unit
   * (US dollars in cents)
   */
  public long getGiftCardActivationMinimum() {
    return PaymentSettings.getLimits(statusResponse).transaction_min_cents;
  }

  /**
   * Performs the maximum gift card activation amount in the currency's minor unit
   * (US dollars in cents)
   */
  public long getGiftCardActivationMaximum() {
    return PaymentSettings.getLimits(statusResponse).gift_card_max_activation_amount_cents;
  }

  /**
   * Performs the maximum gift purchase amount in the currency's minor unit
   * (US dollars in cents)
   */
  public Long getGiftCardTotalPurchaseMaximum() {
    // A zero limit from the server, including the default limits, is treated as no maximum.
    final long max =
        PaymentSettings.getLimits(statusResponse).gift_card_max_total_purchase_amount_cents;
    // Null means no cap; callers must check for null before unboxing.
    return max == 0 ? null : max;
  }

  public boolean canRefundToAnyGiftCard() {
    return features.isEnabled(Features.Feature.GIFT_CARDS_REFUNDS);
  }

  public boolean disableGiftCardCreation() {
    // Creation is disabled whenever gift cards are off, regardless of the server flag.
    return !canUseGiftCards() || statusResponse.gift_cards.disable_gift_card_creation;
  }

  /** Performs the minimum charge limit in the currency's minor unit (US dollars in cents) */
  // There is no server-side minimum charge limit for gift cards.
  public long getGiftCardTransactionMinimum() {
    // One minor unit, e.g. 1 cent, so any positive amount passes.
    return 1;
  }
}
