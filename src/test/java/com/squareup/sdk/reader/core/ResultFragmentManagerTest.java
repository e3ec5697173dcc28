/*
 * Tests that ResultFragmentManager starts a command's activity for a result on the activity behind
 * a context, passes the result back, and cancels requests it cannot start, giving a reason. setUp
 * installs a Mortar root scope on the application context, so any ResultFragment injected through
 * it receives this test's manager. The tests then call requestStartActivity and read what each
 * Command recorded.
 */
package com.squareup.sdk.reader.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.squareup.dagger.Components;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import shadow.com.squareup.mortar.AppContextWrapper;
import shadow.mortar.MortarScope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class ResultFragmentManagerTest {
  /**
   * The same instance serves the test's calls and every fragment the component in setUp injects,
   * so requests and their results meet in one object.
   */
  private final ResultFragmentManager manager = new ResultFragmentManager();

  /** A command whose activity is a plain view of a URL, recording what it is told. */
  private static final class Command implements ActivityStartCommand {
    /**
     * Result codes and cancel reasons are kept in arrival order, so a test can check what was
     * delivered and also that nothing was.
     */
    final List<Object> told = new ArrayList<>();

    @Override public Intent createIntent(Context context) {
      // The class name only has to survive the round trip through the started intent, which the
      // first test checks.
      return new Intent(Intent.ACTION_VIEW).setClassName(context, "com.example.Checkout");
    }

    @Override public void onResult(int resultCode, Intent data) {
      told.add(resultCode);
    }

    @Override public void onExecutionCanceled(ActivityStartCancelReason reason) {
      told.add(reason);
    }
  }

  @Before public void setUp() {
    // The component is a lambda that assigns this test's manager to whatever fragment it is
    // handed.
    ResultFragment.ParentComponent component = fragment -> fragment.resultFragmentManager = manager;
    MortarScope.Builder builder = MortarScope.buildRootScope();
    Components.addAsScopeService(builder, component);
    // The nanoTime suffix gives the root scope built for each test its own name.
    MortarScope scope = builder.build("app-" + System.nanoTime());
    // A name the scope does not hold resolves to null instead of being fetched from the scope.
    AppContextWrapper.install(RuntimeEnvironment.getApplication(),
        name -> scope.hasService(name) ? scope.getService(name) : null);
  }

  @Test public void startsTheActivityOnTheCallersActivityAndHandsTheResultBack() {
    Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    Command command = new Command();

    // Wrapping the activity in a ContextWrapper makes the manager look through the wrapper to find
    // the activity.
    manager.requestStartActivity(new ContextWrapper(caller), command);
    // Work posted to the main looper runs now, before the started intent is inspected.
    idleMainLooper();

    ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
    assertNotNull(started);
    assertEquals("com.example.Checkout", started.intent.getComponent().getClassName());
    // Robolectric delivers this result as if the started activity had finished, and it ends up in
    // the command's onResult.
    shadowOf(caller).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
    assertEquals(1, command.told.size());
    assertEquals(Activity.RESULT_OK, command.told.get(0));
  }

  @Test public void requestsThatCantStartAreCanceledWithTheirReason() {
    Command noContext = new Command();
    manager.requestStartActivity(null, noContext);
    Command noActivity = new Command();
    // The application context wraps no activity at all.
    manager.requestStartActivity(new ContextWrapper(RuntimeEnvironment.getApplication()), noActivity);
    ActivityController<Activity> gone = Robolectric.buildActivity(Activity.class).setup();
    // The activity runs through its whole lifecycle down to destroyed before the request is made.
    gone.pause().stop().destroy();
    Command destroyed = new Command();
    manager.requestStartActivity(gone.get(), destroyed);
    Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    Command first = new Command();
    Command second = new Command();
    manager.requestStartActivity(caller, first);
    // The first request is still pending when this one arrives on the same activity, so this one
    // is refused.
    manager.requestStartActivity(caller, second);

    assertEquals(ActivityStartCancelReason.CONTEXT_NULL, noContext.told.get(0));
    assertEquals(ActivityStartCancelReason.CONTEXT_NOT_WRAPPING_ACTIVITY, noActivity.told.get(0));
    assertEquals(ActivityStartCancelReason.START_ON_DESTROYED_ACTIVITY, destroyed.told.get(0));
    assertEquals(ActivityStartCancelReason.ANOTHER_ACTIVITY_IN_PROGRESS, second.told.get(0));
    // The first command is neither canceled nor given a result, because no result was ever fed
    // back.
    assertTrue(first.told.isEmpty());
  }
}
