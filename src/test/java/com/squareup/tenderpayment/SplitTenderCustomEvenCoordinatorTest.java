/*
 * Builds the even-split view in code from the three ids the coordinator looks up, then attaches
 * the coordinator to one screen with 3000 cents remaining and at most 5 splits. It types counts
 * into the field and taps continue, while the screen's event callback appends to events. The test
 * checks that the count is capped, that continue needs at least two, that the event carries the
 * count, and that the action bar shows the amount.
 */
package com.squareup.tenderpayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import com.squareup.marin.widgets.ActionBarView;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Res;
import com.squareup.widgets.SelectableEditText;
import io.reactivex.Observable;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import shadow.com.squareup.workflow.legacy.Screen;

/** Splitting evenly: the count is capped at the most splits, continue needs two or more and sends the count. */
@RunWith(RobolectricTestRunner.class)
public class SplitTenderCustomEvenCoordinatorTest {
  /**
   * Filled by the screen's event callback in the order the coordinator sends events.
   */
  private final List<SplitTenderCustomEvenSplit.Event> events = new ArrayList<>();

  @Test public void countIsCappedAndContinueNeedsTwo() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // Plain views with the coordinator's ids stand in for the layout, so it finds its action bar,
    // count field and continue button.
    LinearLayout view = new LinearLayout(activity);
    ActionBarView actionBar = new ActionBarView(activity);
    actionBar.setId(R.id.stable_action_bar);
    SelectableEditText count = new SelectableEditText(activity);
    count.setId(R.id.split_tender_custom_split);
    Button next = new Button(activity);
    next.setId(R.id.split_tender_confirm_button);
    view.addView(actionBar);
    view.addView(count);
    view.addView(next);
    activity.setContentView(view);

    Money remaining = new Money.Builder().amount(3000L).currency_code(CurrencyCode.USD).build();
    // 5 is the most splits allowed, so typing 9 below is cut down to 5.
    Screen<SplitTenderCustomEvenSplit.ScreenData, SplitTenderCustomEvenSplit.Event> screen =
        new Screen<>(new Screen.Key<>("split", ""),
            new SplitTenderCustomEvenSplit.ScreenData(remaining, 5L), events::add);
    // The formatter integer-divides cents by 100, so 3000 becomes "$30" in the action bar text.
    new SplitTenderCustomEvenCoordinator.Factory(money -> "$" + money.amount / 100,
        new Res.RealRes(activity.getResources())).build(Observable.just(screen)).attach(view);
    // Idling the main looper lets the attached coordinator receive the screen before any typing.
    shadowOf(Looper.getMainLooper()).idle();

    // One split is fewer than two, so continue stays off.
    count.setText("1");
    assertFalse(next.isEnabled());
    count.setText("9");
    assertEquals("5", count.getText().toString());
    assertTrue(next.isEnabled());
    // The click sends exactly one DoneCustomEvenSplit carrying the capped count of 5.
    next.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, events.size());
    assertEquals(5L,
        ((SplitTenderCustomEvenSplit.Event.DoneCustomEvenSplit) events.get(0)).getNumSplits());
    assertEquals("Split $30 Evenly",
        actionBar.getPresenter().getConfig().upButtonText.toString());
  }
}
