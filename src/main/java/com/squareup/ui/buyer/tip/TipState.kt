/*
 * Saves which of two tip modes is active by writing the state's JVM class name, length-prefixed
 * UTF-8, into a snapshot, and restores it by reading that name back. A null snapshot starts in
 * QuickTip.
 */
package com.squareup.ui.buyer.tip

import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.readUtf8WithLength
import shadow.com.squareup.workflow.writeUtf8WithLength
import shadow.okio.Buffer
import shadow.okio.ByteString

/**
 * Internal state of the [TipWorkflow].
 */
sealed class TipState {
  object QuickTip : TipState()
  object CustomTip : TipState()

  /**
   * Only the class name is stored, so restoring returns the matching object singleton and no other
   * data.
   */
  fun toSnapshot(): Snapshot = Snapshot.write { sink -> sink.writeUtf8WithLength(this::class.java.name) }

  companion object {
    fun start(snap: Snapshot?) = snap?.let { fromByteStringSnapshot(it.bytes) } ?: QuickTip

    fun fromByteStringSnapshot(bytes: ByteString): TipState {
      val className = Buffer().apply { write(bytes) }.readUtf8WithLength()
      // A name that is neither object throws IllegalArgumentException, and Class.forName throws if
      // the name cannot be loaded.
      return when (val kotlinClass = Class.forName(className).kotlin) {
        QuickTip::class -> QuickTip
        CustomTip::class -> CustomTip
        else -> throw IllegalArgumentException("Invalid TipState.State class: $kotlinClass")
      }
    }
  }
}
