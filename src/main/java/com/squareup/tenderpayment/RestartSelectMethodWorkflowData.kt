/*
 * Parcelable value holding one Boolean, showSecondaryMethods; @Parcelize generates its parcel
 * code.
 */
package com.squareup.tenderpayment

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RestartSelectMethodWorkflowData(val showSecondaryMethods: Boolean) : Parcelable
