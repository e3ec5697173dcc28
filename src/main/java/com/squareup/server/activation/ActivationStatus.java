package com.squareup.server.activation;

import com.squareup.server.SimpleResponse;

/**
 * The merchant's activation status. Success is the answer's own flag; its other fields are added as the code that reads them
 * comes into the build.
 */
public class ActivationStatus extends SimpleResponse {
}
