package com.squareup.server.activation;

/**
 * Body with the merchant's answers to the activation questions. Its fields are added as the code that fills them in comes into the build.
 */
public class AnswersBody {
}
