package com.squareup.ui.buyer.signature

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** The seller's refund policy as the signature screen shows it in a dialog: its title and text. */
@Parcelize
data class RefundPolicy(
  @JvmField val title: String,
  @JvmField val policy: String
) : Parcelable
