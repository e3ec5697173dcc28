/*
 * Holds the tender amount and the cash received for the seller cash received step, and round-trips
 * both through a workflow snapshot.
 */
package com.squareup.tenderpayment.sellercashreceived

import com.squareup.protos.common.Money
import java.io.IOException
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.readProtoWithLength
import shadow.com.squareup.workflow.writeProtoWithLength
import shadow.okio.Buffer

data class SellerCashReceivedState(
  val tenderAmount: Money,
  val cashReceived: Money
) {

  companion object {
    @Throws(IOException::class)
    fun start(snapshot: Snapshot): SellerCashReceivedState {
      // Reads the two length-prefixed Money protos in the order toSnapshot writes them,
      // tenderAmount then cashReceived; changing either order breaks restoring saved snapshots.
      val source = Buffer().write(snapshot.bytes)

      return SellerCashReceivedState(
          source.readProtoWithLength(Money.ADAPTER),
          source.readProtoWithLength(Money.ADAPTER)
      )
    }
  }

  fun toSnapshot(): Snapshot {
    return Snapshot.write { sink ->
      sink.writeProtoWithLength(tenderAmount)
      sink.writeProtoWithLength(cashReceived)
    }
  }
}
