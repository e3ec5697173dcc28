/*
 * Tracks which step of the tender payment flow is active, as a Parcelable sealed hierarchy so the
 * state can be saved to and restored from a Parcel. Each subclass carries the input for its step.
 * Two of those inputs are written through custom Parcelers that store them as byte arrays.
 */
package com.squareup.tenderpayment

import android.os.Parcel
import android.os.Parcelable
import com.squareup.buyercheckout.BuyerCheckoutSettings
import com.squareup.checkoutflow.payother.PayOtherInput
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOption
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionInput
import com.squareup.protos.common.Money
import com.squareup.tenderpayment.sellercashreceived.SellerCashReceivedInput
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.WriteWith
import shadow.okio.Buffer

sealed class TenderPaymentWorkflowState : Parcelable {
  @Parcelize data class InSelectMethod(
    val input: SelectMethodScreenWorkflow.StartArgs
  ) : TenderPaymentWorkflowState()

  @Parcelize data class InPayOther(
    val input: PayOtherInput,
    val restartSelectMethodWorkflowData: RestartSelectMethodWorkflowData
  ) : TenderPaymentWorkflowState()

  @Parcelize data class InSellerQuickCash(
    val input: @WriteWith<SellerCashReceivedParceler> SellerCashReceivedInput
  ) : TenderPaymentWorkflowState()

  @Parcelize data class InTenderOption(
    val input: @WriteWith<TenderOptionInputParceler> TenderOptionInput,
    val key: TenderOption.TenderOptionKey
  ) : TenderPaymentWorkflowState()

  /**
   * An object, because this step carries no input; every parcelled instance restores as the same
   * singleton.
   */
  @Parcelize object InSeparateTender : TenderPaymentWorkflowState()

  @Parcelize data class InBuyerCheckout(
    val input: BuyerCheckoutSettings
  ) : TenderPaymentWorkflowState()

  /** The cash-received input is parcelled as its two amounts' proto bytes. */
  object SellerCashReceivedParceler : Parceler<SellerCashReceivedInput> {
    /**
     * Reads the byte arrays in the order write emits them, tender amount first and then cash
     * received, so changing either order would swap the two amounts. The !! throws if a null array
     * was read.
     */
    override fun create(parcel: Parcel): SellerCashReceivedInput = SellerCashReceivedInput(
        Money.ADAPTER.decode(parcel.createByteArray()!!),
        Money.ADAPTER.decode(parcel.createByteArray()!!)
    )

    override fun SellerCashReceivedInput.write(parcel: Parcel, flags: Int) {
      parcel.writeByteArray(Money.ADAPTER.encode(tenderAmount))
      parcel.writeByteArray(Money.ADAPTER.encode(cashReceived))
    }
  }

  /** The tender option input is parcelled as its snapshot's bytes. */
  object TenderOptionInputParceler : Parceler<TenderOptionInput> {
    /**
     * Wraps the parcelled bytes in an okio Buffer so fromBuffer can read back the snapshot bytes
     * that write stored.
     */
    override fun create(parcel: Parcel): TenderOptionInput =
      TenderOptionInput.fromBuffer(Buffer().write(parcel.createByteArray()!!))

    override fun TenderOptionInput.write(parcel: Parcel, flags: Int) {
      parcel.writeByteArray(toSnapshot().bytes.toByteArray())
    }
  }
}
