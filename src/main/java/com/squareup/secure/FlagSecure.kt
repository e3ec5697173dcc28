package com.squareup.secure

interface FlagSecure {
  /*
   * Defaults to `true`, so screens set the flag unless they override this.
   */
  fun isSecure() = true
}
