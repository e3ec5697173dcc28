package com.squareup.ui.login

import com.squareup.protos.multipass.common.TrustedDeviceDetails

/**
 * The devices the user asked to remember after a two-factor login; a login sends them so that the
 * second factor is skipped on them.
 */
interface TrustedDeviceDetailsStore {
  fun update(details: TrustedDeviceDetails)

  /** Drops the expired details and returns the ones left. */
  fun removeExpiredDeviceDetails(): Map<String, TrustedDeviceDetails>
}
