/*
 * Configures the about-device-settings card's action bar when its view loads. The bar gets an up
 * button, labelled with the screen title, that goes back in the Flow history, and it has no
 * primary or secondary button.
 */
package com.squareup.ui.systempermissions;

import android.os.Bundle;

import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.marin.widgets.MarinCardActionBar;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Device;

import javax.inject.Inject;

import shadow.flow.Flow;
import shadow.mortar.ViewPresenter;

/** The card's action bar goes back to the screen that opened it. */
public class AboutDeviceSettingsPresenter extends ViewPresenter<AboutDeviceSettingsView> {
  private final MarinCardActionBar actionBar;
  private final Flow flow;

  @Inject AboutDeviceSettingsPresenter(Device device, MarinCardActionBar actionBar, Flow flow) {
    this.actionBar = actionBar;
    this.flow = flow;
  }

  @Override protected void onLoad(Bundle savedInstanceState) {
    super.onLoad(savedInstanceState);
    // The title is read from the taken view's resources, so this must stay in onLoad, after a view
    // exists.
    actionBar.setConfig(new MarinActionBar.Config.Builder()
        .setUpButtonTextBackArrow(getView().getResources().getString(R.string.about_device_settings_title))
        .showUpButton(flow::goBack)
        .hidePrimaryButton()
        .hideSecondaryButton()
        .build());
  }
}
