/*
 * Builds the buyer-facing card payment agreement text used for signature, plus the plain agreement
 * string used for printing. agreement picks one of four disclaimer templates by whether the
 * cardholder name and authorization code are blank. It then fills the refund policy, the card
 * brand phrase and the unmasked card digits into the chosen template. The cardholder name is
 * always resolved with the injected Res, while templates and brand phrase come from the Res the
 * caller passes in.
 */
package com.squareup.ui.buyer.signature;

import com.squareup.payment.Payer;
import com.squareup.payment.RequiresCardAgreement;
import com.squareup.phrase.Phrase;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.CardBrandResources;
import com.squareup.text.Cards;
import com.squareup.util.Res;
import com.squareup.util.Strings;

import javax.inject.Inject;

import shadow.com.squareup.Card;

public class AgreementBuilder {

  private final Res res;

  @Inject public AgreementBuilder(Res res) {
    this.res = res;
  }

  /**
   * Takes payer, card and authorization code from the agreement and resolves templates with
   * deviceScopeRes.
   */
  public CharSequence buildCardPaymentAgreementForDevice(RequiresCardAgreement agreement,
      CharSequence refundPolicy, Res deviceScopeRes) {
    return agreement(agreement.getPayer(), agreement.getCard(),
        agreement.getAuthorizationCode(), refundPolicy, deviceScopeRes);
  }

  /**
   * Delegates to agreement; a null refundPolicy ends up as an empty refund_policy value.
   */
  public CharSequence agreementTest(Payer payer, Card card, String authCode,
      String refundPolicy, Res deviceScopeRes) {
    if (refundPolicy != null) {
      return agreement(payer, card, authCode, refundPolicy, deviceScopeRes);
    } else {
      return agreement(payer, card, authCode, null, deviceScopeRes);
    }
  }

  /** Buyer's agreement for printing. */
  public String buildCardPaymentAgreementForPrinting() {
    return res.getString(R.string.paper_signature_card_issuer_agreement);
  }

  /**
   * Resolves the name with the injected Res; the result is "" when neither payer nor card has a
   * non-blank name.
   */
  public String getCardholderName(RequiresCardAgreement agreement) {
    return getCardholderName(res, agreement.getPayer(), agreement.getCard()).toString();
  }

  /**
   * The res parameter shadows the field. this.res is used only for the cardholder name, and the
   * parameter for the brand phrase and the template.
   */
  private CharSequence agreement(Payer payer, Card card, String authCode, CharSequence refundPolicy,
      Res res) {
    CharSequence cardholderName = getCardholderName(this.res, payer, card);

    String cardBrandResource = res.getString(CardBrandResources.forBrand(card.getBrand())
        .buyerCardPhrase);

    Phrase agreementString = getAgreementString(cardholderName, authCode, res);

    // refund_policy is put in both branches, so the key is always supplied before format, as ""
    // when there is no policy.
    if (refundPolicy != null) {
      agreementString.put("refund_policy", refundPolicy);
    } else {
      agreementString.put("refund_policy", "");
    }

    // card_suffix is the card's unmasked digits, or "####" when it has none.
    return agreementString.put("card_brand_phrase", cardBrandResource)
        .put("card_suffix", getUnmaskedDigits(card))
        .format();
  }

  /**
   * Each template gets only the keys it shows. Example: a blank name with auth code "123456" picks
   * buyer_signature_disclaimer_no_name and fills only auth_number, and with both present the full
   * disclaimer gets both keys.
   */
  private Phrase getAgreementString(CharSequence cardholderName, String authCode, Res res) {
    final boolean cardholderNameIsBlank = Strings.isBlank(cardholderName);
    final boolean authCodeIsBlank = Strings.isBlank(authCode);

    if (cardholderNameIsBlank && authCodeIsBlank) {
      return res.phrase(R.string.buyer_signature_disclaimer_no_name_no_auth);
    } else if (cardholderNameIsBlank) {
      return res.phrase(R.string.buyer_signature_disclaimer_no_name).put("auth_number", authCode);
    } else if (authCodeIsBlank) {
      return res.phrase(R.string.buyer_signature_disclaimer_no_auth)
          .put("cardholder_name", cardholderName);
    } else {
      return res.phrase(R.string.buyer_signature_disclaimer)
          .put("cardholder_name", cardholderName)
          .put("auth_number", authCode);
    }
  }

  /**
   * The payer's name wins, and the formatted card owner name is tried only when it is blank. The
   * result is trimmed, or "" if still blank. For example, a payer name "  A B  " gives "A B"
   * without reading the card.
   */
  private static CharSequence getCardholderName(Res res, Payer payer, Card card) {
    String name = payer.getName();
    if (Strings.isBlank(name)) {
      name = Cards.formattedCardOwnerName(res, card.getName());
    }
    return Strings.isBlank(name) ? "" : name.trim();
  }

  /**
   * Only null triggers the placeholder; any non-null string of digits is returned unchanged.
   */
  private static String getUnmaskedDigits(Card card) {
    String unmaskedDigits = card.getUnmaskedDigits();
    // Use placeholders when the card has no unmasked digits.
    return unmaskedDigits == null ? "####" : unmaskedDigits;
  }
}
