package com.squareup.server.activation;

import com.squareup.server.SimpleResponse;

/**
 * The web address where the merchant finishes activation. Success is the answer's own flag; its other fields are added as the code that reads them
 * comes into the build.
 */
public class ActivationUrl extends SimpleResponse {
}
