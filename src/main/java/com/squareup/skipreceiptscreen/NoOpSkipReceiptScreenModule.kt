/*
 * Binds SkipReceiptScreenSettings to the NoOpSkipReceiptScreenSettings object, so every injection
 * receives that same single instance.
 */
package com.squareup.skipreceiptscreen

import com.squareup.ui.settings.signatureAndReceipt.SkipReceiptScreenSettings

import dagger.Module
import dagger.Provides

import kotlin.jvm.JvmStatic

@Module
object NoOpSkipReceiptScreenModule {

  @Provides
  @JvmStatic
  fun provideSkipReceiptScreenSettings(): SkipReceiptScreenSettings = NoOpSkipReceiptScreenSettings
}
