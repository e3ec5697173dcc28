package com.squareup.sdk.reader.authorization

/** Ends a failed authorization's stream with the error result to report. */
class AuthorizationException(val errorResult: AuthorizeErrorResult) : RuntimeException(errorResult.name)
