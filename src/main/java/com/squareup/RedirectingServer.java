package com.squareup;

import com.squareup.http.Server;
import com.squareup.http.UrlRedirectSetting;
import com.squareup.settings.server.AccountStatusSettingsApiUrl;

/**
 * The API server. Its url is the one the account status names, else the default; while url
 * redirect is on, the default stays, so the redirect interceptor can match it and swap the host.
 */
final class RedirectingServer extends Server {
  private final AccountStatusSettingsApiUrl accountStatusSettingsApiUrl;
  private final UrlRedirectSetting urlRedirectSetting;

  RedirectingServer(String defaultUrl, AccountStatusSettingsApiUrl accountStatusSettingsApiUrl,
      UrlRedirectSetting urlRedirectSetting) {
    super(defaultUrl);
    this.accountStatusSettingsApiUrl = accountStatusSettingsApiUrl;
    this.urlRedirectSetting = urlRedirectSetting;
  }

  @Override public String getUrl() {
    if (!urlRedirectSetting.isUrlRedirectEnabled()) {
      String apiUrl = accountStatusSettingsApiUrl.getApiUrl();
      if (apiUrl != null) {
        return apiUrl;
      }
    }
    return super.getUrl();
  }
}
