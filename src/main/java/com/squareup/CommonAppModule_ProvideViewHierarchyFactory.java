/*
 * Binds a plain String to the result of CommonAppModule.provideViewHierarchy. On each get(), this
 * class resolves a FocusedActivityScanner and delegates to that method. Nothing is cached, so
 * every injection of this String runs the module method again against a scanner obtained at that
 * moment.
 */
package com.squareup;

import com.squareup.radiography.FocusedActivityScanner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonAppModule_ProvideViewHierarchyFactory implements Factory<String> {
  private final Provider<FocusedActivityScanner> focusedActivityScannerProvider;

  public CommonAppModule_ProvideViewHierarchyFactory(
      Provider<FocusedActivityScanner> focusedActivityScannerProvider) {
    this.focusedActivityScannerProvider = focusedActivityScannerProvider;
  }

  @Override
  public String get() {
    return provideViewHierarchy(focusedActivityScannerProvider.get());
  }

  public static CommonAppModule_ProvideViewHierarchyFactory create(
      Provider<FocusedActivityScanner> focusedActivityScannerProvider) {
    return new CommonAppModule_ProvideViewHierarchyFactory(focusedActivityScannerProvider);
  }

  /**
   * A null result throws at this point, so code injecting the String can rely on it being
   * non-null.
   */
  public static String provideViewHierarchy(
      FocusedActivityScanner focusedActivityScanner) {
    return Preconditions.checkNotNull(
        CommonAppModule.provideViewHierarchy(focusedActivityScanner),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
