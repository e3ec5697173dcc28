/*
 * Drives ExpirationEditor through its input field's NEXT action. With no strategy set, the action
 * is expected to throw. With a proxy strategy that accepts any four-character string, the test
 * counts how often onExpirationValid emits and checks how the text is formatted.
 */
package com.squareup.register.widgets.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import com.squareup.sdk.reader.api.R;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The card expiration field: typed as MM/YY, passed on by NEXT only when the strategy accepts it. */
@RunWith(RobolectricTestRunner.class)
public class ExpirationEditorTest {
  @Test public void nextAdvancesOnlyOnAValidExpiration() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    ExpirationEditor editor = new ExpirationEditor(activity, null);
    EditText input = editor.findViewById(R.id.expiration_input);
    // With no strategy set, NEXT throws IllegalStateException.
    assertThrows(IllegalStateException.class,
        () -> input.onEditorAction(EditorInfo.IME_ACTION_NEXT));
    // Runs work posted to the main looper before the next step, as after each NEXT below.
    ShadowLooper.idleMainLooper();

    editor.setStrategy((PanValidationStrategy) Proxy.newProxyInstance(
        getClass().getClassLoader(), new Class<?>[] { PanValidationStrategy.class },
        (proxy, method, args) -> ((String) args[0]).length() == 4));
    AtomicInteger valid = new AtomicInteger();
    editor.onExpirationValid().subscribe(unit -> valid.incrementAndGet());

    input.setText("7");
    input.onEditorAction(EditorInfo.IME_ACTION_NEXT);
    ShadowLooper.idleMainLooper();
    // A lone 7 is shown padded to "07", but two characters fail the strategy, so nothing is
    // emitted.
    assertEquals("07", editor.getText().toString());
    assertEquals(0, valid.get());

    input.setText("0729");
    input.onEditorAction(EditorInfo.IME_ACTION_NEXT);
    ShadowLooper.idleMainLooper();
    assertEquals("07/29", editor.getText().toString());
    // The display carries a slash, while extractCardExpiration returns just the four digits.
    assertEquals("0729", editor.extractCardExpiration());
    assertEquals(1, valid.get());
  }
}
