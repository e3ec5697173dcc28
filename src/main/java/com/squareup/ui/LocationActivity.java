/*
 * The activity is injected through its scope's component. doCreate sets the layout and makes the
 * settings button open the system location settings. Each time the activity returns to the front,
 * for example back from the settings app, onResume asks the inherited location monitor whether
 * location is on. Back is handed to the injected handler, which decides the result.
 */
package com.squareup.ui;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;

import com.squareup.dagger.Components;
import com.squareup.sdk.reader.api.R;

import javax.inject.Inject;
import javax.inject.Provider;

import shadow.mortar.MortarScope;

/**
 * Asks the seller to turn location on: its button opens the system's location settings, and it
 * closes itself once location is on. Back closes it unanswered.
 */
public class LocationActivity extends SquareActivity {
  @Inject Provider<Location> locationProvider;
  @Inject LocationActivityBackHandler locationCanceledHandler;

  public LocationActivity() {
    super(Preconditions.NO_AUTH_NEEDED);
  }

  @Override protected void inject(MortarScope activityScope) {
    Components.component(activityScope, Component.class).inject(this);
  }

  @Override protected void doCreate(Bundle bundle) {
    super.doCreate(bundle);
    setContentView(R.layout.location_activity);
    findViewById(R.id.location_activity_settings).setOnClickListener(
        v -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
  }

  @Override protected void onResume() {
    super.onResume();
    // This also runs on the first show, so if location is already on, the activity finishes at
    // once with RESULT_OK.
    if (locationMonitor.isEnabled()) {
      setResult(RESULT_OK);
      finish();
    }
  }

  @Override protected void doBackPressed() {
    locationCanceledHandler.onLocationActivityBackPressed(this);
  }

  public interface Component {
    void inject(LocationActivity activity);
  }
}
