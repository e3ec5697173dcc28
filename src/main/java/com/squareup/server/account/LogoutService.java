package com.squareup.server.account;

import com.squareup.server.SimpleResponse;
import com.squareup.server.SimpleStandardResponse;

import shadow.retrofit2.http.Body;
import shadow.retrofit2.http.Header;
import shadow.retrofit2.http.POST;

/**
 * The server's logout endpoints (a Retrofit service, built by a ServiceCreator). Its calls are
 * added as the code that makes them comes into the build.
 */
public interface LogoutService {
  /** Ends the session whose bearer token is given. */
  @POST("/1.0/logout")
  SimpleStandardResponse<SimpleResponse> logOut(@Header("Authorization") String authorization,
      @Body String body);
}
