package com.squareup.account

/** Gives the session token of the signed-in user (personal data: never logged), or null. */
interface SessionIdPIIProvider {
  val sessionIdPII: String?
}
