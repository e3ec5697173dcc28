package com.squareup.server.disputes;

/**
 * The server's disputes endpoints (a Retrofit service, built by a ServiceCreator). Its calls are
 * added as the code that makes them comes into the build.
 */
public interface DisputesService {
}
