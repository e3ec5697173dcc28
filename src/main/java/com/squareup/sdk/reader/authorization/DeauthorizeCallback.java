package com.squareup.sdk.reader.authorization;

import com.squareup.sdk.reader.core.Callback;
import com.squareup.sdk.reader.core.Result;
import com.squareup.sdk.reader.core.ResultError;

/** Hears how a deauthorization ended. */
public interface DeauthorizeCallback
    extends Callback<Result<Void, ResultError<DeauthorizeErrorCode>>> {
}
