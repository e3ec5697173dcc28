/*
 * Defines how the link-debit-card workflow can be started, as a sealed Parcelable hierarchy. One
 * variant carries where the flow was launched from; the other carries no data and is a single
 * shared object.
 */
package com.squareup.debitcard

import android.os.Parcel
import android.os.Parcelable

sealed class LinkDebitCardWorkflowStartArg : Parcelable {
  override fun describeContents(): Int = 0

  class StartWithPrepareToLinkCard(
    val startedFrom: StartedFrom
  ) : LinkDebitCardWorkflowStartArg() {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      // Only the enum ordinal is stored, so reordering or inserting StartedFrom constants changes
      // what already-parceled values read back as; for example, 2 reads back as DEPOSITS_APPLET.
      parcel.writeInt(startedFrom.ordinal)
    }

    companion object CREATOR : Parcelable.Creator<StartWithPrepareToLinkCard> {
      override fun createFromParcel(parcel: Parcel): StartWithPrepareToLinkCard {
        // An int outside 0..3 makes this array index throw.
        return StartWithPrepareToLinkCard(StartedFrom.values()[parcel.readInt()])
      }

      override fun newArray(size: Int): Array<StartWithPrepareToLinkCard?> {
        return arrayOfNulls(size)
      }
    }
  }

  object StartWithResendingEmail : LinkDebitCardWorkflowStartArg() {
    /**
     * Nothing is written, because reading back simply returns this same object.
     */
    override fun writeToParcel(
      parcel: Parcel,
      flags: Int
    ) {
    }

    @JvmField
    val CREATOR: Parcelable.Creator<StartWithResendingEmail> = object : Parcelable.Creator<StartWithResendingEmail> {
      override fun createFromParcel(p0: Parcel): StartWithResendingEmail {
        return StartWithResendingEmail
      }

      override fun newArray(size: Int): Array<StartWithResendingEmail?> {
        return arrayOfNulls(size)
      }
    }
  }

  enum class StartedFrom {
    SETTINGS_APPLET,
    TRANSACTIONS_APPLET,
    DEPOSITS_APPLET,
    TRANSFER_TO_BANK_SCREEN
  }
}
