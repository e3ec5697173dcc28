package com.squareup.onlinestore.api.squaresync

import shadow.com.google.gson.annotations.SerializedName

/**
 * Request body used when making requests to the `sync-item` endpoint.
 */
data class EnableEcomAvailableRequestBody(
  @SerializedName("square_merchant_id")
  val squareMerchantId: String
)
