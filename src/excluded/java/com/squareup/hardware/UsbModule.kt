/*
 * Adds UsbAttachedActivityEnabler to the app-level set of Scoped objects through a Dagger
 * multibinding, alongside any other members of that set.
 */
package com.squareup.hardware

import com.squareup.ForApp
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoSet
import shadow.mortar.Scoped

/**
 * This module provides bindings for USB-related dependencies.
 */
@Module
abstract class UsbModule {
  @Binds
  @IntoSet
  @ForApp
  abstract fun bindUsbAttachedActivityEnabler(
    usbAttachedActivityEnabler: UsbAttachedActivityEnabler
  ): Scoped
}
