package com.squareup.ui.login

import com.squareup.server.account.AuthenticationService
import com.squareup.server.account.PasswordService
import io.reactivex.Scheduler

/** What [RealAuthenticationServiceEndpoint] calls: the sign-in and password services. */
interface RealAuthenticationServiceEndpointDependencies {
  val authenticationService: AuthenticationService
  val passwordService: PasswordService
  val mainScheduler: Scheduler
}
