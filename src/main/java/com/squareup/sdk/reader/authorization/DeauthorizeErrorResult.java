/*
 * Names why a deauthorization was refused and turns that reason into the error Result a
 * DeauthorizeCallback receives.
 */
package com.squareup.sdk.reader.authorization;

import com.squareup.sdk.reader.api.R;
import com.squareup.sdk.reader.core.Result;
import com.squareup.sdk.reader.core.ResultError;
import com.squareup.util.Res;

/** Why a deauthorization was refused. */
public enum DeauthorizeErrorResult {
  NOT_ON_MAIN_THREAD("deauthorize() must be called on the main thread."),
  AUTHORIZE_IN_PROGRESS("An authorization is in progress."),
  PENDING_UPLOADS("Payments taken offline are still waiting to be uploaded.");

  private final String debugMessage;

  DeauthorizeErrorResult(String debugMessage) {
    this.debugMessage = debugMessage;
  }

  /**
   * Every constant maps to USAGE_ERROR and the same user message, so only name() and the debug
   * message show which check failed.
   */
  public Result<Void, ResultError<DeauthorizeErrorCode>> toResultError(Res res) {
    return Result.newError(new ResultError<>(DeauthorizeErrorCode.USAGE_ERROR,
        res.getString(R.string.sdk_deauthorize_usage_error), name(), debugMessage));
  }
}
