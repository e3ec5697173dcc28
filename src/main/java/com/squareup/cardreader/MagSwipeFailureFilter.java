/*
 * Decides whether mag swipe failures should be filtered out. It also provides one implementation
 * that never filters, plus a Dagger module that binds it as the filter.
 */
package com.squareup.cardreader;

import dagger.Binds;

import javax.inject.Inject;

public interface MagSwipeFailureFilter {
  boolean shouldFilter();

  void setEnabled(boolean shouldFilterMagData);

  class NeverFilterMagSwipeFailures implements MagSwipeFailureFilter {
    @Inject NeverFilterMagSwipeFailures() {
    }

    /**
     * Any call throws IllegalAccessError, even setEnabled(false), so code that toggles the filter
     * fails while this binding is installed.
     */
    @Override public void setEnabled(boolean shouldFilterMagData) {
      throw new IllegalAccessError("Should never try to enable MagSwipeFailureFilter");
    }

    @Override public boolean shouldFilter() {
      return false;
    }
  }

  /**
   * Provides a {@link MagSwipeFailureFilter} binding that should
   * never filter mag swipe failures.
   */
  @dagger.Module
  abstract class NeverFilterMagSwipeFailuresModule {
    @Binds abstract MagSwipeFailureFilter provideMagSwipeFailureFilter(
        NeverFilterMagSwipeFailures implementation);
  }
}
