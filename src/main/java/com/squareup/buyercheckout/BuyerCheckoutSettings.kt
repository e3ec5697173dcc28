package com.squareup.buyercheckout

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** How the buyer checkout starts: [skipCart] goes straight to the payment prompt. */
@Parcelize
data class BuyerCheckoutSettings(val skipCart: Boolean) : Parcelable
