package com.squareup.checkoutflow.services

import android.os.Parcelable
import com.squareup.protos.client.bills.AddTendersRequest

/** Lets a checkout flow change the requests a payment sends, given the request it would send. */
interface NetworkRequestModifier : Parcelable {
  fun addTenderRequestParams(request: AddTendersRequest): AddTendersParams
}
