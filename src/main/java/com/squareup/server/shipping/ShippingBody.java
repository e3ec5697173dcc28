package com.squareup.server.shipping;

/**
 * Body of a new shipping address. Its fields are added as the code that fills them in comes into the build.
 */
public class ShippingBody {
}
