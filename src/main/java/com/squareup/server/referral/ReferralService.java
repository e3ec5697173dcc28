package com.squareup.server.referral;

import com.squareup.protos.client.onboard.ReferrerCurrentSignupTokenRequest;
import com.squareup.protos.client.onboard.ReferrerCurrentSignupTokenResponse;
import com.squareup.server.AcceptedResponse;

import shadow.retrofit2.http.Body;
import shadow.retrofit2.http.POST;

/** The merchant's referral (sign-up) token (a Retrofit service, built by a ServiceCreator). */
public interface ReferralService {
  @POST("/1.0/onboard/referrer-current-signup-token")
  AcceptedResponse<ReferrerCurrentSignupTokenResponse> referral(
      @Body ReferrerCurrentSignupTokenRequest request);
}
