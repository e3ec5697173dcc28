package com.squareup.server.account;

/**
 * The body of an account creation request. No built code fills it yet; its fields come in with the
 * code that does.
 */
public class CreateBody {
}
