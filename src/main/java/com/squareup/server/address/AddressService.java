package com.squareup.server.address;

import com.squareup.server.SimpleStandardResponse;

import shadow.retrofit2.http.GET;
import shadow.retrofit2.http.Query;

/** Looks up the cities and states of a postal code (US zip codes). */
public interface AddressService {
  @GET("/1.0/address/postal-code")
  SimpleStandardResponse<PostalCodeResponse> lookUp(@Query("postal_code") String postalCode);
}
