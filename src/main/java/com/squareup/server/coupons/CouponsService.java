package com.squareup.server.coupons;

/**
 * The server's coupons endpoints (a Retrofit service, built by a ServiceCreator). Its calls are
 * added as the code that makes them comes into the build.
 */
public interface CouponsService {
}
