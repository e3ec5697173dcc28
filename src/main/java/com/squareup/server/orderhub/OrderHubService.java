package com.squareup.server.orderhub;

/**
 * The server's order hub endpoints (a Retrofit service, built by a ServiceCreator). Its calls are
 * added as the code that makes them comes into the build.
 */
public interface OrderHubService {
}
