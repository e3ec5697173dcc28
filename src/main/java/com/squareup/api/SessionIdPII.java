package com.squareup.api;

import javax.inject.Qualifier;

/** Qualifier for the session token of the logged-in user (personal data: never logged). */
@Qualifier public @interface SessionIdPII {
}
