package com.squareup.server.account

import com.squareup.server.SimpleStandardResponse
import shadow.retrofit2.http.Body
import shadow.retrofit2.http.POST

/** Sends the user the e-mail that resets a forgotten password. */
interface PasswordService {
  @POST("/1.0/account/forgot-password")
  fun forgotPassword(@Body body: ForgotPasswordBody): SimpleStandardResponse<ForgotPasswordResponse>
}

/** Bound in the Reader SDK app, which has no password: a reset is refused. */
object NoPasswordService : PasswordService {
  override fun forgotPassword(body: ForgotPasswordBody): Nothing =
    throw UnsupportedOperationException("This app signs in with an authorization code.")
}
