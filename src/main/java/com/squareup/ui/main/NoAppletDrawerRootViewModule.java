/*
 * A Dagger module for the drawer-less root view. It binds RootViewSetup to
 * NoAppletDrawerRootViewSetup and ActionBarNavigationHelper to
 * NoAppletsDrawerActionBarNavigationHelper, and it supplies the None container-layer setup.
 */
package com.squareup.ui.main;

import com.squareup.applet.ActionBarNavigationHelper;
import com.squareup.applet.NoAppletsDrawerActionBarNavigationHelper;
import com.squareup.container.AdditionalContainerLayerSetup;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class NoAppletDrawerRootViewModule {

  @Binds abstract RootViewSetup provideRootViewNavigationSetup(
      NoAppletDrawerRootViewSetup impl);

  @Binds abstract ActionBarNavigationHelper provideAppletActionBarHelper(
      NoAppletsDrawerActionBarNavigationHelper impl);

  /**
   * Always returns the same shared None instance, so no extra container layer is configured.
   */
  @Provides static AdditionalContainerLayerSetup provideContainerSetup() {
    return AdditionalContainerLayerSetup.None.INSTANCE;
  }
}
