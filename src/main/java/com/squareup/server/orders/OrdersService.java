package com.squareup.server.orders;

/**
 * The server's orders endpoints (a Retrofit service, built by a ServiceCreator). Its calls are
 * added as the code that makes them comes into the build.
 */
public interface OrdersService {
}
