/*
 * Defines the single, data-free screen key for the revoked-permission view, naming its layout and
 * the component that injects that view. Because the key carries nothing, parceling needs only the
 * shared INSTANCE.
 */
package com.squareup.ui.systempermissions;

import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.main.InMainActivityScope;

/** Shown instead of the app while a permission it needs is denied. */
@WithComponent(SystemPermissionRevokedScreen.Component.class)
public final class SystemPermissionRevokedScreen extends InMainActivityScope
    implements LayoutScreen {
  public static final SystemPermissionRevokedScreen INSTANCE = new SystemPermissionRevokedScreen();

  public static final Parcelable.Creator<SystemPermissionRevokedScreen> CREATOR =
      ContainerTreeKey.PathCreator.forSingleton(INSTANCE);

  /**
   * Private, so INSTANCE is the only screen object.
   */
  private SystemPermissionRevokedScreen() {
  }

  @Override public int screenLayout() {
    return R.layout.system_permission_revoked_view;
  }

  public interface Component {
    void inject(SystemPermissionRevokedView view);
  }

  /**
   * The enclosing scope's component implements this to create the Component that
   * SystemPermissionRevokedView looks up in its constructor.
   */
  public interface ParentComponent {
    Component systemPermissionRevokedScreenComponent();
  }
}
