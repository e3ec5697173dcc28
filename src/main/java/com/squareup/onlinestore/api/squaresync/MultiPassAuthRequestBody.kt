package com.squareup.onlinestore.api.squaresync

import shadow.com.google.gson.annotations.SerializedName

/**
 * Request body used when making requests to the `authenticateMultiPassSession`
 * endpoint.
 */
data class MultiPassAuthRequestBody(
  @SerializedName("square_token")
  val token: String,
  @SerializedName("square_merchant_id")
  val merchantId: String
)
