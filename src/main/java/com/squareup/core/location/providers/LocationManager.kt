/*
 * Adds and removes NMEA listeners on a LocationManager across API levels. On N and later it uses
 * OnNmeaMessageListener directly; below N it calls the GpsStatus.NmeaListener methods by
 * reflection. Each platform wrapper is stored in a shared map keyed by the caller's listener so
 * that removal can find it. Every message is forwarded on one background thread.
 */
package com.squareup.core.location.providers

import android.location.GpsStatus
import android.location.LocationManager
import android.location.OnNmeaMessageListener
import android.os.Build
import com.squareup.thread.executor.Executors

/**
 * Typed Any because the wrapper's class depends on the API level.
 */
private val listeners = mutableMapOf<NMEAEventListener, Any>()

/**
 * With a single thread, listener calls run one at a time in the order they were submitted, off the
 * platform callback.
 */
private val nmeaThreadExecutor = Executors.newSingleThreadExecutor("NMEAListenerThread")

@Suppress("NewApi")
fun LocationManager.addNmeaListener(listener: NMEAEventListener) {
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
    addNmeaListener24(listener)
  } else {
    addNmeaListener21(listener)
  }
}

private fun LocationManager.addNmeaListener21(listener: NMEAEventListener) {
  val nmeaListener = GpsStatus.NmeaListener { timestamp, message ->
    nmeaThreadExecutor.submit {
      listener.onNmeaMessage(message, timestamp)
    }
  }
  listeners[listener] = nmeaListener
  LocationManager::class.java.getDeclaredMethod(
      "addNmeaListener",
      GpsStatus.NmeaListener::class.java
  ).invoke(this, nmeaListener)
}

@Suppress("NewApi")
private fun LocationManager.addNmeaListener24(listener: NMEAEventListener) {
  val nmeaListener = OnNmeaMessageListener { message, timestamp ->
    nmeaThreadExecutor.submit {
      listener.onNmeaMessage(message, timestamp)
    }
  }
  listeners[listener] = nmeaListener
  addNmeaListener(nmeaListener)
}

@Suppress("NewApi")
fun LocationManager.removeNmeaListener(listener: NMEAEventListener) {
  // Returns without effect for a listener that was never added or was already removed.
  val nmeaListener: Any = listeners.remove(listener) ?: return
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
    removeNmeaListener24(nmeaListener)
  } else {
    removeNmeaListener21(nmeaListener)
  }
}

private fun LocationManager.removeNmeaListener21(listener: Any) {
  LocationManager::class.java.getDeclaredMethod("removeNmeaListener", GpsStatus.NmeaListener::class.java)
      .invoke(this, listener)
}

@Suppress("NewApi")
private fun LocationManager.removeNmeaListener24(listener: Any) =
    removeNmeaListener(listener as OnNmeaMessageListener)
