/*
 * Declares two retrofit 2 calls that return SimpleStandardResponse wrappers; account creation
 * posts CreateBody as the request body.
 */
package com.squareup.server.account;

import com.squareup.server.SimpleResponse;
import com.squareup.server.SimpleStandardResponse;

import shadow.retrofit2.http.Body;
import shadow.retrofit2.http.Field;
import shadow.retrofit2.http.FormUrlEncoded;
import shadow.retrofit2.http.POST;

/** The server's account endpoints: creating an account, and reporting an out-of-band reader. */
public interface AccountService {
  @POST("/1.0/account/create")
  SimpleStandardResponse<CreateResponse> create(@Body CreateBody body);

  /**
   * Form-encoded, so the one value goes out as the post_hack form field rather than as a converted
   * body.
   */
  @FormUrlEncoded
  @POST("/1.0/account/report-out-of-band-reader")
  SimpleStandardResponse<SimpleResponse> reportOutOfBandReader(@Field("post_hack") String postHack);
}
