package com.squareup.securetouch

/**
 * Signals that TalkBack should be enabled.
 */
object EnableTalkBack : SecureTouchResult()
