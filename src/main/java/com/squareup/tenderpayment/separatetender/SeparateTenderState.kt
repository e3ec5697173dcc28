package com.squareup.tenderpayment.separatetender

import android.os.Parcel
import android.os.Parcelable
import com.squareup.container.toParcelable
import com.squareup.payment.tender.BaseTender
import com.squareup.protos.common.Money
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.WriteWith
import shadow.com.squareup.workflow.Snapshot

/**
 * State of the separate-tender flow: what is left to pay ([amountRemaining]) once [amountEntered]
 * goes to the next tender, the most that tender may take ([maxSplitAmount]), the tenders taken so
 * far and those cancelled in this flow, and the [screen] shown.
 */
@Parcelize
data class SeparateTenderState(
  val amountRemaining: Money,
  val maxSplits: Long,
  val amountEntered: Money,
  val billAmount: Money,
  val maxSplitAmount: Money,
  val completedTenders: @WriteWith<TendersParceler> List<BaseTender>,
  val cancelledTenders: @WriteWith<TendersParceler> List<BaseTender>,
  val screen: SeparateTenderScreen = SeparateTenderScreen.CustomAmountSplit
) : Parcelable {

  sealed class SeparateTenderScreen : Parcelable {
    @Parcelize object CustomAmountSplit : SeparateTenderScreen()

    @Parcelize object CustomEvenSplit : SeparateTenderScreen()

    @Parcelize data class ConfirmCancelSeparate(
      val tenderToCancel: @WriteWith<TenderParceler> BaseTender
    ) : SeparateTenderScreen()
  }

  /**
   * Tenders are live objects of the bill in progress and have no parcel form; snapshots are for
   * saving state within the process, so they are written as keys into a process-wide table.
   */
  object TenderParceler : Parceler<BaseTender> {
    private val tenders = HashMap<Long, BaseTender>()
    private var nextKey = 0L

    override fun create(parcel: Parcel): BaseTender = synchronized(tenders) {
      tenders.getValue(parcel.readLong())
    }

    override fun BaseTender.write(
      parcel: Parcel,
      flags: Int
    ) {
      val key = synchronized(tenders) {
        tenders.entries.firstOrNull { it.value === this }?.key
            ?: (nextKey++).also { tenders[it] = this }
      }
      parcel.writeLong(key)
    }
  }

  object TendersParceler : Parceler<List<BaseTender>> {
    override fun create(parcel: Parcel): List<BaseTender> =
      List(parcel.readInt()) { TenderParceler.create(parcel) }

    override fun List<BaseTender>.write(
      parcel: Parcel,
      flags: Int
    ) {
      parcel.writeInt(size)
      forEach { with(TenderParceler) { it.write(parcel, flags) } }
    }
  }

  companion object {
    fun start(snapshot: Snapshot): SeparateTenderState = snapshot.toParcelable()!!
  }
}
