/*
 * Pauses the calling thread at one point of the Miryo flow, picked by miryoType, with a delay of
 * zero turning every pause off. miryoStarted and successive round-trip calls move a phase counter
 * forward, so the AfterFirstRoundTrip pause happens on the second round-trip call after
 * miryoStarted. reset puts the phase back to BeforeMiryo.
 */
package com.squareup.tmn

import com.squareup.dagger.SingleInMainActivity
import com.squareup.tmn.MiryoWorkerDelayer.MiryoDelayType
import com.squareup.tmn.MiryoWorkerDelayer.MiryoDelayType.AfterFirstRoundTrip
import com.squareup.tmn.MiryoWorkerDelayer.MiryoDelayType.AfterWriteNotify
import com.squareup.tmn.MiryoWorkerDelayer.MiryoDelayType.BeforeWriteNotify
import com.squareup.tmn.MiryoWorkerDelayer.MiryoPhase
import com.squareup.tmn.MiryoWorkerDelayer.MiryoPhase.BeforeFirstRoundTripAfterMiryo
import com.squareup.tmn.MiryoWorkerDelayer.MiryoPhase.BeforeMiryo
import com.squareup.tmn.MiryoWorkerDelayer.MiryoPhase.BeforeSecondRoundTripAfterMiryo
import com.squareup.tmn.MiryoWorkerDelayer.MiryoPhase.Done
import javax.inject.Inject

@SingleInMainActivity
internal class DevMiryoWorkerDelayer @Inject constructor() : MiryoWorkerDelayer {
  private var delayMs: Long = 0L
  override var miryoType: MiryoDelayType = BeforeWriteNotify

  private var miryoPhase: MiryoPhase = BeforeMiryo

  override fun getDelay() = delayMs
  override fun setDelay(delayMs: Long) {
    this.delayMs = delayMs
  }

  override fun maybeDelayBeforeWriteNotify() {
    if (delayMs == 0L) return
    if (miryoType == BeforeWriteNotify) {
      sleepThreadIfDelayed()
    }
  }

  override fun maybeDelayAfterWriteNotify() {
    if (delayMs == 0L) return
    if (miryoType == AfterWriteNotify) {
      sleepThreadIfDelayed()
    }
  }

  override fun miryoStarted() {
    miryoPhase = BeforeFirstRoundTripAfterMiryo
  }

  override fun maybeDelayAfterFirstRoundTripAfterMiryo() {
    // This early return also skips the phase advance, so the phase moves only while a delay is
    // set.
    if (delayMs == 0L) return
    // The phase reads BeforeSecondRoundTripAfterMiryo only on the second call after miryoStarted,
    // because the first call advances it there.
    if (miryoType == AfterFirstRoundTrip && miryoPhase == BeforeSecondRoundTripAfterMiryo) {
      sleepThreadIfDelayed()
    }
    sendProxyMessageToServerCalled()
  }

  override fun reset() {
    miryoPhase = BeforeMiryo
  }

  private fun sendProxyMessageToServerCalled() {
    // The phase steps from BeforeFirstRoundTripAfterMiryo to BeforeSecondRoundTripAfterMiryo to
    // Done, and it is left unchanged from BeforeMiryo or Done.
    miryoPhase = when (miryoPhase) {
      BeforeFirstRoundTripAfterMiryo -> BeforeSecondRoundTripAfterMiryo
      BeforeSecondRoundTripAfterMiryo -> Done
      else -> return
    }
  }

  private fun sleepThreadIfDelayed() {
    val delayMs = this.delayMs
    if (delayMs == 0L) return
    // The stored value is multiplied by 1000, so a setting of 3 sleeps 3000 ms.
    Thread.sleep(delayMs * 1000)
  }
}
