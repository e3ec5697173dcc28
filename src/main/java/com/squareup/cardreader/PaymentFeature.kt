/*
 * Callback contract for a payment feature. Implementers receive events from a payment flow:
 * display, audio and audio-visual requests, card presence changes, account selection, EMV and
 * contactless authorization requests, TMN transaction steps, swipe passthrough and the final
 * payment result. The interface declares signatures only, with no default bodies and no enforced
 * call order.
 */
package com.squareup.cardreader

interface PaymentFeature {
  fun onDisplayRequest(
      displayMessageCode: Int,
      amount: String,
      balance: String
  )

  fun onAudioRequest(audioMessageCode: Int)
  fun onAccountSelectionRequired(
      accounts: IntArray,
      languageBytes: ByteArray,
      applicationId: String
  )

  fun onCardPresenceChanged(
      present: Boolean,
      willContinuePayment: Boolean
  )

  /**
   * cardInfo is nullable here, unlike in the authorization and swipe callbacks, so implementations
   * must handle a payment that completes without card details.
   */
  fun onPaymentComplete(
      data: ByteArray,
      paymentResultCode: Int,
      approvedOffline: Boolean,
      cardInfo: CardInfo?,
      stdMsgCode: Int,
      paymentTimingsArray: Array<PaymentTiming>,
      cardActionCode: Int
  )

  fun onTmnAuthRequest(data: ByteArray)
  fun onTmnWriteNotify(
      balanceBefore: Int,
      amount: Int,
      miryoData: ByteArray
  )

  fun onTmnDataToTmn(
      transactionId: String,
      data: ByteArray
  )

  fun onTmnTransactionComplete(
      tmnTransactionResultCode: Int,
      paymentTimingsArray: Array<PaymentTiming>
  )

  fun onEmvAuthRequest(
      data: ByteArray,
      cardPresenceRequired: Boolean,
      cardInfo: CardInfo
  )

  fun onContactlessEmvAuthRequest(
      data: ByteArray,
      cardPresenceRequired: Boolean,
      cardInfo: CardInfo
  )

  fun onListApplications(applications: Array<EmvApplication>)
  fun onSwipePassthrough(
      data: ByteArray,
      cardInfo: CardInfo
  )

  fun onCardholderNameReceived(cardInfo: CardInfo)
  fun onCardActionRequired(
      cardActionCode: Int,
      stdMsgCode: Int
  )

  fun onAudioVisualRequest(audioVisualId: Int)
}
