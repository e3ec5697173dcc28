/*
 * Lists the ways an authorization can fail and turns one into the error Result an
 * AuthorizeCallback receives. Each constant pairs a public AuthorizeErrorCode with a string
 * resource for the user and an English debug message. toResultError() resolves the resource
 * through Res and adds the constant's name, so callers see a coarse code plus the exact cause.
 */
package com.squareup.sdk.reader.authorization;

import com.squareup.sdk.reader.api.R;
import com.squareup.sdk.reader.core.Result;
import com.squareup.sdk.reader.core.ResultError;
import com.squareup.util.Res;

import static com.squareup.sdk.reader.authorization.AuthorizeErrorCode.NO_NETWORK;
import static com.squareup.sdk.reader.authorization.AuthorizeErrorCode.USAGE_ERROR;

/** Why an authorization failed: the public code, the message for the user and a debug message. */
public enum AuthorizeErrorResult {
  /**
   * The usage errors all share one user-facing string, so only the constant name and the debug
   * message tell them apart.
   */
  NOT_ON_MAIN_THREAD(USAGE_ERROR, R.string.sdk_authorize_usage_error,
      "authorize() must be called on the main thread."),
  ALREADY_IN_PROGRESS(USAGE_ERROR, R.string.sdk_authorize_usage_error,
      "An authorization is already in progress."),
  DEVICE_ALREADY_AUTHORIZED(USAGE_ERROR, R.string.sdk_authorize_usage_error,
      "The reader SDK is already authorized; deauthorize first."),
  NULL_CODE(USAGE_ERROR, R.string.sdk_authorize_usage_error, "The authorization code is null."),
  EMPTY_CODE(USAGE_ERROR, R.string.sdk_authorize_usage_error, "The authorization code is empty."),
  INVALID_CODE(USAGE_ERROR, R.string.sdk_authorize_usage_error,
      "The authorization code is not valid."),
  CODE_ALREADY_USED(USAGE_ERROR, R.string.sdk_authorize_usage_error,
      "The authorization code has already been used."),
  EXPIRED_CODE(USAGE_ERROR, R.string.sdk_authorize_usage_error,
      "The authorization code has expired."),
  /**
   * LOGIN_NO_NETWORK and ACCOUNT_STATUS_NO_NETWORK are the only constants with the NO_NETWORK
   * code; every other one, ACCOUNT_STATUS_NO_SERVER included, reports USAGE_ERROR.
   */
  LOGIN_NO_NETWORK(NO_NETWORK, R.string.sdk_authorize_no_network,
      "The authorization code could not be redeemed: no network."),
  LOGIN_UNEXPECTED_HTTP_ERROR(USAGE_ERROR, R.string.sdk_authorize_usage_error,
      "The server answered the authorization code with an unexpected error."),
  ACCOUNT_NOT_SUPPORTED(USAGE_ERROR, R.string.sdk_authorize_usage_error,
      "This account may not use the reader SDK."),
  ACCOUNT_STATUS_NO_NETWORK(NO_NETWORK, R.string.sdk_authorize_no_network,
      "The account status could not be fetched: no network."),
  ACCOUNT_STATUS_NO_SERVER(USAGE_ERROR, R.string.sdk_authorize_usage_error,
      "The account status server could not be reached."),
  ACCOUNT_STATUS_UNKNOWN_ERROR(USAGE_ERROR, R.string.sdk_authorize_usage_error,
      "The account status could not be fetched.");

  private final AuthorizeErrorCode errorCode;
  private final int messageId;
  private final String debugMessage;

  AuthorizeErrorResult(AuthorizeErrorCode errorCode, int messageId, String debugMessage) {
    this.errorCode = errorCode;
    this.messageId = messageId;
    this.debugMessage = debugMessage;
  }

  /**
   * Builds a fresh error on each call from the code, the localized message, name() and the debug
   * message. For LOGIN_NO_NETWORK these are NO_NETWORK, the text of sdk_authorize_no_network,
   * "LOGIN_NO_NETWORK" and its no-network debug message.
   */
  public Result<Location, ResultError<AuthorizeErrorCode>> toResultError(Res res) {
    return Result.newError(
        new ResultError<>(errorCode, res.getString(messageId), name(), debugMessage));
  }
}
