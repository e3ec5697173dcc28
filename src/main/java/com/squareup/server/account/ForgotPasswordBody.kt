package com.squareup.server.account

/** The body of a password reset request (JSON): the account's e-mail address. */
data class ForgotPasswordBody(val email: String)
