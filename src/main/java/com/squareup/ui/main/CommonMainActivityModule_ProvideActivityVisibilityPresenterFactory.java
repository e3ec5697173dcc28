/*
 * Supplies the ActivityVisibilityPresenter that CommonMainActivityModule builds, and needs no
 * dependencies of its own. Unlike the module factories that share one instance, create here
 * returns a new factory each time.
 */
package com.squareup.ui.main;

import com.squareup.visibilitypresenter.ActivityVisibilityPresenter;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonMainActivityModule_ProvideActivityVisibilityPresenterFactory implements Factory<ActivityVisibilityPresenter> {
  public CommonMainActivityModule_ProvideActivityVisibilityPresenterFactory() {
  }

  @Override
  public ActivityVisibilityPresenter get() {
    return provideActivityVisibilityPresenter();
  }

  public static CommonMainActivityModule_ProvideActivityVisibilityPresenterFactory create() {
    return new CommonMainActivityModule_ProvideActivityVisibilityPresenterFactory();
  }

  /**
   * Each call asks the module afresh; a null result throws instead of being handed on.
   */
  public static ActivityVisibilityPresenter provideActivityVisibilityPresenter() {
    return Preconditions.checkNotNull(CommonMainActivityModule.provideActivityVisibilityPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
