/*
 * Only the device-code switch reason carries data.
 */
package com.squareup.account.accountservice

sealed class ClearCacheReason {
  object Default : ClearCacheReason()
  data class SwitchToDeviceCodeSession(val deviceCode: String) : ClearCacheReason()
}
