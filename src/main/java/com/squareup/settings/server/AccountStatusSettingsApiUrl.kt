package com.squareup.settings.server

/** The base url of the API server that the account status names, or null if it names none. */
interface AccountStatusSettingsApiUrl {
  fun getApiUrl(): String?
}
