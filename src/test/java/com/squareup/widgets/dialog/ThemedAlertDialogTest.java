/*
 * Builds ThemedAlertDialogs in a Robolectric activity. Every test except the first applies the
 * ThemedAlertDialogHost style to the activity's theme; the first checks that the builder throws
 * without it. Tests click buttons and list items through the real views and idle the main looper
 * so posted work runs. The listener calls are recorded in order.
 */
package com.squareup.widgets.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import com.squareup.sdk.reader.api.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The themed alert dialog: theme lookup, buttons, items and its one-time dismiss listener. */
@RunWith(RobolectricTestRunner.class)
public class ThemedAlertDialogTest {
  private Activity activity;

  @Before public void setUp() {
    // A fresh activity whose theme lacks the host style until a test applies it.
    activity = Robolectric.buildActivity(Activity.class).setup().get();
  }

  @Test(expected = IllegalStateException.class)
  public void builderRefusesAContextWithoutTheDialogTheme() {
    // Creating the builder alone throws.
    new ThemedAlertDialog.Builder(activity);
  }

  @Test public void positiveButtonRunsItsListenerThenDismissesOnce() {
    // force is true, so the style's attributes override what the theme already holds.
    activity.getTheme().applyStyle(R.style.ThemedAlertDialogHost, true);
    List<String> calls = new ArrayList<>();
    AlertDialog dialog = new ThemedAlertDialog.Builder(activity)
        .setTitle("Title")
        .setMessage("Message")
        .setPositiveButton("Ok", (d, which) -> calls.add("click " + which))
        .setOnDismissListener(d -> calls.add("dismiss"))
        .show();
    // The shown dialog is a ThemedAlertDialog, so its message can be read back.
    assertEquals("Message", ((ThemedAlertDialog) dialog).getMessage());

    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // A second dismiss after the click's own dismissal.
    dialog.dismiss();
    shadowOf(Looper.getMainLooper()).idle();

    // The click comes first and "dismiss" appears once although the dialog was dismissed along two
    // paths.
    assertEquals(List.of("click " + DialogInterface.BUTTON_POSITIVE, "dismiss"), calls);
    assertFalse(dialog.isShowing());
  }

  @Test public void aClearedDismissListenerLetsTheDialogClose() {
    activity.getTheme().applyStyle(R.style.ThemedAlertDialogHost, true);
    List<String> calls = new ArrayList<>();
    AlertDialog dialog = new ThemedAlertDialog.Builder(activity)
        .setMessage("Message")
        .setOnDismissListener(d -> calls.add("dismiss"))
        .setOnDismissListener(null)
        .show();

    dialog.dismiss();
    shadowOf(Looper.getMainLooper()).idle();

    assertFalse(dialog.isShowing());
    assertEquals(List.of(), calls);
  }

  @Test public void itemClickReportsItsPositionAndDismisses() {
    activity.getTheme().applyStyle(R.style.ThemedAlertDialogHost, true);
    List<Integer> clicked = new ArrayList<>();
    AlertDialog dialog = new ThemedAlertDialog.Builder(activity)
        .setItems(new CharSequence[] {"a", "b"}, (d, which) -> clicked.add(which))
        .show();
    assertTrue(dialog.isShowing());

    // Clicks position 1 with id 1 and no view.
    dialog.getListView().performItemClick(null, 1, 1);
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(List.of(1), clicked);
    // An item click also closes the dialog.
    assertFalse(dialog.isShowing());
  }
}
