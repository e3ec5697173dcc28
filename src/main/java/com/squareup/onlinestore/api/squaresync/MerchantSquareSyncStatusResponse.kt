/*
 * Holds a merchant's sync status, read from the initial_sync_finished JSON field.
 */
package com.squareup.onlinestore.api.squaresync

import shadow.com.google.gson.annotations.SerializedName

data class MerchantSquareSyncStatusResponse(
  @SerializedName("initial_sync_finished")
  val initialSyncFinished: Boolean
)
