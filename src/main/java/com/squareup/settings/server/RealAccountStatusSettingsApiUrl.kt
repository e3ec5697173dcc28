package com.squareup.settings.server

import com.squareup.server.account.protos.AccountStatusResponse
import java.net.URI
import java.net.URISyntaxException
import javax.inject.Inject
import javax.inject.Provider

class RealAccountStatusSettingsApiUrl @Inject constructor(
  private val statusProvider: Provider<AccountStatusResponse>
) : AccountStatusSettingsApiUrl {
  override fun getApiUrl(): String? {
    return getBaseUrl(
        statusProvider.get().api_url
    )
  }

  companion object {
    /**
     * Returns the part before the first slash in the path portion of the given URL. That is:
     * <pre><code>
     * // returns https://api.example
     * Companion.getBaseUrl("https://api.example/");
     *
     * // returns https://api.example
     * Companion.getBaseUrl("https://api.example/a/b");
     *
     * // returns https://api.example
     * Companion.getBaseUrl("api.example/a/b");
     * </code></pre>
     */
    fun getBaseUrl(apiUrl: String?): String? {
      // A null api_url yields null rather than a default host.
      if (apiUrl != null) {
        val schemedApiUrl =
          if (apiUrl.startsWith("http://") || apiUrl.startsWith("https://")) apiUrl else "https://$apiUrl"
        try {
          val uri = URI(schemedApiUrl)
          return URI(
              uri.scheme, uri.authority,  /* path */null,  /* query */
              null,  /* fragment */null
          )
              .toString()
        } catch (e: URISyntaxException) {
          // Malformed input fails loudly as an unchecked exception rather than returning null.
          throw RuntimeException(e)
        }
      }
      return null
    }
  }
}
