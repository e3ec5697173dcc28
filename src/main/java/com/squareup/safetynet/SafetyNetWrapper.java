/*
 * Runs a SafetyNet attestation through Play Services and keeps the outcome in static volatile
 * fields. Any thread can then read the last run's JWS result and status codes through the static
 * getters without holding an instance. attestWithRetry first resets those fields. It stops with
 * GMS_UNAVAILABLE when Play Services is not available. Otherwise it awaits client.attest up to
 * retries times and records each failure's status code.
 */
package com.squareup.safetynet;

import android.app.Application;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.safetynet.SafetyNetClient;
import com.google.android.gms.tasks.Tasks;
import com.squareup.protos.client.flipper.SafetyNetAttestation.SafetyNetWrapperStatusCode;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

/**
 * Asks Play Services for a SafetyNet attestation of this device and keeps the outcome of the last
 * run (the signed result and the status codes) for the attestation sent to the server.
 */
public class SafetyNetWrapper {
  private static volatile String attestationResult;
  private static volatile SafetyNetWrapperStatusCode wrapperStatus = SafetyNetWrapperStatusCode.NOT_RUN;
  private static volatile int gmsApiStatus = ConnectionResult.UNKNOWN;
  private static volatile int safetyNetApiStatus = CommonStatusCodes.ERROR;

  private final Application application;
  private final SafetyNetClient client;

  @Inject public SafetyNetWrapper(Application application, SafetyNetClient client) {
    this.application = application;
    this.client = client;
  }

  /**
   * Blocks until an attestation for {@code nonce} comes back, trying up to {@code retries} times
   * and waiting {@code retryDelaySeconds} for each try (and between tries). Run off the main thread.
   */
  public void attestWithRetry(byte[] nonce, String apiKey, int retries, int retryDelaySeconds) {
    // The reset comes first, so values from an earlier run are never read as this run's.
    attestationResult = null;
    safetyNetApiStatus = CommonStatusCodes.ERROR;
    gmsApiStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(application);
    if (gmsApiStatus != ConnectionResult.SUCCESS) {
      wrapperStatus = SafetyNetWrapperStatusCode.GMS_UNAVAILABLE;
      return;
    }
    // Set before the loop, so if every try fails, or retries is zero or less, the status stays
    // ATTESTATION_FAILED.
    wrapperStatus = SafetyNetWrapperStatusCode.ATTESTATION_FAILED;
    for (int i = 0; i < retries; i++) {
      try {
        SafetyNetApi.AttestationResponse response =
            Tasks.await(client.attest(nonce, apiKey), retryDelaySeconds, TimeUnit.SECONDS);
        attestationResult = response.getJwsResult();
        safetyNetApiStatus = CommonStatusCodes.SUCCESS;
        wrapperStatus = SafetyNetWrapperStatusCode.SUCCESS;
        return;
      } catch (ExecutionException e) {
        // An ApiException cause gives its own status code; any other cause is recorded as ERROR.
        safetyNetApiStatus = e.getCause() instanceof ApiException
            ? ((ApiException) e.getCause()).getStatusCode() : CommonStatusCodes.ERROR;
      } catch (TimeoutException e) {
        safetyNetApiStatus = CommonStatusCodes.TIMEOUT;
      } catch (InterruptedException e) {
        safetyNetApiStatus = CommonStatusCodes.INTERRUPTED;
        // The interrupt flag is restored so that callers still see it. The run ends without
        // further tries, and the status stays ATTESTATION_FAILED.
        Thread.currentThread().interrupt();
        return;
      }
      // There is no sleep after the last try.
      if (i + 1 < retries) {
        try {
          Thread.sleep(TimeUnit.SECONDS.toMillis(retryDelaySeconds));
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
          return;
        }
      }
    }
  }

  public static String getAttestationResult() {
    return attestationResult;
  }

  public static SafetyNetWrapperStatusCode getSafetyNetWrapperStatus() {
    return wrapperStatus;
  }

  public static int getGmsApiStatus() {
    return gmsApiStatus;
  }

  public static int getSafetyNetApiStatus() {
    return safetyNetApiStatus;
  }
}
