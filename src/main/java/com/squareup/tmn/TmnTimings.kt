/*
 * Records timestamped events during a tap-to-beep transaction and, once it completes, reduces them
 * to durations that are logged to analytics. Most state changes run inside runnables posted to one
 * handler, so calls made from any thread are applied in the order they were posted. The handler is
 * created by start(), and until then params, tapped, event and complete do nothing. start opens a
 * fresh event list, tapped switches the phase so later events count toward tap-to-beep, event
 * appends, and complete clears the list and folds it into summary events.
 */
package com.squareup.tmn

import android.net.ConnectivityManager
import android.os.Handler
import com.squareup.analytics.Analytics
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.settings.server.Features
import com.squareup.tmn.What.*
import com.squareup.util.Clock
import com.squareup.util.DateTimeFactory
import com.squareup.util.provideNetworkConnectivity
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Provider
import shadow.timber.log.Timber

/**
 * Collect the timestamps of various events when processing a tap-to-beep transaction.
 *
 * Recording begins with [start], the tap is marked with [tapped], and [complete] reports the
 * collected timings.
 */
@SingleIn(AppScope::class)
class TmnTimings @Inject constructor(
  private val features: Features,
  private val clock: Clock,
  private val analytics: Analytics,
  private val handlerFactory: HandlerFactory,
  private val connectivityProvider: Provider<ConnectivityManager>
) {

  /**
   * Used only to build override timestamps for the per-event records logged in verbose mode.
   */
  private val dateTimeFactory = DateTimeFactory()
  /**
   * Created once and reused across transactions, so every posted update runs on the same handler.
   */
  private var handler: Handler? = null
  /**
   * Null means recording is off or already completed; tapped and event drop their input while it
   * is null.
   */
  private var events: MutableList<Event>? = null
  private var startTimeNanos: Long = 0
  /**
   * Zero means no tap was recorded since the last start.
   */
  private var tapTimeNanos: Long = 0
  private var verbose = false
  private var tapConnectivity: String? = null
  /**
   * Copied into each event, so later sums can keep only the spans that began after the tap.
   */
  private var currentPhase: Phase = Phase.BEFORE_TAP
  private var connectionIntervalMillis = 0
  private var mtu = 0

  /**
   * Start recording events, if recording timings is enabled.
   */
  fun start() {
    // With the feature off, clearing the list makes complete return at once and makes later events
    // no-ops.
    if (!features.isEnabled(Features.Feature.TMN_RECORD_TIMINGS)) {
      events = null
      return
    }

    // Read on the caller's thread so that handler queueing delay does not shift the timestamp.
    val now = clock.elapsedRealtimeNanos

    if (handler == null) handler = handlerFactory.create()

    // The reset runs on the handler, after any events or complete posted earlier.
    handler?.post {
      if (events != null) Timber.w("events != null when starting!")
      verbose = features.isEnabled(Features.Feature.TMN_VERBOSE_TIMINGS)
      currentPhase = Phase.BEFORE_TAP
      tapTimeNanos = 0
      tapConnectivity = null
      events = ArrayList()
      startTimeNanos = now
    }
  }

  /**
   * Records extra parameters of the TMN connection.
   */
  fun params(connectionIntervalMillis: Int, mtu: Int) {
    handler?.post {
      this.connectionIntervalMillis = connectionIntervalMillis
      this.mtu = mtu
    }
  }

  /**
   * Marks the tap: changes the phase to [Phase.AFTER_TAP] and remembers the connectivity.
   */
  fun tapped() {
    // The null check runs on the handler thread after start()'s post, so a tap right after
    // start() is kept.
    val now = clock.elapsedRealtimeNanos
    // Connectivity is sampled at tap time on the caller's thread.
    val connectivity = connectivityProvider.get().provideNetworkConnectivity()

    handler?.post {
      // Taps made before start, or while recording is disabled, are ignored.
      if (events == null) return@post
      currentPhase = Phase.AFTER_TAP
      tapTimeNanos = now
      tapConnectivity = connectivity
    }
  }

  /**
   * Records an event in [events] if non-null.
   */
  fun event(what: What) {
    val now = clock.elapsedRealtimeNanos

    handler?.post {
      if (events == null) return@post
      val event = Event(
          what,
          currentPhase,
          now
      )
      if (verbose) Timber.d("  Tmn Event: $event")
      events?.add(event)
    }
  }

  /**
   * Report the summary to ES1 and ES2, and, when verbose, the individual event times to ES1.
   */
  fun complete(
    transactionId: String
  ) {
    // Nothing is reported unless a started recording is still open.
    val events = this.events ?: return

    // This moment is taken as the beep, the end of the tap-to-beep interval.
    val now = clock.elapsedRealtimeNanos
    handler?.post {
      // Clearing the list first makes further event calls no-ops until the next start.
      this.events = null

      Timber.d("complete:")
      var totalBLEWrite = 0L
      var tapToBeepBLEWrite = 0L
      // Last response event from the reader, before the next write to it.
      var blew: Event? = null
      // First write of a request to the reader.
      var bler: Event? = null
      // Last characteristic callback.
      var lastNotify: Event? = null
      var totalBleReadTime = 0L
      var tapToBeepBLEReadTime = 0L
      var tapToBeepBLEReadMax = 0L
      var totalServer = 0L
      // First characteristic change since the last bytes from the LCR.
      var ts: Event? = null
      var startPrepare: Event? = null
      var totalServerRequests = 0
      var tapToBeepServerRequests = 0
      var tapToBeepServer = 0L
      var featureBlockStart: Event? = null
      var tapToFeatureBlock = 0L
      // One pass in recorded order: each marker variable holds the latest start event of a span,
      // and later events close the span against it.
      for (e in events) {
        when (e.what) {
          // featureBlockStart is never cleared, so each later response adds its distance from the
          // same start. Example: a start after the tap at 10 ms and responses at 15 and 18 ms add
          // 5 + 8 = 13 ms.
          PAYMENT_FEATURE_TMN_BYTES_TO_READER,
          PAYMENT_FEATURE_TMN_ACK_WRITE_NOTIFY,
          PAYMENT_FEATURE_TMN_START,
          PAYMENT_FEATURE_TMN_START_MIRYO -> featureBlockStart = e

          PAYMENT_FEATURE_ON_TMN_AUTH_REQUEST,
          PAYMENT_FEATURE_ON_TMN_DATA_TO_TMN,
          PAYMENT_FEATURE_ON_TMN_WRITE_NOTIFY,
          PAYMENT_FEATURE_ON_TMN_TRANSACTION_COMPLETE -> if (featureBlockStart != null) {
            if (featureBlockStart.phase == Phase.AFTER_TAP) {
              tapToFeatureBlock += e.startedAtNanos - featureBlockStart.startedAtNanos
            }
          }

          GATT_WRITE_CHARACTERISTIC, GATT_READ_CHARACTERISTIC -> {
            // Only the first write after a completed vector opens a write span.
            if (e.what === GATT_WRITE_CHARACTERISTIC && bler == null) bler = e
            if (blew != null && blew.phase == Phase.AFTER_TAP) {
              totalBleReadTime += e.startedAtNanos - blew.startedAtNanos
            }
          }
          BLE_BACKEND_VECTOR_TO_LCR, BLE_BACKEND_BYTES_TO_LCR -> {
            if (e.what === BLE_BACKEND_VECTOR_TO_LCR && bler != null) {
              // Example: a write at 100 ms and a vector at 130 ms add 30 ms to the total, and also
              // to the tap-to-beep sum if the write came after the tap. Clearing bler lets the
              // next write open a new span.
              val rpushTime = e.startedAtNanos - bler.startedAtNanos
              totalBLEWrite += rpushTime
              if (bler.phase == Phase.AFTER_TAP) {
                tapToBeepBLEWrite += rpushTime
              }
              bler = null
            }
            if (lastNotify != null && lastNotify.phase == Phase.AFTER_TAP) {
              totalBleReadTime += e.startedAtNanos - lastNotify.startedAtNanos
            }
          }
          GATT_CALLBACK_ON_CHARACTERISTIC_READ, GATT_CALLBACK_ON_CHARACTERISTIC_CHANGED -> {
            if (e.what === GATT_CALLBACK_ON_CHARACTERISTIC_CHANGED) {
              // The first change notification since the last LCR bytes is the reference point.
              // Example: with the reference at 0, changes at 20 and 50 ms add 70 ms in total, and
              // the maximum becomes 50 ms.
              if (ts == null) {
                ts = e
              } else {
                if (ts.phase == Phase.AFTER_TAP) {
                  val readTime = e.startedAtNanos - ts.startedAtNanos
                  tapToBeepBLEReadTime += readTime
                  if (readTime > tapToBeepBLEReadMax) {
                    tapToBeepBLEReadMax = readTime
                  }
                }
              }
            }
            lastNotify = e
          }
          BLE_BACKEND_BYTES_FROM_LCR, BLE_BACKEND_BYTES_READ_ACK_VECTOR -> {
            // Bytes from the LCR end the current notification run, so the next change notification
            // becomes the new reference.
            if (e.what === BLE_BACKEND_BYTES_FROM_LCR) {
              ts = null
            }
            blew = e
          }
          WORKFLOW_STARTING_PAYMENT_ON_READER -> {
          }
          WORKFLOW_SEND_TO_SERVER -> {
            startPrepare = e
          }
          // Each success or failure is measured from the most recent send.
          WORKFLOW_ON_SERVER_SUCCESS, WORKFLOW_ON_SERVER_FAILED -> if (startPrepare != null) {
            val duration = e.startedAtNanos - startPrepare.startedAtNanos
            totalServer += duration
            totalServerRequests++
            if (startPrepare.phase == Phase.AFTER_TAP) {
              tapToBeepServer += duration
              tapToBeepServerRequests++
            }
          }
          else -> {
          }
        }
      }
      // In verbose mode every raw event is also logged on its own.
      if (verbose) {
        // Log to ES too.
        for (e in events) {
          analytics.logEvent(
              TmnIndividualEvent(
                  e.what,
                  e.phase,
                  transactionId,
                  TimeUnit.NANOSECONDS.toMillis(e.startedAtNanos),
                  e.startedAtNanos
              ).apply {
                overrideTimestamp = dateTimeFactory.forMillis(timestampMillis)
              }
          )
        }
      }

      // If tapped() never ran since start(), tapTimeNanos is 0 and tapToBeep is reported as 0.
      val tapToBeep = if (tapTimeNanos == 0L) 0L else now - tapTimeNanos
      // Example: a tap-to-beep of 800 ms with 500 ms spent on the server leaves 300 ms outside the
      // server.
      val nonServer = tapToBeep - tapToBeepServer
      // Every duration is converted from nanoseconds to milliseconds with truncation.
      val tmnTimingsEvent = TmnTimingsEvent(
          TimeUnit.NANOSECONDS.toMillis(totalServer),
          totalServerRequests,
          TimeUnit.NANOSECONDS.toMillis(totalBLEWrite),
          TimeUnit.NANOSECONDS.toMillis(tapToBeep),
          TimeUnit.NANOSECONDS.toMillis(nonServer),
          TimeUnit.NANOSECONDS.toMillis(tapToBeepServer),
          tapToBeepServerRequests,
          TimeUnit.NANOSECONDS.toMillis(tapToBeepBLEWrite),
          connectionIntervalMillis,
          mtu,
          TimeUnit.NANOSECONDS.toMillis(totalBleReadTime),
          TimeUnit.NANOSECONDS.toMillis(tapToFeatureBlock),
          transactionId,
          TimeUnit.NANOSECONDS.toMillis(tapToBeepBLEReadTime),
          TimeUnit.NANOSECONDS.toMillis(tapToBeepBLEReadMax),
          tapConnectivity
      )
      Timber.d("Logging TMN timings to ES: $tmnTimingsEvent")
      analytics.logEvent(tmnTimingsEvent)
      // The second event copies its values from the first, so both reports carry the same numbers.
      val es2Event = with(tmnTimingsEvent) {
        Es2TmnTimingsEvent(
            connectionIntervalMilliseconds,
            mtu,
            tapToBeepPosBleStackTimeMilliseconds,
            tapToBeepBLEReadMaxMilliseconds,
            tapToBeepBLEReadTimeMilliseconds,
            tapToBeepBLEWriteMilliseconds,
            tapToBeepInferredClientMilliseconds,
            tapToBeepLcrTimeMilliseconds,
            tapToBeepMilliseconds,
            tapToBeepServerMilliseconds,
            tapToBeepServerRequestCount,
            totalBLEWriteTimeMilliseconds,
            totalServerMilliseconds,
            totalServerRequestCount,
            transactionId,
            this@TmnTimings.tapConnectivity
        )
      }
      analytics.logEvent(es2Event)
    }
  }
}
