package com.squareup.sdk.reader.authorization;

import com.squareup.sdk.reader.core.Callback;
import com.squareup.sdk.reader.core.Result;
import com.squareup.sdk.reader.core.ResultError;

/** Hears how an authorization ended: the authorized location or the error. */
public interface AuthorizeCallback
    extends Callback<Result<Location, ResultError<AuthorizeErrorCode>>> {
}
