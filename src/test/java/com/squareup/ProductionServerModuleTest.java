/*
 * Checks that the server from provideServer reads both suppliers on every getUrl call. With no API
 * URL it gives the default, a set URL is used, and redirect switches back to the default.
 */
package com.squareup;

import static org.junit.Assert.assertEquals;

import com.squareup.http.Server;
import org.junit.Test;

public class ProductionServerModuleTest {
  private static final String DEFAULT = "https://api-global.squareup.com/";

  private String apiUrl;
  private boolean redirect;

  private final Server server =
      ProductionServerModule.provideServer(() -> apiUrl, () -> redirect);

  @Test public void apiServerFollowsAccountStatusUnlessRedirecting() {
    assertEquals(DEFAULT, server.getUrl());

    apiUrl = "https://api.example.test/";
    assertEquals("https://api.example.test/", server.getUrl());

    redirect = true;
    assertEquals(DEFAULT, server.getUrl());
  }
}
