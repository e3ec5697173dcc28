package com.squareup.sdk.reader.authorization;

import com.squareup.sdk.reader.core.CallbackReference;

/** Authorizes the reader SDK with a mobile authorization code, and deauthorizes it. */
public interface AuthorizationManager {
  void authorize(String authorizationCode);

  CallbackReference addAuthorizeCallback(AuthorizeCallback authorizeCallback);

  void deauthorize();

  CallbackReference addDeauthorizeCallback(DeauthorizeCallback deauthorizeCallback);

  AuthorizationState getAuthorizationState();
}
