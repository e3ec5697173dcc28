/*
 * Runs one BLE card reader connection attempt and its teardown on a background coroutine scope.
 * Write, read and bond requests from callers are queued as messages on one channel, and that
 * channel is handed to the connection manager once a connection is negotiated. Read requests
 * return Singles that finish when something completes their CompletableDeferred. connectBlocking
 * publishes Connecting, opens GATT, negotiates, publishes Connected, then waits on the manager
 * until it returns or throws. After that it disconnects and publishes Disconnected, while RSSI
 * polling runs from the start until disconnection ends.
 */
package com.squareup.cardreader.ble

import android.bluetooth.BluetoothDevice
import android.content.Context
import com.squareup.blecoroutines.BleError
import com.squareup.blecoroutines.Connectable
import com.squareup.blecoroutines.Connection
import com.squareup.blecoroutines.Event
import io.reactivex.Single
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.withTimeout
import shadow.timber.log.Timber

internal class BleConnectionStateMachineV2(
    private val context: Context,
    private val device: BluetoothDevice,
    override val events: RealConnectionEvents,
    private val autoConnect: Boolean,
    private val backgroundDispatcher: CoroutineDispatcher,
    internal val connectable: Connectable,
    internal val executionEnv: Timeouts = Timeouts(),
    private val negotiator: ConnectionNegotiator = RealConnectionNegotiator(),
    private val connectionManager: ConnectionManager = RealConnectionManager()
) : StateMachineV2 {
  /**
   * Unlimited capacity means offer is not refused for lack of space, so requests made before the
   * manager runs are queued.
   */
  private val sendChannel = Channel<SendMessage>(Channel.UNLIMITED)
  private val scope =
      CoroutineScope(backgroundDispatcher)

  init {
    events.publishLoggingState(R12State.CREATED)
  }

  override fun writeData(data: ByteArray) {
    sendChannel.offer(SendMessage.WriteData(data))
  }

  /**
   * The Single only emits once the queued message's deferred is completed; until then it stays
   * pending.
   */
  override fun readAckVector(): Single<Int> {
    val deferredResult = CompletableDeferred<Int>()
    sendChannel.offer(SendMessage.ReadAckVector(deferredResult))
    return rxSingle(backgroundDispatcher) { deferredResult.await() }
  }

  override fun readMtu(): Single<Int> {
    val deferredResult = CompletableDeferred<Int>()
    sendChannel.offer(SendMessage.ReadMtu(deferredResult))
    return rxSingle(backgroundDispatcher) { deferredResult.await() }
  }

  override fun forgetBond() {
    sendChannel.offer(SendMessage.ForgetBond())
  }

  /**
   * Returns at once; each call launches its own connectBlocking on the shared scope.
   */
  override fun connect() {
    scope.launch {
      connectBlocking()
    }
  }

  override fun disconnect() {
    scope.launch {
      connectable.disconnectWithTimeout(executionEnv.disconnectionTimeoutMs)
    }
  }

  /**
   * Sends a single ReadConnInterval after rssiPeriodMs. Cancellation during the delay is
   * swallowed, so the Deferred still finishes normally.
   */
  private suspend fun readConnectionIntervalAfterDelay(): Deferred<Unit> {
    return scope.async {
      try {
        delay(executionEnv.rssiPeriodMs)
        sendChannel.send(SendMessage.ReadConnInterval())
      } catch (e: CancellationException) {
        // Ignore it and end the coroutine
      }
    }
  }

  private suspend fun readRssiUntilCancelled(): Deferred<Unit> {
    return scope.async {
      // withTimeout throws TimeoutCancellationException, a CancellationException subclass, so a
      // slow read is skipped and polling goes on. Cancelling the job clears isActive and ends the
      // loop.
      while (isActive) {
        try {
          val rssi = withTimeout(executionEnv.defaultTimeoutMs) { connectable.readRssi() }
          if (rssi != null) events.publishRssi(rssi)
          delay(executionEnv.rssiPeriodMs)
        } catch (e: CancellationException) {
          // Ignore it and keep polling while active
        }
      }
    }
  }

  internal suspend fun connectBlocking() {
    var errorOrTimeout: BleError? = null
    var disconnectReason: ConnectionError? = null
    var successfulConnection = false

    val rssiThread = readRssiUntilCancelled()
    var connIntervalJob: Deferred<Unit>? = null

    // Each exit path is recorded: BleError goes to errorOrTimeout and ConnectionError to
    // disconnectReason. Cancellation, including the connect timeout from establishConnection,
    // becomes a TIMEOUT BleError.
    try {
      events.publishState(ConnectionState.Connecting(autoConnect))
      val connection = establishConnection()
      val ccrConnection = negotiator.negotiateConnection(device, events, connection, context, executionEnv)
      events.publishState(ConnectionState.Connected(ccrConnection.commsVersion))
      events.publishLoggingState(R12State.READY)
      successfulConnection = true

      // The returned job is kept so teardown can cancel it; it sends one ReadConnInterval after rssiPeriodMs.
      connIntervalJob = readConnectionIntervalAfterDelay()

      connectionManager.manageConnection(connection, ccrConnection, events, sendChannel, executionEnv)
    } catch (e: BleError) {
      Timber.i(e)
      errorOrTimeout = e
    } catch (e: ConnectionError) {
      Timber.i(e)
      disconnectReason = e
    } catch (e: CancellationException) {
      Timber.i(e)
      errorOrTimeout = BleError(Event.TIMEOUT)
    }

    // Cancelled before disconnecting so no ReadConnInterval is queued after teardown starts.
    connIntervalJob?.cancel()

    // Read before WAITING_FOR_DISCONNECTION overwrites it, so Disconnected reports how far the
    // attempt got, for example READY after success.
    val connectedState = events.lastLoggingState

    // Stays null if disconnection times out.
    var status: Int? = null
    try {
      events.publishLoggingState(R12State.WAITING_FOR_DISCONNECTION)
      status = connectable.disconnectWithTimeout(executionEnv.disconnectionTimeoutMs)
    } catch (cancel: CancellationException) {
      Timber.i("Timed out waiting for disconnection")
    }

    rssiThread.cancel()

    events.publishLoggingState(R12State.DISCONNECTED)
    // The first argument is true when Connected was never reached.
    events.publishState(ConnectionState.Disconnected(
        !successfulConnection, errorOrTimeout, disconnectReason, status, connectedState))
  }

  private suspend fun establishConnection(): Connection {
    Timber.d("connectGatt autoConnect = $autoConnect")
    events.publishLoggingState(R12State.WAITING_FOR_CONNECTION_TO_READER)
    // autoConnect attempts wait without a limit. Direct attempts are bounded by
    // connectionTimeoutMs, and their timeout is reported as TIMEOUT by connectBlocking.
    if (autoConnect) {
      return connectable.connectGatt(context, autoConnect)
    } else {
      return withTimeout(executionEnv.connectionTimeoutMs) { connectable.connectGatt(context, autoConnect) }
    }
  }
}
