/*
 * Callback interface for contactless payment events. It has one audio-visual request, one
 * authorization request that carries reader info, the authCrypt bytes and card details, and
 * thirteen notifications keyed by the reader that raised them.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.CrAudioVisualId;

/** What a contactless (NFC) payment asks of the screen, as the payment processor reports it. */
public interface NfcListener {
  void onAudioVisualRequest(CrAudioVisualId crAudioVisualId);

  /**
   * The only method that hands over card data: a CardInfo plus the authCrypt bytes.
   */
  void onNfcAuthorizationRequestReceived(CardReaderInfo cardReaderInfo, byte[] authCrypt,
      CardInfo cardInfo);

  void onNfcInterfaceUnavailable(CardReaderInfo readerInfo);

  void onNfcTryAnotherCard(CardReaderInfo readerInfo);

  void onNfcActionRequired(CardReaderInfo readerInfo);

  void onNfcUnlockDevice(CardReaderInfo readerInfo);

  void onNfcCollisionDetected(CardReaderInfo readerInfo);

  void onNfcLimitExceededTryAnotherCard(CardReaderInfo readerInfo);

  void onNfcLimitExceededInsertCard(CardReaderInfo readerInfo);

  void onRequestTapCard(CardReaderInfo readerInfo);

  /**
   * Unlike the other reader notifications, this one also passes PaymentTimings.
   */
  void onNfcTimedOut(CardReaderInfo readerInfo, PaymentTimings paymentTimings);

  void onNfcCardBlocked(CardReaderInfo readerInfo);

  void onNfcPresentCardAgain(CardReaderInfo readerInfo);

  void onNfcCardDeclined(CardReaderInfo readerInfo);

  void onNfcProcessingError(CardReaderInfo readerInfo);
}
