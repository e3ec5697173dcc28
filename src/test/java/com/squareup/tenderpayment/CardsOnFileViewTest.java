/*
 * Builds the cards-on-file row for two card summaries and checks which children it shows, which of
 * them are enabled and what a tap emits. The two tests differ only in the constructor's last
 * argument. With true the row lists each card; with false it shows a single row with the count
 * text.
 */
package com.squareup.tenderpayment;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;
import io.reactivex.observers.TestObserver;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cards on file row: each card while they fit, expired ones not chargeable, else the count. */
@RunWith(RobolectricTestRunner.class)
public class CardsOnFileViewTest {
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * The second summary, whose flag is true, is the one the first test finds disabled.
   */
  private final List<CardOnFileSummary> cards = asList(
      new CardOnFileSummary("Visa 4242", false, "token-1"),
      new CardOnFileSummary("Amex 0005", true, "token-2"));

  @Test public void cardsThatFitAreListedAndOnlyValidOnesSelected() {
    CardsOnFileView view = new CardsOnFileView(app, cards, "2 cards", true, false, true);
    // The observer subscribes before the click, so the selection is recorded.
    TestObserver<CardsOnFileView.CardOnFile> selected = view.onCardOnFileSelected().test();
    assertEquals(2, view.getChildCount());
    TextView expired = (TextView) view.getChildAt(1);
    assertEquals("Amex 0005", expired.getText().toString());
    assertFalse(expired.isEnabled());
    view.getChildAt(0).performClick();
    // Idling the main looper runs whatever the click posted before the emissions are counted.
    shadowOf(Looper.getMainLooper()).idle();
    selected.assertValueCount(1);
    // The enabled first card is the one tapped, and it emits its own token.
    assertEquals("token-1", selected.values().get(0).instrumentToken);
  }

  @Test public void moreCardsThanFitShowTheCount() {
    CardsOnFileView view = new CardsOnFileView(app, cards, "2 cards", true, false, false);
    TestObserver<Unit> countTaps = view.onNumberOfCardsClicked().test();
    assertEquals(1, view.getChildCount());
    assertEquals("2 cards", ((TextView) view.getChildAt(0)).getText().toString());
    view.getChildAt(0).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    countTaps.assertValueCount(1);
    assertTrue(view.getChildAt(0).isEnabled());
  }
}
