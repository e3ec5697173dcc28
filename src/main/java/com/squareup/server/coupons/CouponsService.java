package com.squareup.server.coupons;

import com.squareup.protos.client.coupons.LookupCouponsRequest;
import com.squareup.protos.client.coupons.LookupCouponsResponse;
import com.squareup.server.StatusResponse;
import shadow.retrofit2.http.Body;
import shadow.retrofit2.http.POST;

/**
 * The server's coupons endpoints (a Retrofit service, built by a ServiceCreator). Its calls are
 * added as the code that makes them comes into the build.
 */
public interface CouponsService {
  @POST("/1.0/coupons/lookup")
  StatusResponse<LookupCouponsResponse> lookup(@Body LookupCouponsRequest request);
}
