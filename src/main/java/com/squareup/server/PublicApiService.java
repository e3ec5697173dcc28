package com.squareup.server;

import com.squareup.protos.client.multipass.DecryptEmailRequest;
import com.squareup.protos.client.multipass.DecryptEmailResponse;

import shadow.retrofit2.http.Body;
import shadow.retrofit2.http.POST;

/** The server's endpoints that need no signed-in user. */
public interface PublicApiService {
  @POST("/1.0/experiments")
  AcceptedResponse<ExperimentsResponse> retrieveExperiments(@Body ExperimentsRequest request);

  /** Decrypts the e-mail address that a sign-up link carried to the newly installed app. */
  @POST("/1.0/multipass/decrypt-email")
  AcceptedResponse<DecryptEmailResponse> decryptEmail(@Body DecryptEmailRequest request);
}
