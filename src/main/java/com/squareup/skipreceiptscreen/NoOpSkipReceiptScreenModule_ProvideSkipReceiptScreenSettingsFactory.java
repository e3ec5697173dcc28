/*
 * Supplies SkipReceiptScreenSettings by delegating to NoOpSkipReceiptScreenModule's static
 * provider and rejecting a null result. The factory has no fields, so create() returns one shared
 * instance and get() simply forwards to the static method.
 */
package com.squareup.skipreceiptscreen;

import com.squareup.ui.settings.signatureAndReceipt.SkipReceiptScreenSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoOpSkipReceiptScreenModule_ProvideSkipReceiptScreenSettingsFactory implements Factory<SkipReceiptScreenSettings> {
  @Override
  public SkipReceiptScreenSettings get() {
    return provideSkipReceiptScreenSettings();
  }

  public static NoOpSkipReceiptScreenModule_ProvideSkipReceiptScreenSettingsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Static so callers can obtain the settings without a factory object; it throws a
   * NullPointerException with the given message if the module method returns null.
   */
  public static SkipReceiptScreenSettings provideSkipReceiptScreenSettings() {
    return Preconditions.checkNotNull(NoOpSkipReceiptScreenModule.provideSkipReceiptScreenSettings(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Holder idiom: the singleton is created lazily and thread-safely on first class load.
   */
  private static final class InstanceHolder {
    private static final NoOpSkipReceiptScreenModule_ProvideSkipReceiptScreenSettingsFactory INSTANCE =new NoOpSkipReceiptScreenModule_ProvideSkipReceiptScreenSettingsFactory();
  }
}
