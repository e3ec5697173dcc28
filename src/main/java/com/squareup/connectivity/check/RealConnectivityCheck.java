/*
 * Sends a GET to a status endpoint through the given Retrofit client and reports whether the
 * service answered. Any transport failure is reported as unreachable rather than thrown.
 */
package com.squareup.connectivity.check;

import java.io.IOException;

import shadow.retrofit.client.Client;
import shadow.retrofit.client.Request;
import shadow.retrofit.client.Response;

public class RealConnectivityCheck implements ConnectivityCheck {

    private final Client retrofitClient;
    private final String pingUrl;

    public RealConnectivityCheck(Client retrofitClient, String baseUrl) {
        this.retrofitClient = retrofitClient;
        // The URL is built once by plain string joining, so the base URL must end with its own
        // separator: ".../api/" gives ".../api/_status".
        this.pingUrl = baseUrl + "_status";
    }

    @Override
    public boolean checkStatusEndpoint() {
        try {
            final Response response = retrofitClient.execute(new Request("GET", pingUrl, null, null));
            // Any status below 500 counts as the service being reachable.
            return response.getStatus() < 500;
        } catch (IOException e) {
            return false;
        }
    }
}
