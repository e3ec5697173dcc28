package com.squareup.server.loyalty;

/**
 * The server's loyalty endpoints (a Retrofit service, built by a ServiceCreator). Its calls are
 * added as the code that makes them comes into the build.
 */
public interface LoyaltyService {
}
