package com.squareup.settings;

import android.content.SharedPreferences;

import java.net.InetSocketAddress;
import java.net.Proxy;

import shadow.timber.log.Timber;

public class NetworkProxyLocalSetting extends StringLocalSetting {
  public NetworkProxyLocalSetting(SharedPreferences preferences, String key) {
    super(preferences, key);
  }

  // This method doesn't do any magic proxy selection.  It doesn't get configuration from a PAC
  // script.  It only returns an overridden network proxy or Proxy.NO_PROXY.
  public Proxy getProxy() {
    if (!preferences.contains(key)) {
      return Proxy.NO_PROXY;
    }
    try {
      // The limit of 2 keeps everything after the first colon in the port part, so "host:8080"
      // gives port 8080 and no port gives 80.
      String[] parts = get().split(":", 2);
      String host = parts[0];
      int port = parts.length > 1 ? Integer.parseInt(parts[1]) : 80;
      return new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(host, port));
    } catch (IllegalArgumentException e) {
      Timber.d(e, "Invalid proxy: %s", get());
      remove();
      return Proxy.NO_PROXY;
    }
  }
}
