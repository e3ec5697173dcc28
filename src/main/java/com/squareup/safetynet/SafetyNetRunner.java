package com.squareup.safetynet;

import com.squareup.protos.client.flipper.SafetyNetAttestation;
import com.squareup.protos.client.flipper.SafetyNetStartAttestationRequest;
import com.squareup.protos.client.flipper.SafetyNetStartAttestationResponse;
import com.squareup.protos.client.flipper.SafetyNetValidateAttestationRequest;
import com.squareup.server.SafetyNetService;
import com.squareup.settings.server.Features;

import java.util.concurrent.Executor;

import javax.inject.Inject;

import shadow.okio.ByteString;
import shadow.retrofit.RetrofitError;
import shadow.timber.log.Timber;

/**
 * This class is responsible for running the safetynet check and reporting the result to the server.
 *
 * Checks if SafetyNet should be run first by looking at the Features.USE_SAFETYNET value. If it is
 * true it continues to obtain the nonce from the server. Once the nonce is obtained it is passed
 * to SafetyNetWrapper to run.
 *
 * The result and status are sent to the server. The result can be null.
 */
public class SafetyNetRunner {

  private final SafetyNetService safetyNetService;
  private final Executor executor;
  private final SafetyNetWrapper safetyNetWrapper;
  private final Features features;

  /**
   * Passed straight to attestWithRetry together with RETRIES. Their units and meaning belong to
   * that method.
   */
  private static final int RETRY_DELAY = 15;
  private static final int RETRIES = 3;

  @Inject SafetyNetRunner(SafetyNetService safetyNetService, Executor executor,
      SafetyNetWrapper safetyNetWrapper, Features features) {
    this.safetyNetService = safetyNetService;
    this.executor = executor;
    this.safetyNetWrapper = safetyNetWrapper;
    this.features = features;
  }

  public void runSafetyNetAttestationAsync() {
    if (features.isEnabled(Features.Feature.USE_SAFETYNET)) {
      // The whole sequence runs off the caller's thread, because the attestation call blocks. When
      // the feature is disabled, nothing is sent to the server.
      executor.execute(this::runSafetyNetAttestationBlocking);
    }
  }

  void runSafetyNetAttestationBlocking() {
    final SafetyNetStartAttestationResponse attestationParams = getAttestationParameters();

    // A null response means the start RPC failed in an expected way, so the run stops without
    // reporting anything.
    if (attestationParams == null) {
      return;
    }

    // Without an api key there is nothing to attest with, so no validation request is sent either.
    if (attestationParams.api_key == null) {
      return;
    }

    final byte[] nonce = attestationParams.nonce.toByteArray();

    // Call to block on long-running SafetyNet API call.  This must be done on an async thread
    // so we don't block the main thread.
    safetyNetWrapper.attestWithRetry(nonce, attestationParams.api_key, RETRIES, RETRY_DELAY);

    // Results are read from SafetyNetWrapper's static getters, so they reflect the last
    // attestation run in the process.
    submitAttestationResults();
  }

  private SafetyNetStartAttestationResponse getAttestationParameters() {
    SafetyNetStartAttestationResponse startAttestationResponse;
    try {
      startAttestationResponse =
          safetyNetService.startAttestation(new SafetyNetStartAttestationRequest());
    } catch (RetrofitError error) {
      // Unexpected errors are rethrown on the executor thread. Network and HTTP errors are only
      // logged.
      if (error.getKind() == RetrofitError.Kind.UNEXPECTED) {
        throw error;
      }

      startAttestationResponse = null;
      Timber.d(error, "Problem performing StartAttestation RPC. Skipping SafetyNet run.");
    }
    return startAttestationResponse;
  }

  private void submitAttestationResults() {
    validateAttestation(SafetyNetWrapper.getAttestationResult(),
        SafetyNetWrapper.getSafetyNetWrapperStatus(), SafetyNetWrapper.getGmsApiStatus(),
        SafetyNetWrapper.getSafetyNetApiStatus());
  }

  private void validateAttestation(String attestationResult,
      SafetyNetAttestation.SafetyNetWrapperStatusCode safetyNetWrapperStatus, int gmsApiStatus,
      int safetyNetApiStatus) {

    SafetyNetValidateAttestationRequest request =
        new SafetyNetValidateAttestationRequest.Builder().attestation(
            new SafetyNetAttestation.Builder().attestation_result(
                attestationResult != null ? ByteString.encodeUtf8(attestationResult) : null)
                .safetynet_api_status(safetyNetApiStatus)
                .gms_api_status(gmsApiStatus)
                .safetynet_wrapper_status(safetyNetWrapperStatus)
                .build()).build();

    try {
      safetyNetService.validateAttestation(request);
    } catch (RetrofitError error) {
      // Failing silently unless the error is unexpected.
      if (error.getKind() == RetrofitError.Kind.UNEXPECTED) {
        throw error;
      }
      Timber.d(error, "Problem performing ValidateAttestation RPC. Failing silently.");
    }
  }
}
