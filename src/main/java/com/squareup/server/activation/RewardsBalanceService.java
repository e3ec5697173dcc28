package com.squareup.server.activation;

/**
 * The server's rewards balance endpoints (a Retrofit service, built by a ServiceCreator). Its calls are
 * added as the code that makes them comes into the build.
 */
public interface RewardsBalanceService {
}
