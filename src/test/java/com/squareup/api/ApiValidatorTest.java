/*
 * Feeds hand-built RequestParams to an ApiValidator and returns the first error it reports. Each
 * assertion therefore names which check fails first for one combination of version and client
 * info. The validator gets nulls for everything but one boolean flag.
 */
package com.squareup.api;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** The first checks of an API request: its version, and how it asks to be answered. */
public class ApiValidatorTest {
  private static ApiErrorResult firstError(RequestParams params) {
    ApiValidator validator = new ApiValidator(null, null, null, null, true, null, null);
    List<Throwable> errors = new ArrayList<>();
    validator.createValidation(params);
    // Successes are ignored and errors collected; the first is cast to ApiValidationException. A
    // case that passed validation would fail here with an index error.
    validator.subscribe(ignored -> { }, errors::add);
    return ((ApiValidationException) errors.get(0)).errorResult;
  }

  private static RequestParams params(ApiVersion version, ClientInfo clientInfo) {
    return new RequestParams(version, clientInfo, null, null, null, null);
  }

  @Test public void versionChecks() {
    ClientInfo app = new ClientInfo("client", "com.example", false, null);
    // The three version markers each map to their own error, checked before anything about the
    // client.
    assertEquals(ApiErrorResult.MISSING_API_VERSION, firstError(params(ApiVersion.NO_VERSION, app)));
    assertEquals(ApiErrorResult.INVALID_API_VERSION, firstError(params(ApiVersion.INVALID_VERSION, app)));
    assertEquals(ApiErrorResult.UNSUPPORTED_API_VERSION, firstError(params(ApiVersion.UNSUPPORTED_VERSION, app)));
  }

  @Test public void webAndAppRequestsNeedTheirWayBack() {
    // V1_1 is refused for a web-style client even with a callback uri. On V1_3 the same client
    // without the uri gets MISSING_WEB_CALLBACK_URI, and the false, all-null client gets
    // INVALID_START_METHOD.
    assertEquals(ApiErrorResult.UNSUPPORTED_WEB_API_VERSION, firstError(
        params(ApiVersion.V1_1, new ClientInfo("client", null, true, "https://example.com/cb"))));
    assertEquals(ApiErrorResult.MISSING_WEB_CALLBACK_URI,
        firstError(params(ApiVersion.V1_3, new ClientInfo("client", null, true, null))));
    assertEquals(ApiErrorResult.INVALID_START_METHOD,
        firstError(params(ApiVersion.V1_3, new ClientInfo("client", null, false, null))));
  }
}
