/*
 * Holds the amount to collect and two money limits, and stores them in a workflow Snapshot as
 * three length-prefixed protos. fromByteStringSnapshot reads them back in the same order, so
 * writes and reads must stay in step.
 */
package com.squareup.checkoutflow.emoney.brandselection

import com.squareup.protos.common.Money
import shadow.com.squareup.wire.ProtoAdapter
import shadow.com.squareup.workflow.readProtoWithLength
import shadow.com.squareup.workflow.writeProtoWithLength
import shadow.com.squareup.workflow.Snapshot
import shadow.okio.Buffer
import shadow.okio.ByteString

data class EmoneyBrandSelectionInput(
  val amountToCollect: Money,
  val emoneyMin: Money,
  val suicaMax: Money
) {

  fun toSnapshot(): Snapshot {
    return Snapshot.write {
      it.writeProtoWithLength(amountToCollect)
      it.writeProtoWithLength(emoneyMin)
      it.writeProtoWithLength(suicaMax)
    }
  }

  companion object {
    fun start(snapshot: Snapshot): EmoneyBrandSelectionInput {
      return fromByteStringSnapshot(snapshot.bytes)
    }

    fun fromByteStringSnapshot(byteString: ByteString): EmoneyBrandSelectionInput {
      // The snapshot bytes are copied into a Buffer so the three reads consume them in sequence.
      val source = Buffer().write(byteString)
      return EmoneyBrandSelectionInput(
          source.readProtoWithLength(ProtoAdapter.get(Money::class.java)),
          source.readProtoWithLength(ProtoAdapter.get(Money::class.java)),
          source.readProtoWithLength(ProtoAdapter.get(Money::class.java))
      )
    }
  }
}
