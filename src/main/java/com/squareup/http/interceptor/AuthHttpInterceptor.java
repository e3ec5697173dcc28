/*
 * Adds an Authorization header built from the current session token to each request going through
 * the OkHttp chain, then passes the request on.
 */
package com.squareup.http.interceptor;

import com.squareup.server.account.AuthorizationHeaders;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Provider;

import shadow.okhttp3.Interceptor;
import shadow.okhttp3.Request;
import shadow.okhttp3.Response;

/**
 * Adds an {@code Authorization} header to outgoing requests.
 */
public class AuthHttpInterceptor implements Interceptor {

  private final Provider<String> sessionTokenProvider;

  @Inject AuthHttpInterceptor(Provider<String> sessionTokenProvider) {
    this.sessionTokenProvider = sessionTokenProvider;
  }

  @Override public Response intercept(Interceptor.Chain chain ) throws IOException {
    Request request = chain.request();
    // The token is read from the provider on every call, so a token that changes or is cleared
    // affects the very next request.
    String sessionToken = sessionTokenProvider.get();
    // With no token, the original request goes on unchanged and no Authorization header is added.
    if (sessionToken != null) {
      Request.Builder updatedRequest = request.newBuilder();
      updatedRequest.header("Authorization",
          AuthorizationHeaders.authorizationHeaderValueFrom(sessionToken));
      request = updatedRequest.build();
    }
    return chain.proceed(request);
  }
}
