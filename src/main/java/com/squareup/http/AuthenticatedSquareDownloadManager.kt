/*
 * Builds Android DownloadManager requests against the server URL and enqueues them with the system
 * download manager, adding an Authorization header when a session token exists. A caller gets a
 * request from request, may adjust it, then passes it to enqueue.
 */
package com.squareup.http

import android.app.DownloadManager
import android.net.Uri
import com.squareup.api.SessionIdPII
import com.squareup.server.account.AuthorizationHeaders
import javax.inject.Inject
import javax.inject.Provider

class AuthenticatedSquareDownloadManager @Inject constructor(
  private val androidDownloadManager: DownloadManager,
  @SessionIdPII private val sessionTokenProvider: Provider<String?>,
  private val server: Server
) : SquareDownloadManager {

  override fun request(encodedPath: String): DownloadManager.Request {
    // The path is appended as already encoded, so callers must escape it themselves.
    val uri = Uri.parse(server.url).buildUpon()
      .appendEncodedPath(encodedPath)
      .build()
    return DownloadManager.Request(uri)
  }

  override fun enqueue(request: DownloadManager.Request): Long {
    // The token is read at enqueue time; with no session the download still goes out, just without
    // the header.
    sessionTokenProvider.get()?.let { sessionToken ->
      request.addRequestHeader("Authorization", AuthorizationHeaders.authorizationHeaderValueFrom(sessionToken))
    }
    return androidDownloadManager.enqueue(request)
  }
}
