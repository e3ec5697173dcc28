/*
 * Turns a received response into a batcher result: Okay means SUCCESS, a retryable error or an
 * expired session means RETRY, and anything else means FAILURE.
 */
package com.squareup.server.analytics;

import com.squareup.protos.common.messages.Empty;
import com.squareup.receiving.ReceivedResponse;

import shadow.com.squareup.tape.batcher.Batcher;

class EventStreamHelper {
  static Batcher.Processor.Result getResult(ReceivedResponse<Empty> response) {
    if (response instanceof ReceivedResponse.Okay) {
      return Batcher.Processor.Result.SUCCESS;
    }
    // Assumes every response that is not Okay is an Error; an expired session is retried even when
    // it is not marked retryable.
    if (((ReceivedResponse.Error) response).getRetryable() || //
        response instanceof ReceivedResponse.Error.SessionExpired) {
      return Batcher.Processor.Result.RETRY;
    }
    return Batcher.Processor.Result.FAILURE;
  }
}
