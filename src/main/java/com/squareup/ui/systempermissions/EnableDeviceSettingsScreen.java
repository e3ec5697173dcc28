/*
 * Defines the enable-device-settings screen as a screen key with one instance, restored from a
 * parcel through CREATOR and inflated from enable_device_settings_view. Component injects that
 * layout's view.
 */
package com.squareup.ui.systempermissions;

import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.main.InMainActivityScope;

/** Shown before the app the first time, to ask for the permissions it needs. */
@WithComponent(EnableDeviceSettingsScreen.Component.class)
public final class EnableDeviceSettingsScreen extends InMainActivityScope implements LayoutScreen {
  public static final EnableDeviceSettingsScreen INSTANCE = new EnableDeviceSettingsScreen();

  public static final Parcelable.Creator<EnableDeviceSettingsScreen> CREATOR =
      ContainerTreeKey.PathCreator.forSingleton(INSTANCE);

  /**
   * Because the constructor is private, INSTANCE is the only instance made in this class.
   */
  private EnableDeviceSettingsScreen() {
  }

  @Override public int screenLayout() {
    return R.layout.enable_device_settings_view;
  }

  public interface Component {
    void inject(EnableDeviceSettingsView view);
  }

  public interface ParentComponent {
    Component EnableDeviceSettingsScreenComponent();
  }
}
