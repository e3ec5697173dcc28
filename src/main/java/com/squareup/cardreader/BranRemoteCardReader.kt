/*
 * Represents a card reader reached through a RemoteCardReaderBus rather than driven locally. Only
 * reset does real work: it builds a SendMessageToReader proto and hands it to the bus, which must
 * be present. The other CardReader calls go to the throwing delegate. Connection state lives in a
 * BehaviorRelay that starts at false. Outside code pushes updates through setConnected, and
 * callers either read the state directly through isConnected or subscribe through the RxJava 1
 * stream, which drops repeated values.
 */
package com.squareup.cardreader

import com.jakewharton.rxrelay2.BehaviorRelay
import com.squareup.cardreader.lcr.CrPaymentAccountType
import com.squareup.cardreader.lcr.CrsTmnBrandId
import com.squareup.cardreader.protos.ReaderProtos
import com.squareup.protos.client.tarkin.AssetUpdateResponse
import com.squareup.securetouch.SecureTouchApplicationEvent
import com.squareup.util.allMethodsThrowUnsupportedOperation
import com.squareup.util.toV1Observable
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import shadow.timber.log.Timber

open class BranRemoteCardReader(
  private val bus: RemoteCardReaderBus?,
  private val cardReaderInfo: CardReaderInfo,
  private val id: CardReaderId
) : CardReader {
  override fun getCardReaderInfo(): CardReaderInfo = cardReaderInfo

  override fun getId(): CardReaderId = id

  // Every operation not handled here throws UnsupportedOperationException.
  private val delegate =
    allMethodsThrowUnsupportedOperation(CardReader::class.java, null)
  /**
   * Seeding the relay with false means it always holds a value. Because of that, the !! in
   * isConnected cannot fail, even before setConnected is first called.
   */
  private val connected = BehaviorRelay.createDefault(false)

  /**
   * Reads the relay's latest value on demand, without subscribing.
   */
  val isConnected: Boolean
    get() = connected.value!!

  /**
   * The only operation that reaches the remote reader. It wraps a Reset proto in a
   * SendMessageToReader and sends it over the bus. If the reader was built with a null bus, the
   * call throws IllegalStateException.
   */
  override fun reset() {
    sendMessageToRemoteReader(ReaderProtos.SendMessageToReader.Builder()
        .reset(ReaderProtos.CardReader.Reset())
        .build())
  }

  /**
   * Each call emits to subscribers of the relay even when the value has not changed. Repeats are
   * filtered out downstream.
   */
  fun setConnected(connected: Boolean) {
    this.connected.accept(connected)
  }

  /**
   * hide() keeps subscribers from casting back to the relay and pushing values. A new subscriber
   * first receives the current state. distinctUntilChanged suppresses repeats, so
   * setConnected(true) twice emits true once.
   */
  private fun onConnectionStatusChanged(): Observable<Boolean> =
    connected
        .hide()
        .distinctUntilChanged()

  /**
   * Bridges to RxJava 1 using BackpressureStrategy.ERROR, which signals an error rather than
   * buffering when a consumer falls behind.
   */
  fun onConnectionStatusChangedRx1(): rx.Observable<Boolean> =
    onConnectionStatusChanged().toV1Observable(BackpressureStrategy.ERROR)

  /**
   * checkNotNull also smart-casts bus to non-null for the send below. The message is logged at
   * debug level before it goes out.
   */
  private fun sendMessageToRemoteReader(message: ReaderProtos.SendMessageToReader) {
    checkNotNull(bus) { "Should not call sendMessageToRemoteReader if the bus is not configured." }
    Timber.d("Send message to reader: %s", message)
    bus.sendMessageToReader(message)
  }

  /**
   * This override and every one after it forward to the delegate, so each of these calls throws
   * UnsupportedOperationException. Supporting one of them means replacing its delegate call with a
   * bus message, as reset does.
   */
  override fun abortSecureSession(reason: CardReader.AbortSecureSessionReason) =
    delegate.abortSecureSession(reason)

  override fun ackTmnWriteNotify() = delegate.ackTmnWriteNotify()

  override fun cancelPayment() = delegate.cancelPayment()

  override fun cancelTmnRequest() = delegate.cancelTmnRequest()

  override fun enableSwipePassthrough(enable: Boolean) =
    delegate.enableSwipePassthrough(enable)

  override fun forget() = delegate.forget()

  override fun identify() = delegate.identify()

  override fun initializeFeatures(
    mcc: Int,
    currencyCode: Int,
    readerFeatureFlags: ReaderProtos.ReaderFeatureFlags
  ) =
    delegate.initializeFeatures(mcc, currencyCode, readerFeatureFlags)

  override fun onCoreDumpDataSent() = delegate.onCoreDumpDataSent()

  override fun onPinBypass() = delegate.onPinBypass()

  override fun onPinDigitEntered(digit: Int) = delegate.onPinDigitEntered(digit)

  override fun onPinPadReset() = delegate.onPinPadReset()

  override fun onSecureTouchApplicationEvent(secureTouchApplicationEvent: SecureTouchApplicationEvent) =
    delegate.onSecureTouchApplicationEvent(secureTouchApplicationEvent)

  override fun onTamperDataSent() = delegate.onTamperDataSent()

  override fun powerOff() = delegate.powerOff()

  override fun processARPC(data: ByteArray) = delegate.processARPC(data)

  override fun processFirmwareUpdateResponse(updateResponse: AssetUpdateResponse) =
    delegate.processFirmwareUpdateResponse(updateResponse)

  override fun processSecureSessionMessageFromServer(payload: ByteArray) =
    delegate.processSecureSessionMessageFromServer(payload)

  override fun reinitializeSecureSession() = delegate.reinitializeSecureSession()

  override fun requestPowerStatus() = delegate.requestPowerStatus()

  override fun selectAccountType(accountType: CrPaymentAccountType) =
    delegate.selectAccountType(accountType)

  override fun selectApplication(application: EmvApplication) =
    delegate.selectApplication(application)

  override fun sendPowerupHint(timeoutSeconds: Int) = delegate.sendPowerupHint(timeoutSeconds)

  override fun sendTmnDataToReader(tmnBytes: ByteArray) =
    delegate.sendTmnDataToReader(tmnBytes)

  override fun startPayment(
    amountAuthorized: Long,
    currentTimeMillis: Long
  ) = delegate.startPayment(amountAuthorized, currentTimeMillis)

  override fun startRefund(
    amountAuthorized: Long,
    currentTimeMillis: Long
  ) = delegate.startRefund(amountAuthorized, currentTimeMillis)

  override fun startTmnCheckBalance(
    brandId: CrsTmnBrandId,
    transactionId: String,
    amountAuthorized: Long
  ) = delegate.startTmnCheckBalance(brandId, transactionId, amountAuthorized)

  override fun startTmnMiryo(miryoData: ByteArray) = delegate.startTmnMiryo(miryoData)

  override fun startTmnPayment(
    brandId: CrsTmnBrandId,
    transactionId: String,
    amountAuthorized: Long
  ) = delegate.startTmnPayment(brandId, transactionId, amountAuthorized)

  override fun startTmnRefund(
    brandId: CrsTmnBrandId,
    transactionId: String,
    amountAuthorized: Long
  ) = delegate.startTmnRefund(brandId, transactionId, amountAuthorized)

  override fun startTmnTestPayment(
    brandId: CrsTmnBrandId,
    transactionId: String,
    amountAuthorized: Long
  ) = delegate.startTmnTestPayment(brandId, transactionId, amountAuthorized)

  override fun submitPinBlock() = delegate.submitPinBlock()
}
