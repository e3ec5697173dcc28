package com.squareup.server.payment;

/**
 * The server's bill refund endpoints (a Retrofit service, built by a ServiceCreator). Its calls are
 * added as the code that makes them comes into the build.
 */
public interface BillRefundService {
}
