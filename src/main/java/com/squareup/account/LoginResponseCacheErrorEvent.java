/*
 * Carries a login response cache failure to the error event stream under the name Login Response
 * Cache Error. Its public fields hold the throwable's message, a message, an event id and two
 * cache-file flags.
 */
package com.squareup.account;

import com.squareup.eventstream.v1.EventStream;
import com.squareup.eventstream.v1.EventStreamEvent;

/** A failure of the login response cache: what failed, where, and which cache file was used. */
public class LoginResponseCacheErrorEvent extends EventStreamEvent {
  public final String throwableMessage;
  public final String message;
  public final String eventId;
  /**
   * These two flags record whether the encrypted cache was in use and whether its file was found.
   */
  public final boolean useEncryptedCache;
  public final boolean encryptedFileExists;

  public LoginResponseCacheErrorEvent(String throwableMessage, String message, String eventId,
      boolean useEncryptedCache, boolean encryptedFileExists) {
    super(EventStream.Name.ERROR, "Login Response Cache Error");
    this.throwableMessage = throwableMessage;
    this.message = message;
    this.eventId = eventId;
    this.useEncryptedCache = useEncryptedCache;
    this.encryptedFileExists = encryptedFileExists;
  }
}
