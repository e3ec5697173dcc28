/*
 * Drives the seller's cash-received coordinator on real Android views under Robolectric. show
 * builds a layout holding the four views the coordinator finds by id. It wraps the data in a
 * legacy Screen whose event handler appends to events, and attaches a coordinator built with a
 * fake money formatter that prints whole dollars. The test then reads the glyph, title and
 * subtitle, and taps continue to check that one event reaches the workflow.
 */
package com.squareup.tenderpayment.sellercashreceived;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.squareup.marin.widgets.MarinSpinnerGlyph;
import com.squareup.marketfont.MarketButton;
import com.squareup.marketfont.MarketTextView;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Res;
import com.squareup.widgets.MessageView;
import io.reactivex.Observable;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import shadow.com.squareup.workflow.legacy.Screen;

/** The seller's change screen: the change out of the total, or no change; continue goes to the workflow. */
@RunWith(RobolectricTestRunner.class)
public class SoloSellerCashReceivedCoordinatorTest {
  /**
   * Collects every continue event sent by any screen shown in the test; it is not cleared between
   * show calls, so counts add up.
   */
  private final List<SellerCashReceivedContinue> events = new ArrayList<>();

  /**
   * Amounts are in cents: usd(2000) is twenty dollars.
   */
  private static Money usd(long cents) {
    return new Money.Builder().amount(cents).currency_code(CurrencyCode.USD).build();
  }

  private LinearLayout show(SoloSellerCashReceived.Data data) {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    LinearLayout view = new LinearLayout(activity);
    MarinSpinnerGlyph glyph = new MarinSpinnerGlyph(activity, null);
    // Each view gets the id the coordinator looks it up by; a view without its id would not be
    // found.
    glyph.setId(R.id.change_glyph);
    MarketTextView title = new MarketTextView(activity);
    title.setId(R.id.seller_cash_received_title);
    MessageView subtitle = new MessageView(activity, null);
    subtitle.setId(R.id.seller_cash_received_subtitle);
    MarketButton next = new MarketButton(activity);
    next.setId(R.id.seller_cash_received_continue);
    view.addView(glyph);
    view.addView(title);
    view.addView(subtitle);
    view.addView(next);
    activity.setContentView(view);
    Screen<SoloSellerCashReceived.Data, SellerCashReceivedContinue> screen =
        new Screen<>(new Screen.Key<>("cash", ""), data, events::add);
    // The formatter uses integer division of the cents by 100, so 500 prints as "$5" and 2000 as
    // "$20"; any odd cents would be dropped.
    new SoloSellerCashReceivedCoordinator.Factory(money -> "$" + money.amount / 100,
        new Res.RealRes(activity.getResources()))
        .build$cabdispatch(Observable.just(screen))
        .attach(view);
    return view;
  }

  @Test public void showsTheChangeOutOfTheTotalAndContinues() {
    // The data reads as: show change, a total of 2000 cents and change of 500 cents, giving "$5
    // Change" and "out of $20".
    LinearLayout view = show(new SoloSellerCashReceived.Data(true, usd(2000), usd(500)));
    // The spinner (first child) gives way to the success glyph.
    assertEquals(View.GONE,
        ((MarinSpinnerGlyph) view.findViewById(R.id.change_glyph)).getChildAt(0).getVisibility());
    assertEquals("$5 Change",
        ((TextView) view.findViewById(R.id.seller_cash_received_title)).getText().toString());
    assertEquals("out of $20",
        ((MessageView) view.findViewById(R.id.seller_cash_received_subtitle)).getText().toString());
    // The tap's event is only seen after the main looper is idled, so the count is checked after
    // idle().
    view.findViewById(R.id.seller_cash_received_continue).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, events.size());

    // With the flag false and zero change, the title shows "No Change" instead of an amount.
    view = show(new SoloSellerCashReceived.Data(false, usd(2000), usd(0)));
    assertEquals("No Change",
        ((TextView) view.findViewById(R.id.seller_cash_received_title)).getText().toString());
  }
}
