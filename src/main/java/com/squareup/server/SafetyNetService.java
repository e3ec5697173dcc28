package com.squareup.server;

import com.squareup.protos.client.flipper.SafetyNetStartAttestationRequest;
import com.squareup.protos.client.flipper.SafetyNetStartAttestationResponse;
import com.squareup.protos.client.flipper.SafetyNetValidateAttestationRequest;
import com.squareup.protos.client.flipper.SafetyNetValidateAttestationResponse;

import shadow.retrofit.http.Body;
import shadow.retrofit.http.POST;

/**
 * The server's device attestation endpoints (retrofit 1, protobuf bodies): the parameters of an
 * attestation, then its result. Each call blocks until the answer is in.
 */
public interface SafetyNetService {
  @POST("/1.0/flipper/safetynet/start-attestation")
  SafetyNetStartAttestationResponse startAttestation(@Body SafetyNetStartAttestationRequest request);

  @POST("/1.0/flipper/safetynet/validate-attestation")
  SafetyNetValidateAttestationResponse validateAttestation(
      @Body SafetyNetValidateAttestationRequest request);
}
