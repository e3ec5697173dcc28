package com.squareup.server.account;

/**
 * The server's logout endpoints (a Retrofit service, built by a ServiceCreator). Its calls are
 * added as the code that makes them comes into the build.
 */
public interface LogoutService {
}
