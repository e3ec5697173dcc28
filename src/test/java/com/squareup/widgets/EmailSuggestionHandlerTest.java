/*
 * Wires an e-mail typo suggester to an EditText through a SuggestionListener adapter, with a
 * TextView that shows the suggestion, both inside a FrameLayout root. Text is entered with
 * setText, which runs the registered TextWatcher. Each click is followed by idling the main looper
 * before the field is checked. The tests cover a near miss, two handlers sharing one root,
 * addresses that get no suggestion, and world domains.
 */
package com.squareup.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The e-mail field's typo suggestion: shown for a near miss of a known domain, taken on a click. */
@RunWith(RobolectricTestRunner.class)
public class EmailSuggestionHandlerTest {
  private EditText field;
  private TextView suggestion;
  private EmailSuggestionHandler handler;

  @Before public void setUp() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    FrameLayout root = new FrameLayout(activity);
    field = new EditText(activity);
    suggestion = new TextView(activity);
    root.addView(field);
    root.addView(suggestion);
    activity.setContentView(root);
    // The adapter sends reads, writes and watcher registration to field; the root is passed as the
    // third argument.
    handler = EmailSuggestionHandler.wireEmailSuggestions(new EmailSuggestionHandler.SuggestionListener() {
      @Override public CharSequence getText() {
        return field.getText();
      }

      @Override public void setText(CharSequence text) {
        field.setText(text);
      }

      @Override public void addTextChangedListener(TextWatcher textWatcher) {
        field.addTextChangedListener(textWatcher);
      }
    }, suggestion, root);
  }

  @Test public void nearMissOfAKnownDomainIsSuggestedAndTakenOnClick() {
    // "gmial" is a near miss of "gmail".
    field.setText("ann@gmial.com");
    assertEquals(View.VISIBLE, suggestion.getVisibility());
    assertEquals("Did you mean ann@gmail.com?", suggestion.getText().toString());

    suggestion.performClick();
    // Runs any work the click posted before the field is read.
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals("ann@gmail.com", field.getText().toString());
    assertEquals(View.GONE, suggestion.getVisibility());
  }

  @Test public void aClickFillsInTheSuggestionOfItsOwnField() {
    // A second field and suggestion view, wired to the same root as the first.
    EditText other = new EditText(field.getContext());
    TextView otherSuggestion = new TextView(field.getContext());
    EmailSuggestionHandler.wireEmailSuggestions(new EmailSuggestionHandler.SuggestionListener() {
      @Override public CharSequence getText() {
        return other.getText();
      }

      @Override public void setText(CharSequence text) {
        other.setText(text);
      }

      @Override public void addTextChangedListener(TextWatcher textWatcher) {
        other.addTextChangedListener(textWatcher);
      }
    }, otherSuggestion, (View) field.getParent());
    field.setText("ann@gmial.com");
    // Also a near miss, so both handlers have a suggestion pending when the first one is clicked.
    other.setText("bob@yaho.com");

    suggestion.performClick();
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals("ann@gmail.com", field.getText().toString());
    // The other field keeps its typo: the click changed only its own field.
    assertEquals("bob@yaho.com", other.getText().toString());
  }

  @Test public void knownFarOrUnfinishedAddressesGetNoSuggestion() {
    for (String text : new String[] {"ann@gmail.com", "ann@mycompany.com", "ann@example.con", "ann@gmail", "ann"}) {
      // The near miss first makes the suggestion visible, so each case must hide it; the text is
      // the assertion message naming a failing case.
      field.setText("ann@gmial.com");
      field.setText(text);
      assertEquals(text, View.GONE, suggestion.getVisibility());
    }
  }

  @Test public void worldDomainsCountOnlyWhenWorldIsEnabled() {
    field.setText("ann@yahoo.co.uk");
    // Even the correct domain gets no suggestion while world domains are off.
    assertEquals(View.GONE, suggestion.getVisibility()); // co.uk is no US top-level domain

    handler.enableWorld(true);
    // Once enabled, a near miss of a co.uk domain is suggested and the exact one hides it.
    field.setText("ann@yaho.co.uk");
    assertEquals("Did you mean ann@yahoo.co.uk?", suggestion.getText().toString());
    field.setText("ann@yahoo.co.uk");
    assertEquals(View.GONE, suggestion.getVisibility());
  }
}
