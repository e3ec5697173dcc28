/*
 * Gson reply model; id_token fills token, and error carries any failure text.
 */
package com.squareup.api.multipassauth

import shadow.com.google.gson.annotations.SerializedName

data class SquareSyncIdentityTokenResponse(
  @SerializedName("id_token") val token: String?,
  @SerializedName("error") val error: String?
)
