package com.squareup.server;

/**
 * The server's damaged reader endpoints (a Retrofit service, built by a ServiceCreator). Its calls are
 * added as the code that makes them comes into the build.
 */
public interface DamagedReaderService {
}
