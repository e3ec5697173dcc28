/*
 * Retrofit interface for the activation flow: submitting an application and further details,
 * reading status, resources and an activation URL, sending answers, retrying, posting a merchant
 * analytic and creating a shipping address. Every call returns its result inside
 * SimpleStandardResponse. Unlike the account status service, none of these methods sets a header
 * itself.
 */
package com.squareup.server.activation;

import com.squareup.protos.client.onboard.MerchantAnalyticRequest;
import com.squareup.server.SimpleResponse;
import com.squareup.server.SimpleStandardResponse;
import com.squareup.server.shipping.ShippingBody;
import com.squareup.server.shipping.UpdateAddressResponse;

import shadow.retrofit2.http.Body;
import shadow.retrofit2.http.GET;
import shadow.retrofit2.http.POST;
import shadow.retrofit2.http.Query;

public interface ActivationService {
  @POST("/1.0/activation/apply")
  SimpleStandardResponse<SimpleResponse> apply(//
      @Body ApplyBody applyBody //
  );

  @POST("/1.0/activation/update")
  SimpleStandardResponse<SimpleResponse> applyMoreInfo(//
      @Body ApplyMoreInfoBody applyMoreInfoBody //
  );

  /**
   * Takes no arguments; the server decides whose status to return from the request alone.
   */
  @GET("/1.0/activation/status")
  SimpleStandardResponse<ActivationStatus> status();

  @GET("/1.0/activation/resources")
  SimpleStandardResponse<ActivationResources> resources();

  /**
   * The callback URL is sent as the client_callback_url query parameter, which Retrofit
   * URL-encodes.
   */
  @GET("/1.0/activation/activation-url")
  SimpleStandardResponse<ActivationUrl> activationUrl(//
      @Query("client_callback_url") String clientCallbackUrl //
  );

  @POST("/1.0/activation/answers")
  SimpleStandardResponse<SimpleResponse> answers(//
      @Body AnswersBody answersBody //
  );

  /**
   * The body is declared as a plain String instead of a request message.
   */
  @POST("/1.0/activation/retry")
  SimpleStandardResponse<SimpleResponse> retry(//
      @Body String Body //
  );

  /**
   * Uses the onboard path instead of the activation path but returns the same wrapper type.
   */
  @POST("/1.0/onboard/merchant-analytic")
  SimpleStandardResponse<SimpleResponse> merchantAnalytic(//
      @Body MerchantAnalyticRequest merchantAnalyticRequest //
  );

  /**
   * Shipping address creation also lives here, under its own path, and returns an
   * UpdateAddressResponse.
   */
  @POST("/1.0/shipping-address/create")
  SimpleStandardResponse<UpdateAddressResponse> createShippingAddress(//
      @Body ShippingBody shippingBody //
  );
}
