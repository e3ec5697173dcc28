/*
 * Presenter bound to an Activity. When the location-fix feature is enabled and the window gains
 * focus, it checks the most recent location. If that fix is missing or older than 100 days, it
 * opens LocationActivity for a result. Its bundle service comes from the attached activity.
 */
package com.squareup.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.text.format.DateUtils;

import com.squareup.settings.server.Features;
import com.squareup.ui.LocationActivity;
import com.squareup.util.Clock;

import javax.inject.Inject;
import javax.inject.Provider;

import shadow.mortar.Presenter;
import shadow.mortar.bundler.BundleService;

public class LocationPresenter extends Presenter<Activity> {
  private final Clock clock;
  private final Provider<Location> locationProvider;
  private final Features features;

  @Inject LocationPresenter(Clock clock, Provider<Location> locationProvider, Features features) {
    this.clock = clock;
    this.locationProvider = locationProvider;
    this.features = features;
  }

  @Override protected BundleService extractBundleService(Activity activity) {
    return BundleService.getBundleService(activity);
  }

  public void check(boolean hasFocus) {
    // With ENFORCE_LOCATION_FIX off, the location provider is never queried.
    if (!features.isEnabled(Features.Feature.ENFORCE_LOCATION_FIX)) {
      return;
    }

    // The provider is asked on every check, so a newer fix is seen each time focus returns.
    Location location = locationProvider.get();
    // When the activity regains focus and the last location fix is missing or older than
    // 100 days, bring the location activity to the front.
    if (hasFocus && (location == null || !clock.withinPast(location, DateUtils.DAY_IN_MILLIS * 100))) {
      // getView() is the activity given to takeView, so this path needs an attached view.
      getView().startActivityForResult(new Intent(getView(), LocationActivity.class),
          3);
    }
  }
}
