package com.squareup.settings.server;

/** How long the register may stay idle before it asks for a passcode again. */
public interface PasscodeTimeout {
  /** Whether the register also locks when the app goes to the background. */
  boolean shouldLockOnAppBackgrounded();

  /** The name the server reads and sends for this timeout. */
  String serverName();

  /** The idle time in milliseconds; negative for never. */
  int timeoutInMs();
}
