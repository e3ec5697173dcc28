package com.squareup.ui.login

/** Whether this build lets a device sign in with a device code. */
interface SupportsDeviceCodeLogin {
  val enabled: Boolean
}
