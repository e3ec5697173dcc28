/*
 * Declares the workflow contract for the select-method screens. It emits layered screens and
 * finishes with a TenderPaymentResult. A Starter creates it either fresh from StartArgs or
 * restored from a Snapshot. StartArgs is Parcelable so it can be stored in a Parcel and rebuilt
 * from it.
 */
package com.squareup.tenderpayment

import android.os.Parcel
import android.os.Parcelable
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionLists
import com.squareup.container.PosLayering
import com.squareup.protos.common.Money
import shadow.com.squareup.workflow.ScreenState
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.rx1.Workflow

interface SelectMethodScreenWorkflow :
  Workflow<ScreenState<Map<PosLayering, Screen<*, *>>>, Void, TenderPaymentResult> {
  interface Starter {
    fun start(startArgs: StartArgs): SelectMethodScreenWorkflow
    fun start(snapshot: Snapshot): SelectMethodScreenWorkflow
  }

  data class StartArgs(
    val tenderOptions: TenderOptionLists,
    val readerPaymentsEnabled: Boolean,
    val splitTenderEnabled: Boolean,
    val amountDue: Money,
    val restartSelectMethodData: RestartSelectMethodWorkflowData,
    // Keeps track of if the user edited the split before cancel-ing.
    val hasEditedSplit: Boolean
  ) : Parcelable {
    /**
     * The write order must match createFromParcel exactly: tender options, two flags, amount,
     * restart data, edited flag. Booleans are written as 1 or 0.
     */
    override fun writeToParcel(
      parcel: Parcel,
      flags: Int
    ) {
      with(parcel) {
        writeParcelable(tenderOptions, flags)
        writeInt(if (readerPaymentsEnabled) 1 else 0)
        writeInt(if (splitTenderEnabled) 1 else 0)
        writeSerializable(amountDue)
        writeParcelable(restartSelectMethodData, flags)
        writeInt(if (hasEditedSplit) 1 else 0)
      }
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    companion object {
      /**
       * JvmField exposes CREATOR as a static field, which is where the Android runtime looks for
       * it.
       */
      @JvmField
      val CREATOR = object : Parcelable.Creator<StartArgs> {
        override fun createFromParcel(parcel: Parcel): StartArgs {
          return with(parcel) {
            StartArgs(
                readParcelable(StartArgs::class.java.classLoader)!!,
                readInt() != 0,
                readInt() != 0,
                readSerializable() as Money,
                readParcelable(RestartSelectMethodWorkflowData::class.java.classLoader)!!,
                readInt() != 0
            )
          }
        }

        override fun newArray(size: Int): Array<StartArgs?> {
          return arrayOfNulls(size)
        }
      }
    }
  }
}
