package com.squareup.ui.systempermissions;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import com.squareup.pauses.PauseAndResumePresenter;
import com.squareup.settings.EnumSetLocalSetting;
import com.squareup.systempermissions.RealSystemPermissionsChecker;
import com.squareup.systempermissions.SystemPermission;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import shadow.mortar.MortarScope;
import shadow.mortar.bundler.BundleServiceRunner;

/** Asking for a permission, hearing the answer, and noticing changes made in the app's settings. */
@RunWith(RobolectricTestRunner.class)
public class SystemPermissionsPresenterTest {
  /** An activity inside a Mortar scope, as the main activity is. */
  public static class ScopedActivity extends Activity {
    MortarScope scope;

    @Override public Object getSystemService(String name) {
      if (scope != null && scope.hasService(name)) return scope.getService(name);
      return super.getSystemService(name);
    }
  }

  private final List<String> heard = new ArrayList<>();
  private final PauseAndResumePresenter pauses = new PauseAndResumePresenter();
  private ScopedActivity activity;
  private SystemPermissionsPresenter presenter;

  @Before public void setUp() {
    activity = Robolectric.buildActivity(ScopedActivity.class).setup().get();
    activity.scope = MortarScope.buildRootScope()
        .withService(BundleServiceRunner.SERVICE_NAME, new BundleServiceRunner())
        .build("activity");
    BundleServiceRunner.getBundleServiceRunner(activity).onCreate(null);
    presenter = new SystemPermissionsPresenter(new EnumSetLocalSetting<>(
        activity.getSharedPreferences("test", Context.MODE_PRIVATE), "asked",
        SystemPermission.class), pauses, new RealSystemPermissionsChecker());
    presenter.takeView(activity);
    presenter.addPermissionListener(new SystemPermissionsPresenter.PermissionListener() {
      @Override public void onGranted(int requestCode, SystemPermission p) {
        heard.add("granted " + requestCode + " " + p);
      }

      @Override public void onDenied(int requestCode, SystemPermission p) {
        heard.add("denied " + requestCode + " " + p);
      }
    });
  }

  @Test public void firstRequestPromptsThenAlwaysDeniedGoesToAppSettings() {
    assertEquals(SystemPermissionsPresenter.Status.NEVER_ASKED,
        presenter.getStatus(SystemPermission.MICROPHONE));

    presenter.requestPermission(7, SystemPermission.MICROPHONE);
    assertEquals(asList(Manifest.permission.RECORD_AUDIO),
        asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
    assertEquals(SystemPermissionsPresenter.Status.ALWAYS_DENIED,
        presenter.getStatus(SystemPermission.MICROPHONE));

    presenter.onRequestPermissionsResult(7, new String[] {Manifest.permission.RECORD_AUDIO},
        new int[] {PackageManager.PERMISSION_DENIED});
    presenter.requestPermission(SystemPermission.MICROPHONE);
    assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        shadowOf(activity).getNextStartedActivity().getAction());

    shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    presenter.requestPermission(SystemPermission.MICROPHONE);
    assertEquals(asList("denied 7 MICROPHONE", "granted 1 MICROPHONE"), heard);
  }

  @Test public void aChangeMadeWhileAwayIsReportedOnceOnResume() {
    BundleServiceRunner.getBundleServiceRunner(activity).onSaveInstanceState(new Bundle());
    shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

    pauses.activityResumed();
    pauses.activityPaused();
    pauses.activityResumed();

    assertEquals(asList("granted 2 MICROPHONE"), heard);
  }
}
