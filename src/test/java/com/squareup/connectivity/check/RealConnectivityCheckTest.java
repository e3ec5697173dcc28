/*
 * Checks that RealConnectivityCheck sends a GET to "_status" under its base URL and counts a
 * status of 200 or 404 as reachable, a 500 as unreachable, and an IOException from the client as
 * unreachable. The client is a lambda that records each request and answers with a canned status.
 */
package com.squareup.connectivity.check;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import shadow.retrofit.client.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RealConnectivityCheckTest {
  @Test public void reachableBelowServerErrorsOnly() {
    List<String> asked = new ArrayList<>();
    // The status sits in a one-element array so the lambda can read the value the test changes
    // between calls.
    int[] status = { 200 };
    RealConnectivityCheck check = new RealConnectivityCheck(request -> {
      asked.add(request.getMethod() + " " + request.getUrl());
      return new Response(request.getUrl(), status[0], "", Collections.emptyList(), null);
    }, "http://127.0.0.1/");

    assertTrue(check.checkStatusEndpoint());
    status[0] = 404;
    assertTrue(check.checkStatusEndpoint());
    status[0] = 500;
    assertFalse(check.checkStatusEndpoint());
    // The base URL ends in a slash, and "_status" is appended directly after it.
    assertEquals("GET http://127.0.0.1/_status", asked.get(0));
  }

  @Test public void transportFailureIsUnreachable() {
    RealConnectivityCheck check = new RealConnectivityCheck(request -> {
      throw new IOException("refused");
    }, "http://127.0.0.1/");

    assertFalse(check.checkStatusEndpoint());
  }
}
