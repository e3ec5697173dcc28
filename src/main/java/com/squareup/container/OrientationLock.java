/*
 * Locks the activity's screen orientation to what the current path asks for. It is a Mortar
 * presenter for ContainerActivity, registered in a scope under its class name. For a path
 * implementing LocksOrientation it chooses the phone or tablet preference and maps it to an
 * Android requested-orientation constant. requestLock reports whether a configuration change
 * should follow the request. On devices flagged by isAndroidOWithBadAspectRatio every path counts
 * as unlocked, and unlock requests are ignored.
 */
package com.squareup.container;

import com.squareup.util.Device;

import shadow.com.squareup.workflow.WorkflowViewFactory.Orientation;
import shadow.flow.path.Path;
import shadow.mortar.MortarScope;
import shadow.mortar.Presenter;
import shadow.mortar.bundler.BundleService;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
import static shadow.com.squareup.workflow.WorkflowViewFactory.Orientation.UNLOCKED;

public class OrientationLock extends Presenter<ContainerActivity> {
  /**
   * The same key is used by addToScope and get, so get finds only an instance registered through
   * addToScope.
   */
  private static final String SERVICE_NAME = OrientationLock.class.getName();

  public static void addToScope(MortarScope.Builder scopeBuilder, OrientationLock orientationLock) {
    scopeBuilder.withService(SERVICE_NAME, orientationLock);
  }

  public static OrientationLock get(MortarScope scope) {
    return scope.getService(SERVICE_NAME);
  }

  private final Device device;

  OrientationLock(Device device) {
    this.device = device;
  }

  @Override protected BundleService extractBundleService(ContainerActivity view) {
    return view.getBundleService();
  }

  /** Returns true if locking will change the current device orientation. */
  boolean requestLock(Path path) {
    // An UNLOCKED result returns false without touching the activity.
    return lock(getOrientationForPath(path));
  }

  boolean shouldLock(Path path) {
    return getOrientationForPath(path) != Orientation.UNLOCKED;
  }

  void requestUnlockOrientation() {
    if (device.isAndroidOWithBadAspectRatio()) {
      return;
    }

    // With no activity attached the unlock request is dropped.
    if (hasView()) {
      getView().setRequestedOrientation(getRequestedOrientation(UNLOCKED));
    }
  }

  Orientation getOrientationForPath(Path path) {
    if (device.isAndroidOWithBadAspectRatio()) {
      return Orientation.UNLOCKED;
    }

    if (!(path instanceof LocksOrientation)) {
      return UNLOCKED;
    }
    LocksOrientation screen = (LocksOrientation) path;

    // Phone is checked first, so a device reporting both uses the phone preference.
    if (device.isPhone()) {
      return screen.getOrientationForPhone();
    }

    if (device.isTablet()) {
      return screen.getOrientationForTablet();
    }

    throw new IllegalStateException("Device is somehow neither a phone nor a tablet.");
  }

  private boolean lock(Orientation orientation) {
    if (orientation == UNLOCKED) {
      return false;
    }

    // Only LANDSCAPE and SENSOR_LANDSCAPE count as landscape; every other non-UNLOCKED value is
    // treated as portrait.
    boolean wantLandscape = false;
    switch (orientation) {
      case LANDSCAPE:
      case SENSOR_LANDSCAPE:
        wantLandscape = true;
    }

    // Requires an attached view; this path has no hasView check.
    ContainerActivity view = getView();
    // If the activity already requests the wanted family, it returns false and leaves the request
    // as is. For example, a current SENSOR_PORTRAIT with PORTRAIT wanted stays SENSOR_PORTRAIT.
    // Unspecified and other values fall through, and the new request is set.
    switch (view.getRequestedOrientation()) {
      case SCREEN_ORIENTATION_PORTRAIT:
      case SCREEN_ORIENTATION_REVERSE_PORTRAIT:
      case SCREEN_ORIENTATION_SENSOR_PORTRAIT:
        if (wantLandscape) break;
        return false;
      case SCREEN_ORIENTATION_LANDSCAPE:
      case SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
      case SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
        if (!wantLandscape) break;
        return false;
      default:
        break;
    }

    view.setRequestedOrientation(getRequestedOrientation(orientation));

    // If the view isn't attached, we don't need to worry about waiting
    // for the configuration to change.
    if (!view.isRunning()) {
      return false;
    }

    // True only when the device is currently in the opposite orientation, e.g. landscape wanted
    // while isPortrait(), meaning a configuration change is expected.
    return wantLandscape ? device.isPortrait() : device.isLandscape();
  }

  /**
   * Reverse variants are never produced; UNLOCKED and any unlisted value map to
   * SCREEN_ORIENTATION_UNSPECIFIED.
   */
  private int getRequestedOrientation(Orientation orientation) {
    switch (orientation) {
      case LANDSCAPE:
        return SCREEN_ORIENTATION_LANDSCAPE;
      case SENSOR_LANDSCAPE:
        return SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
      case PORTRAIT:
        return SCREEN_ORIENTATION_PORTRAIT;
      case SENSOR_PORTRAIT:
        return SCREEN_ORIENTATION_SENSOR_PORTRAIT;
      default:
        return SCREEN_ORIENTATION_UNSPECIFIED;
    }
  }
}
