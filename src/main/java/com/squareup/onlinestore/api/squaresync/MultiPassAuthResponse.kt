package com.squareup.onlinestore.api.squaresync

import shadow.com.google.gson.annotations.SerializedName

/**
 * Response used when making a request to the `authenticateMultiPassSession`
 * endpoint.
 */
data class MultiPassAuthResponse(
  @SerializedName("jwt")
  val jwt: String
)
