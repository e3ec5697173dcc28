/*
 * Checks SystemPermissionsPresenter with the real checker, an EnumSetLocalSetting in shared
 * preferences named "asked" and a PauseAndResumePresenter that tests drive by hand. The presenter
 * takes the Robolectric activity as its view, so permission prompts and settings intents can be
 * read from the activity's shadow. The listener's outcomes and every call on the proxied main
 * container go into one list, which shows what was reported and in what order. The
 * revoked-permission view is injected from a component registered in the activity's Mortar scope.
 */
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import com.squareup.dagger.Components;
import com.squareup.pauses.PauseAndResumePresenter;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.EnumSetLocalSetting;
import com.squareup.systempermissions.RealSystemPermissionsChecker;
import com.squareup.systempermissions.SystemPermission;
import com.squareup.ui.main.PosContainer;
import com.squareup.util.NoAppNameFormatter;
import com.squareup.util.Res;
import java.lang.reflect.Proxy;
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

    /**
     * Scope services are looked up first, so the inflated revoked view finds its component through
     * the activity context.
     */
    @Override public Object getSystemService(String name) {
      if (scope != null && scope.hasService(name)) return scope.getService(name);
      return super.getSystemService(name);
    }
  }

  /**
   * Holds "granted <code> <permission>" and "denied <code> <permission>" from the listener, plus
   * method names called on the main container.
   */
  private final List<String> heard = new ArrayList<>();
  private final PauseAndResumePresenter pauses = new PauseAndResumePresenter();
  /**
   * Records each call by method name and returns null.
   */
  private final PosContainer mainContainer = (PosContainer) Proxy.newProxyInstance(
      PosContainer.class.getClassLoader(), new Class<?>[] {PosContainer.class},
      (proxy, method, args) -> {
        heard.add(method.getName());
        return null;
      });
  private ScopedActivity activity;
  private SystemPermissionsPresenter presenter;

  @Before public void setUp() {
    activity = Robolectric.buildActivity(ScopedActivity.class).setup().get();
    MortarScope.Builder scope = MortarScope.buildRootScope()
        .withService(BundleServiceRunner.SERVICE_NAME, new BundleServiceRunner());
    // The lambda reads the presenter field when a view is injected at inflation, after setUp has
    // assigned it.
    Components.addAsScopeService(scope, (SystemPermissionRevokedScreen.Component) view -> {
      view.presenter = new SystemPermissionRevokedPresenter(presenter, mainContainer);
      view.appNameFormatter = new NoAppNameFormatter(new Res.RealRes(activity.getResources()));
    });
    activity.scope = scope.build("activity");
    BundleServiceRunner.getBundleServiceRunner(activity).onCreate(null);
    presenter = new SystemPermissionsPresenter(new EnumSetLocalSetting<>(
        activity.getSharedPreferences("test", Context.MODE_PRIVATE), "asked",
        SystemPermission.class), pauses, new RealSystemPermissionsChecker());
    // Taken before any request, because prompts and settings intents go through this activity.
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

    // A request with code 7 prompts for RECORD_AUDIO; once asked and not yet granted, the status
    // reads ALWAYS_DENIED.
    presenter.requestPermission(7, SystemPermission.MICROPHONE);
    assertEquals(asList(Manifest.permission.RECORD_AUDIO),
        asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
    assertEquals(SystemPermissionsPresenter.Status.ALWAYS_DENIED,
        presenter.getStatus(SystemPermission.MICROPHONE));

    presenter.onRequestPermissionsResult(7, new String[] {Manifest.permission.RECORD_AUDIO},
        new int[] {PackageManager.PERMISSION_DENIED});
    // After the denial reaches the presenter, a second request opens the app's details settings
    // instead of prompting again.
    presenter.requestPermission(SystemPermission.MICROPHONE);
    assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        shadowOf(activity).getNextStartedActivity().getAction());

    shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    // A request made without a code reports a grant with code 1 once the permission is held.
    presenter.requestPermission(SystemPermission.MICROPHONE);
    assertEquals(asList("denied 7 MICROPHONE", "granted 1 MICROPHONE"), heard);
  }

  @Test public void aChangeMadeWhileAwayIsReportedOnceOnResume() {
    // Saving state and then granting while away means the change is reported on resume with code
    // 2, and only once across two resumes.
    BundleServiceRunner.getBundleServiceRunner(activity).onSaveInstanceState(new Bundle());
    shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

    pauses.activityResumed();
    pauses.activityPaused();
    pauses.activityResumed();

    assertEquals(asList("granted 2 MICROPHONE"), heard);
  }

  @Test public void revokedScreenShowsTheFirstDeniedPermissionUntilItIsGranted() {
    // The denied PHONE request makes the revoked screen show the settings button and a title built
    // from the app name.
    presenter.requestPermission(SystemPermission.PHONE);
    SystemPermissionRevokedView view = (SystemPermissionRevokedView) LayoutInflater.from(activity)
        .inflate(R.layout.system_permission_revoked_view, null);
    activity.setContentView(view);

    TextView button = view.findViewById(R.id.system_permission_button);
    assertEquals("Open Settings", button.getText().toString());
    assertEquals("CabDispatch needs phone access",
        ((TextView) view.findViewById(R.id.system_permission_title)).getText().toString());

    shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    presenter.onRequestPermissionsResult(1, new String[] {Manifest.permission.READ_PHONE_STATE},
        new int[] {PackageManager.PERMISSION_GRANTED});
    // The grant reaches the listener first and then the view's presenter asks the main container
    // to reset its history.
    assertEquals(asList("granted 1 PHONE", "resetHistory"), heard);
  }

  @Test public void aGrantHeardWhileTheRevokedScreenHasNoViewIsTakenQuietly() {
    presenter.requestPermission(SystemPermission.PHONE);
    activity.setContentView(LayoutInflater.from(activity)
        .inflate(R.layout.system_permission_revoked_view, null));
    // Replacing the revoked view means that when the grant comes, nothing calls the main
    // container.
    activity.setContentView(new View(activity));

    shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    presenter.onRequestPermissionsResult(1, new String[] {Manifest.permission.RECORD_AUDIO},
        new int[] {PackageManager.PERMISSION_GRANTED});
    assertEquals(asList("granted 1 MICROPHONE"), heard);
  }
}
