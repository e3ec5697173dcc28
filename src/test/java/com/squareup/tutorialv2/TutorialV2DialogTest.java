/*
 * Shows a TutorialV2Dialog in a Robolectric activity and records what the dialog posts to a
 * proxied tutorial core. show() builds a prompt keyed "prompt" whose texts all use one string
 * resource and changes only the id of the secondary button.
 */
package com.squareup.tutorialv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import com.squareup.sdk.reader.api.R;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A tutorial prompt's buttons close it and tell the tutorial which one was tapped, with the prompt's key. */
@RunWith(RobolectricTestRunner.class)
public class TutorialV2DialogTest {
  private final List<Object[]> posts = new ArrayList<>();
  /**
   * Only post calls are recorded, each as its argument array, with the tap constant first and the
   * prompt key second.
   */
  private final TutorialCore core = (TutorialCore) Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class<?>[] { TutorialCore.class }, (proxy, method, args) -> {
        if (method.getName().equals("post")) posts.add(args);
        return null;
      });
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

  private TutorialV2Dialog show(int secondaryButtonId) {
    TutorialV2Dialog dialog = new TutorialV2Dialog(activity, core, new TutorialV2DialogScreen.Prompt(
        "prompt", R.string.done, R.string.done, R.string.done, secondaryButtonId,
        R.drawable.icon_check));
    dialog.show();
    return dialog;
  }

  @Test public void onePromptButtonPostsPrimaryAndCloses() {
    // A secondary id of -1 gives a prompt without a second button, so that view is GONE.
    TutorialV2Dialog dialog = show(-1);
    assertEquals(View.GONE, dialog.findViewById(R.id.tutorial_dialog_secondary).getVisibility());

    dialog.findViewById(R.id.tutorial_dialog_primary).performClick();
    // Idling the main looper runs whatever the click posted before the checks.
    ShadowLooper.idleMainLooper();

    assertFalse(dialog.isShowing());
    assertEquals(TutorialV2DialogScreen.PRIMARY_TAPPED, posts.get(0)[0]);
    assertEquals("prompt", posts.get(0)[1]);
  }

  @Test public void secondButtonPostsSecondary() {
    TutorialV2Dialog dialog = show(R.string.cancel);

    dialog.findViewById(R.id.tutorial_dialog_secondary).performClick();
    ShadowLooper.idleMainLooper();

    assertFalse(dialog.isShowing());
    // Exactly one post: tapping the secondary button does not also post a primary tap.
    assertEquals(1, posts.size());
    assertEquals(TutorialV2DialogScreen.SECONDARY_TAPPED, posts.get(0)[0]);
  }
}
