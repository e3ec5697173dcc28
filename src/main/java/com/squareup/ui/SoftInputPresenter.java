package com.squareup.ui;

import android.app.Activity;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.HasSoftInputModeForPhone;
import com.squareup.util.Device;
import com.squareup.util.Views;

import javax.inject.Inject;
import javax.inject.Scope;

import shadow.com.squareup.workflow.SoftInputMode;
import shadow.mortar.Presenter;
import shadow.mortar.bundler.BundleService;

/**
 * Chooses the appropriate mode for the keyboard as each screen is
 * active, based on the preferred mode specified by the screen itself
 * and whether this is currently running on a tablet or a phone.
 */
public class SoftInputPresenter extends Presenter<Activity> {

  private final boolean showTabletUi;

  @Inject SoftInputPresenter(Device device) {
    this.showTabletUi = device.isTablet();
  }

  @Override protected BundleService extractBundleService(Activity activity) {
    return BundleService.getBundleService(activity);
  }

  /**
   * The keyboard is hidden on every screen change before the mode is chosen. On a tablet, PAN
   * always wins over the screen's own preference.
   */
  public void prepKeyboardForScreen(ContainerTreeKey screenKey, SoftInputMode defaultMode) {
    // Without an attached activity there is no window, so this call does nothing.
    if (!hasView()) {
      return;
    }
    Views.hideSoftKeyboard(getView().getWindow().getDecorView());
    final SoftInputMode mode;
    if (showTabletUi) {
      mode = SoftInputMode.PAN;
    } else if (screenKey instanceof HasSoftInputModeForPhone) {
      mode = ((HasSoftInputModeForPhone) screenKey).getSoftInputMode();
    } else {
      mode = defaultMode;
    }
    setSoftInputMode(mode);
  }

  public void setSoftInputMode(SoftInputMode mode) {
    if (getView() == null) return;
    getView().getWindow().setSoftInputMode(mode.getFlags());
  }

  /** Dagger scope annotation. */
  @Scope
  public @interface SharedScope {
  }
}
