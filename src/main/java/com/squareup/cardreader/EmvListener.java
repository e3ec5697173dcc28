/*
 * Declares the callbacks a chip payment reports through, covering card removal, magnetic-swipe
 * fallback, application and account selection, cardholder name, signature and authorization.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.CrPaymentAccountType;
import com.squareup.protos.client.bills.CardTender;
import com.squareup.wavpool.swipe.SwipeEvents;

import java.util.List;

public interface EmvListener {
  void onCardRemovedDuringPayment();
  void onMagFallbackSwipeSuccess(CardTender.Card.ChipCardFallbackIndicator indicator,
      SwipeEvents.SuccessfulSwipe successfulSwipe);
  void onMagFallbackSwipeFailed(SwipeEvents.FailedSwipe failedSwipe);
  void onSwipeForFallback(CardTender.Card.ChipCardFallbackIndicator indicator);
  void onUseChipCardDuringFallback();
  void onSigRequested();
  void onCardError();
  void onListApplications(EmvApplication[] applications);
  void onCardholderNameReceived(CardInfo cardInfo);
  /**
   * Receives the authorization data along with whether the card is still inserted and the card's
   * details.
   */
  void sendAuthorization(byte[] authorizationData, boolean isCardInserted, CardInfo cardInfo);

  void onAccountSelectionRequired(List<CrPaymentAccountType> paymentAccountTypes, List<String> accountNames, String defaultAccountName);
}
