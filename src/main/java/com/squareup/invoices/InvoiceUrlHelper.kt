/*
 * Builds public invoice page URLs and shares or copies them. The base URL is picked by whether the
 * configured server is production, then a path segment for the URL type and the server id are
 * appended. Copying reuses that same URL string, and the share check only asks whether some
 * activity can take a plain-text send intent.
 */
package com.squareup.invoices

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import com.squareup.http.Endpoints
import com.squareup.http.Server
import com.squareup.sdk.reader.api.R
import com.squareup.url.UrlType
import com.squareup.util.IntentAvailabilityManager
import com.squareup.util.Res
import javax.inject.Inject

class InvoiceUrlHelper @Inject constructor(
  private val res: Res,
  private val server: @JvmSuppressWildcards Server,
  private val application: Application,
  private val intentAvailabilityManager: IntentAvailabilityManager
) {
  fun invoiceUrl(serverId: String, urlType: UrlType): String {
    // Any server that does not resolve to production, including unknown ones, gets the staging
    // base URL.
    val url = if (Endpoints.getServerFromUrl(server.url) == Endpoints.Server.PRODUCTION) {
      res.getString(R.string.invoice_prod_url_pay_page)
    } else {
      res.getString(R.string.invoice_staging_url_pay_page)
    }

    // With an ESTIMATE type and server id "abc", the result is the base URL followed by
    // "estimate/abc". Every type other than RECURRING_SERIES and ESTIMATE adds no segment.
    return url +
      when (urlType) {
        UrlType.RECURRING_SERIES -> "series/"
        UrlType.ESTIMATE -> "estimate/"
        else -> ""
      } + serverId
  }

  fun canShareInvoiceUrl(): Boolean {
    return intentAvailabilityManager.isAvailable(shareInvoiceIntent())
  }

  fun copyUrlToClipboard(invoiceServerId: String, urlType: UrlType) {
    val urlDisplayString = invoiceUrl(invoiceServerId, urlType)
    // The application context is used, so this works without an activity.
    val clipboard = application.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("invoice url", urlDisplayString))
  }

  companion object {
    /**
     * The intent carries no text extra, and here it only serves the availability check in
     * canShareInvoiceUrl.
     */
    @JvmStatic fun shareInvoiceIntent(): Intent {
      return Intent().apply {
        action = Intent.ACTION_SEND
        type = "text/plain"
      }
    }
  }
}
