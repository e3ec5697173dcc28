package com.squareup.container

import shadow.com.squareup.workflow.SoftInputMode

/**
 * Provides the [SoftInputMode] for on-screen keyboards on phone.
 */
interface HasSoftInputModeForPhone {
  /**
   * The mode to apply for on-screen keyboards on phone.
   */
  val softInputMode: SoftInputMode
}
