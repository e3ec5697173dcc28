package com.squareup.server.shipping;

/**
 * The server's shipping address endpoints (a Retrofit service, built by a ServiceCreator). Its calls are
 * added as the code that makes them comes into the build.
 */
public interface ShippingAddressService {
}
