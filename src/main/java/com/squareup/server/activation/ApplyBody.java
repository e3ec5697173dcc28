package com.squareup.server.activation;

/**
 * Body of the activation application. Its fields are added as the code that fills them in comes into the build.
 */
public class ApplyBody {
}
