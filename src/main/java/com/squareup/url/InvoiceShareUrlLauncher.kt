package com.squareup.url

import android.app.Activity
import com.squareup.protos.client.IdPair

/**
 * Shares invoice urls. The current activity is supplied with [takeActivity] and released with
 * [dropActivity].
 */
interface InvoiceShareUrlLauncher {
  /**
   * email is the address the invoice url is shared for, and urlType picks which invoice url is
   * shared.
   */
  fun shareUrl(
    invoiceIdPair: IdPair,
    email: String,
    urlType: UrlType,
  )

  fun takeActivity(activity: Activity)
  fun dropActivity(activity: Activity)

  object NoOp : InvoiceShareUrlLauncher {
    override fun shareUrl(
      invoiceIdPair: IdPair,
      email: String,
      urlType: UrlType,
    ) {
      // Fails loudly so a share reaching this launcher is not silently dropped.
      throw IllegalStateException("Not allowed to share invoice url.")
    }

    override fun takeActivity(activity: Activity) {}

    override fun dropActivity(activity: Activity) {}
  }
}
