package com.squareup.server.shipping;

import com.squareup.server.SimpleResponse;

/**
 * Answer to a new shipping address. Success is the answer's own flag; its other fields are added as the code that reads them
 * comes into the build.
 */
public class UpdateAddressResponse extends SimpleResponse {
}
