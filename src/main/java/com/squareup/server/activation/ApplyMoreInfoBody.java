package com.squareup.server.activation;

/**
 * Body of the follow-up activation application with more merchant details. Its fields are added as the code that fills them in comes into the build.
 */
public class ApplyMoreInfoBody {
}
