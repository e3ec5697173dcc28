/*
 * Runs SafetyNetRunner against an in-memory SafetyNetService that returns a settable start
 * response and records each validate request. Work runs through an executor on the calling thread,
 * so each run finishes before the next assertion. A Features proxy answers only the USE_SAFETYNET
 * flag. The test checks that nothing is validated without an api key or with the feature off, and
 * that with both an attestation carrying the wrapper's status is sent.
 */
package com.squareup.safetynet;

import com.squareup.protos.client.flipper.SafetyNetAttestation;
import com.squareup.protos.client.flipper.SafetyNetStartAttestationRequest;
import com.squareup.protos.client.flipper.SafetyNetStartAttestationResponse;
import com.squareup.protos.client.flipper.SafetyNetValidateAttestationRequest;
import com.squareup.protos.client.flipper.SafetyNetValidateAttestationResponse;
import com.squareup.server.SafetyNetService;
import com.squareup.settings.server.Features;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import shadow.okio.ByteString;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SafetyNetRunnerTest {
  private final List<SafetyNetValidateAttestationRequest> validated = new ArrayList<>();
  private SafetyNetStartAttestationResponse startResponse;

  /**
   * startAttestation returns whatever startResponse holds when the call is made, so each test step
   * can change the answer before running.
   */
  private final SafetyNetService service = new SafetyNetService() {
    @Override public SafetyNetStartAttestationResponse startAttestation(
        SafetyNetStartAttestationRequest request) {
      return startResponse;
    }

    @Override public SafetyNetValidateAttestationResponse validateAttestation(
        SafetyNetValidateAttestationRequest request) {
      validated.add(request);
      return new SafetyNetValidateAttestationResponse();
    }
  };

  private SafetyNetRunner runner(boolean enabled) {
    // Only isEnabled(USE_SAFETYNET) returns the given flag; every other call returns null.
    Features features = (Features) Proxy.newProxyInstance(Features.class.getClassLoader(),
        new Class<?>[] { Features.class }, (p, method, args) ->
            method.getName().equals("isEnabled") && args[0] == Features.Feature.USE_SAFETYNET
                ? enabled : null);
    // Runnable::run runs each submitted task right away on the calling thread.
    return new SafetyNetRunner(service, Runnable::run,
        new SafetyNetWrapper(RuntimeEnvironment.getApplication(), null), features);
  }

  @Test public void attestsOnlyWhenEnabledAndGivenAKeyAndReportsWhatPlayServicesSaid() {
    // This first response has a nonce but no api_key, and it produces no validate request.
    startResponse = new SafetyNetStartAttestationResponse.Builder()
        .nonce(ByteString.encodeUtf8("nonce")).build();
    runner(true).runSafetyNetAttestationAsync();
    assertTrue(validated.isEmpty());

    // newBuilder keeps the nonce and adds a key; the feature is off for this run, so still nothing
    // is validated.
    startResponse = startResponse.newBuilder().api_key("key").build();
    runner(false).runSafetyNetAttestationAsync();
    assertTrue(validated.isEmpty());

    runner(true).runSafetyNetAttestationAsync();
    SafetyNetAttestation attestation = validated.get(0).attestation;
    // The test expects the wrapper to report GMS_UNAVAILABLE here, with no attestation result and
    // a non-zero API status.
    assertEquals(SafetyNetAttestation.SafetyNetWrapperStatusCode.GMS_UNAVAILABLE,
        attestation.safetynet_wrapper_status);
    assertNull(attestation.attestation_result);
    assertTrue(attestation.gms_api_status != 0);
  }
}
