package com.squareup.api.multipassauth.onetimekey

import android.net.Uri
import io.reactivex.Single

/**
 * Turns a url of the app's server into one that first signs the user's session in on the web with
 * a one-time key, then goes to that url.
 */
interface MultipassOtkHelper {
  fun authAndRedirectToUrl(targetUrl: String): Single<MultipassOtkUri>

  sealed class MultipassOtkUri {
    /** The url that signs in with the one-time key and returns to the target. */
    data class OtkUri(val uri: Uri) : MultipassOtkUri()

    /** No key could be had: the caller opens the target url as it is. */
    object None : MultipassOtkUri()
  }
}
