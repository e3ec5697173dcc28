/*
 * Drives the passcode card for a denied permission, end to end, through its presenter and inflated
 * view. A dynamic proxy stands in for employee management and accepts only the passcode "1234". A
 * gatekeeper built on it queues a success callback. The denied screen is pushed on a test flow,
 * and its view is inflated inside a Mortar-scoped Robolectric activity whose component hands the
 * view the test's presenter. Key presses then go straight to the presenter. A wrong code must
 * clear the stars and leave the screen in place. The right code must run the callback and pop the
 * screen.
 */
package com.squareup.ui.permissions;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import com.squareup.dagger.Components;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.permissions.PasscodeEmployeeManagement;
import com.squareup.permissions.Permission;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.StarGroup;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import shadow.flow.Flow;
import shadow.flow.TestFlows;
import shadow.mortar.MortarScope;
import shadow.mortar.bundler.BundleServiceRunner;

/** A restricted action waits on the passcode card: a wrong passcode is cleared, a right one runs it. */
@RunWith(RobolectricTestRunner.class)
public class PermissionDeniedScreenTest {
  /** An activity inside a Mortar scope, as the main activity is. */
  public static class ScopedActivity extends Activity {
    /**
     * Null until the test assigns the built scope. Until then, every service lookup falls through
     * to the platform.
     */
    MortarScope scope;

    /**
     * Lets views inflated with this activity as context find Mortar services, such as the Dagger
     * component and the bundle runner. Names the scope provides win, and all others go to
     * Activity.
     */
    @Override public Object getSystemService(String name) {
      if (scope != null && scope.hasService(name)) return scope.getService(name);
      return super.getSystemService(name);
    }
  }

  private final List<String> ran = new ArrayList<>();

  /**
   * Builds a PasscodeResult through its two-argument constructor by reflection. setAccessible lets
   * the call reach that constructor whatever its visibility. A success carries the token
   * "manager", and a failure carries null.
   */
  private static PasscodeEmployeeManagement.PasscodeResult result(boolean ok) throws Exception {
    Constructor<PasscodeEmployeeManagement.PasscodeResult> constructor =
        PasscodeEmployeeManagement.PasscodeResult.class.getDeclaredConstructor(
            boolean.class, String.class);
    constructor.setAccessible(true);
    return constructor.newInstance(ok, ok ? "manager" : null);
  }

  /**
   * Employee management answering by method name. Passcodes count as enabled and always requested,
   * and a passcode check succeeds only for "1234". Any other method returns false when it returns
   * a boolean, and null otherwise.
   */
  private final EmployeeManagement employees = (EmployeeManagement) Proxy.newProxyInstance(
      EmployeeManagement.class.getClassLoader(), new Class<?>[] {EmployeeManagement.class},
      (proxy, method, args) -> {
        switch (method.getName()) {
          case "arePasscodesEnabled":
          case "shouldAskForPasscode":
            return true;
          case "checkPermissionForPasscode":
            // Single.just makes the check result available at once. args[0] is the entered
            // passcode, so "1111" yields a failed result.
            return Single.just(result(args[0].equals("1234")));
          default:
            return method.getReturnType() == boolean.class ? false : null;
        }
      });

  @Test public void rightPasscodeRunsTheActionAndClosesTheCard() {
    // The When callback is registered before any passcode is typed. The test then checks that it
    // has not run after a wrong code.
    PermissionGatekeeper gatekeeper = new PermissionGatekeeper(employees);
    gatekeeper.runWhenAccessExplicitlyGranted(Permission.CANCEL_BUYER_FLOW,
        new PermissionGatekeeper.When() {
          @Override public void success() {
            // The token comes from the accepted PasscodeResult, so this records "success by
            // manager".
            ran.add("success by " + getAuthorizedEmployeeToken());
          }
        });
    Object home = new Object();
    // History starts with the placeholder home, so after set() it holds two entries. The
    // assertions use that size of 2, and later 1, to tell whether the card was closed.
    Flow flow = TestFlows.create(home);
    flow.set(PermissionDeniedScreen.INSTANCE);
    // The trampoline scheduler runs work on the calling thread, so each key press is fully handled
    // before the next assertion.
    PermissionDeniedScreen.Presenter presenter =
        new PermissionDeniedScreen.Presenter(gatekeeper, flow, Schedulers.trampoline());

    ScopedActivity activity = Robolectric.buildActivity(ScopedActivity.class).setup().get();
    MortarScope.Builder scope = MortarScope.buildRootScope()
        .withService(BundleServiceRunner.SERVICE_NAME, new BundleServiceRunner());
    // The component gives the inflated view the same presenter the test drives, so key presses and
    // view state stay in step.
    Components.addAsScopeService(scope, new PermissionDeniedScreen.Component() {
      @Override public void inject(PermissionDeniedView view) {
        view.presenter = presenter;
      }

      @Override public PermissionDeniedScreen.Presenter presenter() {
        return presenter;
      }
    });
    activity.scope = scope.build("activity");
    // Starts the bundle runner with no saved state before the view is inflated.
    BundleServiceRunner.getBundleServiceRunner(activity).onCreate(null);
    View view = LayoutInflater.from(activity).inflate(R.layout.permission_denied_view, null);
    activity.setContentView(view);
    StarGroup stars = view.findViewById(R.id.star_group);
    assertEquals(View.VISIBLE, view.findViewById(R.id.permission_passcode_pad).getVisibility());

    // Four wrong digits trigger a failed check. The stars are reset to 0, nothing runs, and the
    // card stays on top.
    for (char digit : "1111".toCharArray()) presenter.onKeyPressed(digit);
    assertEquals(0, stars.getStarCount());
    assertTrue(ran.isEmpty());
    assertEquals(2, flow.getHistory().size());

    // The clear press removes only the last digit. So 1,2,3, then clear leaving 1,2, then 3,4
    // gives "1234", which is accepted. That runs the callback and pops the card back to home.
    for (char digit : "123".toCharArray()) presenter.onKeyPressed(digit);
    presenter.onClearPressed();
    for (char digit : "34".toCharArray()) presenter.onKeyPressed(digit);
    assertEquals(asList("success by manager"), ran);
    assertEquals(1, flow.getHistory().size());
  }
}
