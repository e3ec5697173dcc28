/*
 * Immutable state of the pay-other workflow, with a round trip to a Snapshot. toSnapshot writes
 * the tender proto, the amount proto and the display name, each length-prefixed, and the companion
 * reads them back in that exact order. The writer and the reader must therefore change together.
 */
package com.squareup.tenderpayment

import com.squareup.protos.client.devicesettings.TenderSettings.Tender
import com.squareup.protos.common.Money
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.readProtoWithLength
import shadow.com.squareup.workflow.readUtf8WithLength
import shadow.com.squareup.workflow.writeProtoWithLength
import shadow.com.squareup.workflow.writeUtf8WithLength
import shadow.okio.Buffer
import shadow.okio.ByteString

data class PayOtherState(
  val tender: Tender,
  val amount: Money,
  val displayName: String
) {

  companion object {

    /**
     * Recreates [PayOtherState] from a persisted [snapshot] of previously started
     * workflow, or throws if [snapshot] is null.
     */
    fun start(snapshot: Snapshot? = null): PayOtherState =
      snapshot?.let { fromByteStringSnapshot(it.bytes) }
          ?: throw RuntimeException("Unable to start PayOtherReactor from snapshot")

    /**
     * Each read consumes from the buffer, so reordering or skipping a field misparses every field
     * after it.
     */
    private fun fromByteStringSnapshot(byteStringSnapshot: ByteString): PayOtherState {
      // The snapshot bytes are copied into a fresh Buffer that the reads below drain.
      val source = Buffer().write(byteStringSnapshot)
      val protoTender = source.readProtoWithLength<Tender>()
      val amount = source.readProtoWithLength<Money>()
      val displayName = source.readUtf8WithLength()

      return PayOtherState(
          tender = protoTender,
          amount = amount,
          displayName = displayName)
    }
  }

  /**
   * This produces the bytes fromByteStringSnapshot parses; PayOtherStarter attaches one to every
   * emitted screen state.
   */
  fun toSnapshot(): Snapshot {
    return Snapshot.write {
      it.writeProtoWithLength(tender)
      it.writeProtoWithLength(amount)
      it.writeUtf8WithLength(displayName)
    }
  }
}
