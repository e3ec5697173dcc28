package com.squareup.giftcard;

import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.util.Strings;
import com.squareup.widgets.warning.Warning;
import com.squareup.widgets.warning.WarningIds;

import java.util.List;

import javax.inject.Inject;

import shadow.com.squareup.Card;

public class GiftCards {
  private final AccountStatusSettings settings;
  private final Features features;

  @Inject public GiftCards(AccountStatusSettings settings, Features features) {
    this.settings = settings;
    this.features = features;
  }

  /**
   * Matches a Card against the configuration provided by the server to see if it is the right
   * Brand and Name for a gift card.
   */
  public boolean isPossiblyGiftCard(Card card) {
    // If gift cards are turned off in settings, no card is ever treated as one.
    if (!settings.getGiftCardSettings().canUseGiftCards()) {
      return false;
    }

    Card.Brand brand = card.getBrand();
    // Only cards with an unknown brand or the Square gift card brand can count as gift cards.
    if (brand != Card.Brand.UNKNOWN && brand != Card.Brand.SQUARE_GIFT_CARD_V2) {
      return false;
    }

    // When third-party gift cards are accepted, any non-empty PAN is enough, before any BIN or
    // name check.
    if (isValidThirdPartyGiftCardPan(card.getPan())) {
      return true;
    }

    // If the BIN for the PAN does not match the gift card list of BINs, we reject.
    String pan = card.getPan();
    // PANs that are null or 4 characters or shorter skip the BIN check, so a partial number is not
    // rejected here.
    if (pan != null && pan.length() > 4 && !matchesBin(pan)) {
      return false;
    }

    String name = card.getName();
    // A blank name cannot be checked against the list, so the card is accepted.
    if (Strings.isBlank(name)) return true;

    // With no names from the server, any name is accepted.
    List<String> giftCardNames = settings.getGiftCardSettings().getGiftCardNames();
    if (giftCardNames.size() == 0) {
      return true;
    }

    // If the Card has a Name and the server gave back some names, then the Name must be in that
    // list.
    boolean nameInList = false;
    for (String giftCardName : giftCardNames) {
      // The name comparison ignores case.
      if (name.equalsIgnoreCase(giftCardName)) {
        nameInList = true;
      }
    }
    if (!nameInList) {
      return false;
    }

    return true;
  }

  public boolean isSquareGiftCard(String pan) {
    // Checks length, Luhn where the brand needs it, and the server BIN list, in that order; null
    // gives false.
    return pan != null && Card.Brand.SQUARE_GIFT_CARD_V2.isValidNumberLength(pan.length())
        && Card.Brand.SQUARE_GIFT_CARD_V2.validateLuhnIfRequired(pan)
        && matchesBin(pan);
  }

  /**
   * True if third party gift cards are accepted and the pan is not empty.
   * Note that this does not check that the pan is in the correct format.
   */
  public boolean isValidThirdPartyGiftCardPan(String pan) {
    return settings.getGiftCardSettings().canAcceptThirdPartyGiftCards() && !Strings.isEmpty(pan);
  }

  /**
   * Creates a warning that the card we read does not look like the type of card that we expected.
   *
   * @param card The card that was read.
   * @param expectingGiftCard Whether we expected a gift card.
   * @return A warning describing the mismatch. Will be null if there is no mismatch.
   */
  public Warning getCardTypeWarning(Card card, boolean expectingGiftCard) {
    boolean isGiftCard = isPossiblyGiftCard(card);

    if (expectingGiftCard && !isGiftCard) {
      // A mismatch in either direction gives a warning; a match in either direction gives null.
      return new WarningIds(R.string.cnp_invalid_gift_card_title, R.string.cnp_invalid_gift_card_message);
    } else if (!expectingGiftCard && isGiftCard) {
      return new WarningIds(R.string.cnp_invalid_credit_card_title, R.string.cnp_invalid_credit_card_message);
    }

    return null;
  }

  /**
   * Determines whether the third party gift card refactor feature is enabled.
   * Both the feature flag and the third party gift card setting must be enabled.
   */
  public boolean isThirdPartyGiftCardFeatureEnabled() {
    return features.isEnabled(Features.Feature.GIFT_CARDS_THIRD_PARTY_REFACTOR)
        && settings.getGiftCardSettings().canAcceptThirdPartyGiftCards();
  }

  /** True if the PAN starts with any of the gift card BINs provided by the server. */
  private boolean matchesBin(String pan) {
    // With an empty BIN list nothing matches, so isPossiblyGiftCard rejects any PAN longer than 4
    // characters that reaches this check.
    List<String> giftCardBins = settings.getGiftCardSettings().getGiftCardBins();
    for (String giftCardBin : giftCardBins) {
      if (pan.startsWith(giftCardBin)) {
        return true;
      }
    }
    return false;
  }
}
