package com.squareup.server.multipass;

import com.squareup.protos.client.multipass.CheckPasswordRequest;
import com.squareup.protos.client.multipass.CheckPasswordResponse;
import com.squareup.protos.multipass.service.CreateOtkRequest;
import com.squareup.protos.multipass.service.CreateOtkResponse;
import com.squareup.server.AcceptedResponse;
import shadow.retrofit2.http.Body;
import shadow.retrofit2.http.POST;

/**
 * The server's multipass endpoints (a Retrofit service, built by a ServiceCreator). Its calls are
 * added as the code that makes them comes into the build.
 */
public interface MultipassService {
  /** Checks the signed-in user's password (before a change that asks for it again). */
  @POST("/1.0/multipass/check-password")
  AcceptedResponse<CheckPasswordResponse> checkPassword(@Body CheckPasswordRequest request);

  /** Creates a one-time key that signs the session in on the web (multipass "otk"). */
  @POST("/1.0/multipass/create-otk")
  AcceptedResponse<CreateOtkResponse> createOtk(@Body CreateOtkRequest request);
}
