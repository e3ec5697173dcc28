/*
 * Defines the about-device-settings card as a screen key with one instance. CREATOR restores that
 * key from a parcel, screenLayout names the layout to inflate, and Component is the subcomponent
 * that injects the layout's view. ParentComponent lets an enclosing component expose that
 * subcomponent.
 */
package com.squareup.ui.systempermissions;

import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.CardScreen;
import com.squareup.marin.widgets.MarinCardActionBarModule;
import com.squareup.marin.widgets.MarinCardActionBarView;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.main.InMainActivityScope;

import dagger.Subcomponent;

/** Tells what each of the device's settings that the app asks for is used for. */
@CardScreen
@WithComponent(AboutDeviceSettingsScreen.Component.class)
public final class AboutDeviceSettingsScreen extends InMainActivityScope implements LayoutScreen {
  public static final AboutDeviceSettingsScreen INSTANCE = new AboutDeviceSettingsScreen();

  public static final Parcelable.Creator<AboutDeviceSettingsScreen> CREATOR =
      ContainerTreeKey.PathCreator.forSingleton(INSTANCE);

  /**
   * Because the constructor is private, INSTANCE is the only instance made in this class.
   */
  private AboutDeviceSettingsScreen() {
  }

  @Override public int screenLayout() {
    return R.layout.about_device_settings_view;
  }

  @Subcomponent(modules = MarinCardActionBarModule.class)
  public interface Component extends MarinCardActionBarView.Component {
    void inject(AboutDeviceSettingsView view);
  }

  public interface ParentComponent {
    Component aboutDeviceSettingsScreenComponent();
  }
}
