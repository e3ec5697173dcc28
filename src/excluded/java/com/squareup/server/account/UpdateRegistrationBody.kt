/*
 * Pairs a token string with a PushGateway value in one immutable data record.
 */
package com.squareup.server.account

import com.squareup.push.PushGateway

data class UpdateRegistrationBody(
  val token: String,
  val push_gateway: PushGateway
)
