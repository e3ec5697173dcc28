package com.squareup.server.crm;

/**
 * The server's dialogue endpoints (a Retrofit service, built by a ServiceCreator). Its calls are
 * added as the code that makes them comes into the build.
 */
public interface DialogueService {
}
