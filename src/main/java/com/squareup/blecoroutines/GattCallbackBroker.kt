/*
 * Turns BluetoothGattCallback events, delivered to handle as CallbackData, into coroutine results.
 * handle drops data whose device address differs from deviceMacAddress. It then sends connection
 * changes to onConnection or onDisconnection, characteristic changes to per-UUID subscription
 * channels, and RSSI readings to an unbounded channel. Any other data goes to the single pending
 * delegate. runAndWaitForCallback installs that delegate, runs the operation and suspends until
 * data of the requested class arrives or disconnection completes, so only one such operation can
 * wait at a time.
 */
package com.squareup.blecoroutines

import android.bluetooth.BluetoothGattCharacteristic
import com.squareup.blecoroutines.DelegatingGattCallback.CallbackData
import com.squareup.blecoroutines.Event.ALREADY_DISCONNECTED
import com.squareup.blecoroutines.Event.ALREADY_SUBSCRIBED
import com.squareup.blecoroutines.Event.BLE_BUSY
import com.squareup.blecoroutines.Event.DISCONNECTED_DURING_OPERATION
import com.squareup.blecoroutines.Event.INTERNAL_BLE_ERROR
import java.util.UUID
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.selects.select
import kotlin.reflect.KClass
import shadow.timber.log.Timber

/**
 * Responsible for tying together the async callback-based BluetoothGattCallback with an async
 * Coroutines-based wrapper  API, this class also ensures that the callbacks are for the expected
 * device to provide a measure of safety.
 */
@FixmeBleCoroutinesAreCancelable
@OptIn(ExperimentalStdlibApi::class)
class GattCallbackBroker constructor(
  private val deviceMacAddress: String,
  val onDisconnection: CompletableDeferred<Int>
) {

  /**
   * Set only while a runAndWaitForCallback call waits for its result; its presence is what makes a
   * second operation fail with BLE_BUSY.
   */
  private var delegate: ((CallbackData) -> Unit)? = null

  private val subscribedCharacteristics = mutableMapOf<UUID, SendChannel<in BluetoothGattCharacteristic>>()

  private val _onConnection = CompletableDeferred<Unit>()
  val onConnection: Deferred<Unit> = _onConnection

  /**
   * Unlimited capacity, so the offer in handle fails only if the channel has been closed.
   */
  private val _rssiChannel = Channel<Int>(Channel.UNLIMITED)
  val onReadRemoteRssi: Channel<Int> = _rssiChannel

  /**
   * Starts and waits for a non-streaming callback [T] to complete, or the disconnection callback
   */
  suspend inline fun <reified T : CallbackData> runAndWaitForCallback(noinline operation: () -> Unit): T =
    runAndWaitForCallback(T::class, operation)

  @OptIn(ExperimentalStdlibApi::class)
  @PublishedApi
  @FixmeBleCoroutinesAreCancelable
  internal suspend fun <T : CallbackData> runAndWaitForCallback(
    clazz: KClass<T>,
    operation: () -> Unit
  ): T {
    // Completed by the delegate below, then raced against onDisconnection in the select.
    val deferred = CompletableDeferred<CallbackData>()
    // The delegate ignores callbacks of other classes apart from logging them, so it stays
    // installed and the caller keeps waiting for a matching one.
    setDelegateIfConnected { callbackData ->
      if (clazz.java.isInstance(callbackData)) {
        // Cleared before completing, so the next operation can install its own delegate as soon as
        // this caller resumes.
        unsetDelegate()
        deferred.complete(callbackData)
      } else {
        Timber.i("unhandled: %s", callbackData)
      }
    }

    try {
      operation()
    } catch (e: BleError) {
      // Without this, the delegate would stay set and every later operation would fail with
      // BLE_BUSY.
      unsetDelegate()
      throw e
    }

    // If the result and the disconnection are both ready, select prefers its first clause, so the
    // result is returned.
    return select {
      deferred.onAwait { @Suppress("UNCHECKED_CAST") (it as T) }
      onDisconnection.onAwait { throw BleError(DISCONNECTED_DURING_OPERATION) }
    }
  }

  /**
   * Adds a subscription to characteristic changes.
   */
  fun addSubscription(
    uuid: UUID,
    channel: SendChannel<in BluetoothGattCharacteristic>
  ) {
    // For example, subscribing twice to the same characteristic UUID throws ALREADY_SUBSCRIBED and
    // keeps the first channel.
    if (subscribedCharacteristics.containsKey(uuid)) throw BleError(
        ALREADY_SUBSCRIBED,
        serviceUuid = uuid
    )
    subscribedCharacteristics[uuid] = channel
  }

  /**
   * Handles an incoming [CallbackData] and if no active subscription exists, routes the data
   * into whichever delegate is available.
   */
  fun handle(callbackData: CallbackData) {
    // A null device address also counts as a mismatch, so that data is dropped.
    if (callbackData.gatt.device?.address != deviceMacAddress) {
      Timber.w(
          "Callback from wrong device! Expected %s but was for %s", deviceMacAddress,
          callbackData.gatt.device?.address
      )
      return
    }

    if (callbackData !is CallbackData.OnReadRemoteRssi) Timber.d("handle: %s", callbackData)

    when (callbackData) {
      is CallbackData.OnConnectionStateChanged -> {
        if (callbackData.connected) {
          if (!_onConnection.complete(Unit)) {
            Timber.w("Received connection callback but already connected!")
          }
        } else {
          // The status from the disconnect callback becomes the value awaited through
          // onDisconnection.
          if (!onDisconnection.complete(callbackData.status)) {
            Timber.w("Received disconnected callback but already disconnected!")
          }
        }
      }
      is CallbackData.OnCharacteristicChanged -> {
        val sendChannel = subscribedCharacteristics[callbackData.characteristic.uuid]
        if (sendChannel == null) {
          Timber.d("no subscription for %s!", callbackData)
        } else if (!sendChannel.offer(callbackData.characteristic)) {
          Timber.w("Failed to offer data to send channel!")
        }
      }
      is CallbackData.OnReadRemoteRssi -> {
        if (!_rssiChannel.offer(callbackData.rssi)) {
          Timber.d("Failed to offer data to rssi channel!")
        }
      }
      else -> delegate?.invoke(callbackData) ?: Timber.d("no delegate to handle %s!", callbackData)
    }
  }

  private fun unsetDelegate() {
    // Throws when no delegate is set, so a double unset shows up as an internal error.
    delegate?.apply { delegate = null } ?: throw BleError(
        INTERNAL_BLE_ERROR, message = "Can't unset delegate; already unset!"
    )
  }

  /**
   * The busy check comes first, so a waiting operation reports BLE_BUSY even after a
   * disconnection.
   */
  private fun setDelegateIfConnected(callback: (CallbackData) -> Unit) = when {
    delegate != null -> throw BleError(BLE_BUSY)
    onDisconnection.isCompleted -> throw BleError(ALREADY_DISCONNECTED)
    else -> {
      delegate = callback
    }
  }

}
