/*
 * Drives the mode selection coordinator on a real inflated layout and checks the high contrast
 * button's label and the event each button sends. show builds screen data whose event callback
 * appends to events, inflates keypad_mode_selection into an activity, attaches a
 * SecureTouchModeSelectionCoordinator to it and returns the view. click presses a button and then
 * idles the main looper so the callback has fired before the test checks events.
 */
package com.squareup.securetouch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.squareup.accessibility.AccessibilitySettings;
import com.squareup.sdk.reader.api.R;
import com.squareup.securetouch.SecureTouchModeSelectionScreen.SecureTouchModeSelectionEvent;
import io.reactivex.Observable;
import io.reactivex.schedulers.TestScheduler;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import shadow.com.squareup.workflow.legacy.Screen;
import shadow.com.squareup.workflow.legacy.WorkflowInput;

/** The PIN pad's mode selection: the high contrast button turns it on or off, each button sends its choice. */
@RunWith(RobolectricTestRunner.class)
public class SecureTouchModeSelectionTest {
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * The list is shared by both show calls, and the test clears it between them.
   */
  private final List<SecureTouchModeSelectionEvent> events = new ArrayList<>();

  private View show(boolean usingHighContrastMode) {
    SecureTouchModeSelectionScreen data =
        new SecureTouchModeSelectionScreen("$5.00", usingHighContrastMode, event -> {
          events.add(event);
          return Unit.INSTANCE;
        });
    Screen<SecureTouchModeSelectionScreen, Unit> screen =
        new Screen<>(SecureTouchModeSelectionScreen.Companion.getKEY(), data, WorkflowInput.Companion.disabled());
    AccessibilitySettings settings = new AccessibilitySettings(app,
        (AccessibilityManager) app.getSystemService(Context.ACCESSIBILITY_SERVICE));
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    FrameLayout view = new FrameLayout(activity);
    // With attachToRoot set to true, the layout's views become children of view, so findViewById
    // on view reaches them.
    LayoutInflater.from(activity).inflate(R.layout.keypad_mode_selection, view, true);
    activity.setContentView(view);
    // Observable.just delivers the single screen. The TestScheduler is never advanced in this
    // test.
    new SecureTouchModeSelectionCoordinator(Observable.just(screen), settings, new TestScheduler())
        .attach(view);
    return view;
  }

  private static void click(View view, int id) {
    view.findViewById(id).performClick();
    // Anything the click posted to the main looper runs before the caller checks events.
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test public void highContrastButtonFollowsTheModeAndEachButtonSendsItsChoice() {
    View view = show(false);
    assertEquals("$5.00", ((TextView) view.findViewById(R.id.display_amount)).getText().toString());
    Button highContrast = view.findViewById(R.id.high_contrast_keypad_button);
    assertEquals(app.getString(R.string.keypad_mode_high_contrast_button_text), highContrast.getText());
    // With high contrast off, the button offers to turn it on. Clicking it, then the accessible
    // keypad button and then dismiss, yields exactly three events in that order.
    click(view, R.id.high_contrast_keypad_button);
    click(view, R.id.accessible_keypad_button);
    click(view, R.id.dismiss_button);
    assertEquals(3, events.size());
    assertEquals(SecureTouchModeSelectionEvent.EnableHighContrastModeEvent.INSTANCE, events.get(0));
    assertEquals(SecureTouchModeSelectionEvent.EnableAccessibleKeypadEvent.INSTANCE, events.get(1));
    assertEquals(SecureTouchModeSelectionEvent.DismissEvent.INSTANCE, events.get(2));

    events.clear();
    view = show(true);
    highContrast = view.findViewById(R.id.high_contrast_keypad_button);
    // With high contrast on, the same button reads as the standard PIN choice and sends the
    // disable event.
    assertEquals(app.getString(R.string.keypad_mode_standard_pin_button_text), highContrast.getText());
    click(view, R.id.high_contrast_keypad_button);
    assertEquals(SecureTouchModeSelectionEvent.DisableHighContrastModeEvent.INSTANCE, events.get(0));
  }
}
