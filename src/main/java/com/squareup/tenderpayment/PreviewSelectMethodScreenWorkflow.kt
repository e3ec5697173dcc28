/*
 * Declares a workflow started by an InitEvent holding tender options, producing no result and
 * rendering a map of screens by layer.
 */
package com.squareup.tenderpayment

import android.os.Parcel
import android.os.Parcelable

import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionLists
import com.squareup.container.PosLayering

import kotlin.Unit

import shadow.com.squareup.workflow.Workflow
import shadow.com.squareup.workflow.legacy.Screen

interface PreviewSelectMethodScreenWorkflow :
  Workflow<PreviewSelectMethodScreenWorkflow.InitEvent, Unit, Map<PosLayering, Screen<*, *>>> {
  data class InitEvent(
    val tenderOptions: TenderOptionLists
  ) : Parcelable {
    internal companion object {
      @JvmField val CREATOR = object : Parcelable.Creator<InitEvent> {
        // Reads back the single parcelable written by writeToParcel, using InitEvent's class
        // loader; reading must match the write order.
        override fun createFromParcel(parcel: Parcel) = InitEvent(
            parcel.readParcelable(InitEvent::class.java.classLoader)
        )

        override fun newArray(size: Int) = arrayOfNulls<InitEvent>(size)
      }
    }

    /**
     * No file descriptors are held, so describeContents reports 0.
     */
    override fun describeContents(): Int = 0
    override fun writeToParcel(
      parcel: Parcel,
      flags: Int
    ) = parcel.writeParcelable(tenderOptions, flags)
  }
}
