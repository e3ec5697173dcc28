/*
 * No-op implementation that ignores the item select screen's custom-amount updates.
 */
package com.squareup.register.tutorial

import javax.inject.Inject

class NoOpItemSelectScreenTutorialRunner @Inject constructor() : ItemSelectScreenTutorialRunner {
  override fun setCreatingCustomAmount(isCreatingCustomAmount: Boolean) {}
}
