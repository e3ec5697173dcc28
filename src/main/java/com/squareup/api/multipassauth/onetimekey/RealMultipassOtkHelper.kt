/*
 * Turns a URL on the current server into a one-time-key sign-in link. authAndRedirectToUrl checks
 * the URL's host against the configured server, sends a CreateOtkRequest carrying the
 * base64-decoded session ID and a WEB device type, and on success returns an https URI on the same
 * host with path session/otk/<key> and the original path as return_to. A response without a key,
 * or a failed call, yields None instead.
 */
package com.squareup.api.multipassauth.onetimekey

import android.net.Uri
import com.squareup.account.SessionIdPIIProvider
import com.squareup.http.Endpoints
import com.squareup.http.Server
import com.squareup.protos.multipass.service.ClientCredentials
import com.squareup.protos.multipass.service.ClientSessionToken
import com.squareup.protos.multipass.service.CreateOtkRequest
import com.squareup.protos.multipass.service.CreateOtkResponse
import com.squareup.protos.multipass.service.DeviceDetails
import com.squareup.receiving.StandardReceiver
import com.squareup.server.multipass.MultipassService
import io.reactivex.Single
import javax.inject.Inject
import shadow.okio.ByteString
import shadow.okio.ByteString.Companion.decodeBase64

class RealMultipassOtkHelper @Inject constructor(
  private val multipassService: MultipassService,
  private val sessionIdPIIProvider: SessionIdPIIProvider,
  private val server: Server
) : MultipassOtkHelper {

  private val HTTPS_SCHEME = "https"
  private val OTK_PATH = "session/otk"
  private val OTK_RETURN_TO_QUERY_PARAM = "return_to"

  override fun authAndRedirectToUrl(targetUrl: String): Single<MultipassOtkHelper.MultipassOtkUri> {
    val targetUri = Uri.parse(targetUrl)
    // A URL without a host is compared as an empty string.
    val targetHost = targetUri?.host ?: ""

    Endpoints.getServerFromUrl(server.getUrl())
    // Throws synchronously, before any Single exists, so callers see this error directly rather
    // than through the Single's error path.
    if (!Endpoints.endpointsEqual(targetHost, server.getUrl())) {
      throw IllegalStateException("Host of targetUrl passed in does not match current server environment")
    }

    val clientCredentials = ClientCredentials.Builder()
        .session_id(clientSessionToken())
        .device_details(deviceDetails())
        .build()

    val request = CreateOtkRequest.Builder().client_credentials(clientCredentials).build()

    // Both the success-without-key case and ShowFailure resolve to None, so None stands for any
    // outcome without a usable key.
    return multipassService.createOtk(request).successOrFailure()
        .map { successOrFailure ->
          when (successOrFailure) {
            is StandardReceiver.SuccessOrFailure.HandleSuccess -> {
              val result = successOrFailure.response

              // The raw key bytes are re-encoded as URL-safe base64 so they fit in a path segment.
              val otkValue = result?.one_time_key?.value?.base64Url()

              return@map if (otkValue != null) {
                MultipassOtkHelper.MultipassOtkUri.OtkUri(buildOtkUri(targetUri, otkValue))
              } else {
                MultipassOtkHelper.MultipassOtkUri.None
              }
            }

            is StandardReceiver.SuccessOrFailure.ShowFailure -> {
              return@map MultipassOtkHelper.MultipassOtkUri.None
            }
          }
        }
  }

  /**
   * Only the target's host and path are kept; its scheme, port, query and fragment are dropped,
   * and the path travels as return_to.
   */
  private fun buildOtkUri(targetUri: Uri, otk: String): Uri {
    return Uri.Builder()
        .scheme(HTTPS_SCHEME)
        .authority(targetUri.host)
        .path("$OTK_PATH/$otk")
        .appendQueryParameter(OTK_RETURN_TO_QUERY_PARAM, targetUri.path)
        .build()
  }

  private fun clientSessionToken(): ClientSessionToken {
    // Throws NullPointerException when no session ID is available, before any request is sent.
    val sessionId = sessionIdPIIProvider.sessionIdPII!!
    val encodedSessionId = encodeSessionToken(sessionId)
    return ClientSessionToken.Builder().value(encodedSessionId).build()
  }

  private fun deviceDetails(): DeviceDetails {
    return DeviceDetails.Builder().type(DeviceDetails.Type.WEB).build()
  }

  // Pads the URL-safe base64 session token and converts it to standard base64 before decoding.
  private fun encodeSessionToken(sessionToken: String): ByteString? {
    // For example, a 10-character token gets 4 - 2 = 2 '=' characters, while a 12-character token
    // gets 4; decodeBase64 returns null for text that is not valid base64.
    val paddingCharCount = 4 - sessionToken.length % 4
    return sessionToken
        .plus("=".repeat(paddingCharCount))
        .replace('_', '/')
        .replace('-', '+')
        .decodeBase64()
  }
}
