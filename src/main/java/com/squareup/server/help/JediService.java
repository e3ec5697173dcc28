package com.squareup.server.help;

/**
 * The server's jedi endpoints (a Retrofit service, built by a ServiceCreator). Its calls are
 * added as the code that makes them comes into the build.
 */
public interface JediService {
}
