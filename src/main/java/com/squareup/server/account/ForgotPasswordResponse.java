package com.squareup.server.account;

import com.squareup.server.SimpleResponse;

/** The answer to a password reset request (JSON): whether the e-mail went out, and why not. */
public class ForgotPasswordResponse extends SimpleResponse {
  public ForgotPasswordResponse(boolean success, String title, String message) {
    super(success, title, message);
  }
}
