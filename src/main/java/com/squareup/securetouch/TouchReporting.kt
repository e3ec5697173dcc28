package com.squareup.securetouch

/** Reports touches on the reader's screen; its callers so far only hand it on. */
interface TouchReporting
