/*
 * Every MiryoWorkerDelayer hook is a no-op, getDelay reports zero and setDelay ignores its
 * argument, so a transaction runs straight through. miryoType starts at BeforeWriteNotify and may
 * be set, but the value changes nothing here.
 */
package com.squareup.tmn

import com.squareup.tmn.MiryoWorkerDelayer.MiryoDelayType
import com.squareup.tmn.MiryoWorkerDelayer.MiryoDelayType.BeforeWriteNotify
import javax.inject.Inject

/** The delayer of release builds: it never holds an e-money transaction back. */
class ProdMiryoWorkerDelayer @Inject constructor() : MiryoWorkerDelayer {
  override var miryoType: MiryoDelayType = BeforeWriteNotify

  override fun getDelay() = 0L

  override fun setDelay(delayMs: Long) {
  }

  override fun maybeDelayBeforeWriteNotify() {
  }

  override fun maybeDelayAfterWriteNotify() {
  }

  override fun miryoStarted() {
  }

  override fun maybeDelayAfterFirstRoundTripAfterMiryo() {
  }

  override fun reset() {
  }
}
