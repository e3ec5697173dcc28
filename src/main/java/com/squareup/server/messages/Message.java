package com.squareup.server.messages;

/**
 * A message of the in-app message center, kept as JSON in the logged-in settings; no built code
 * reads its fields yet.
 */
public class Message {
}
