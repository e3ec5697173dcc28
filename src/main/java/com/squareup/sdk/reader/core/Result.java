/*
 * Holds either a success, with an optional value, or an error, chosen by the success flag. Each
 * getter checks that flag: getSuccessValue throws IllegalStateException on an error result, with
 * the error in its message, and getError throws on a success.
 */
package com.squareup.sdk.reader.core;

/** What a reader SDK call ended with: a success value (perhaps none) or an error. */
public final class Result<S, E> {
  private final boolean success;
  private final S successValue;
  private final E error;

  private Result(boolean success, S successValue, E error) {
    this.success = success;
    this.successValue = successValue;
    this.error = error;
  }

  public static <S, E> Result<S, E> newSuccess() {
    // A success with no value; getSuccessValue then returns null.
    return new Result<>(true, null, null);
  }

  public static <S, E> Result<S, E> newSuccess(S successValue) {
    return new Result<>(true, successValue, null);
  }

  public static <S, E> Result<S, E> newError(E error) {
    return new Result<>(false, null, error);
  }

  public boolean isSuccess() {
    return success;
  }

  public S getSuccessValue() {
    if (!success) throw new IllegalStateException("Not a success: " + error);
    return successValue;
  }

  public E getError() {
    if (success) throw new IllegalStateException("Not an error");
    return error;
  }
}
