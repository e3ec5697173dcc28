package com.squareup.server.multipass;

/**
 * The server's multipass endpoints (a Retrofit service, built by a ServiceCreator). Its calls are
 * added as the code that makes them comes into the build.
 */
public interface MultipassService {
}
