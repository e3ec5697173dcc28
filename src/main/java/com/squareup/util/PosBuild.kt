/*
 * Describes the running build through read-only properties; only rikerVersion may be null.
 */
package com.squareup.util

interface PosBuild {
  val gitSha: String
  val rikerVersion: String?
  val registerVersionCode: Int
  val registerVersionName: String
  val sdkSuffix: String
}
