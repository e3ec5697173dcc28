/*
 * Drives the quick-enable offline screen on a real inflated layout. The coordinator is attached
 * with a single rendering whose event handler appends to a list. The test then reads the warning
 * and help texts and fires confirm, back and the action bar's first child in that order. The
 * recorded events must match that order: one enable, then two cancels.
 */
package com.squareup.ui.buyer.storeandforward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Res;
import io.reactivex.Observable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import shadow.com.squareup.workflow.ui.HandlesBack;

/**
 * Turning on offline mode from the buyer flow: the warning and help link are shown; confirming
 * enables offline payments, back or the X cancels the payment.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreAndForwardQuickEnableCoordinatorTest {
  /**
   * Filled by the rendering's event callback and compared in order by the final assertion.
   */
  private final List<StoreAndForwardQuickEnable.Event> events = new ArrayList<>();

  @Test public void confirmEnablesOfflinePaymentsAndBackOrXCancels() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    activity.setTheme(R.style.Theme_Noho);
    View view = View.inflate(activity, R.layout.store_and_forward_quick_enable_view, null);
    activity.setContentView(view);
    // Drains pending main-looper work from activity setup and inflation before the coordinator
    // attaches.
    shadowOf(Looper.getMainLooper()).idle();

    new StoreAndForwardQuickEnableCoordinator.Factory(new Res.RealRes(activity.getResources()))
        .create(Observable.just(StoreAndForwardQuickEnableKtKt.StoreAndForwardQuickEnableScreen(
            events::add)))
        .attach(view);

    String message =
        ((TextView) view.findViewById(R.id.detail_confirmation_message)).getText().toString();
    assertTrue(message, message.startsWith("Payments taken in offline mode"));
    assertEquals("For more information, visit the Support Center.",
        ((TextView) view.findViewById(R.id.detail_confirmation_helper_text)).getText().toString());

    click(view.findViewById(R.id.detail_confirmation_button));
    // Back goes through the view's back handler. True means it was handled, and it must record a
    // cancel.
    assertTrue(HandlesBack.Helper.onBackPressed(view));
    // The action bar's first child is taken as the X button. A change in the bar's child order
    // would make this click something else.
    View upButton = ((android.view.ViewGroup) view.findViewById(R.id.stable_action_bar)).getChildAt(0);
    click(upButton);
    assertEquals(Arrays.asList(StoreAndForwardQuickEnable.Event.EnableOfflinePayments.INSTANCE,
        StoreAndForwardQuickEnable.Event.CancelPayment.INSTANCE,
        StoreAndForwardQuickEnable.Event.CancelPayment.INSTANCE), events);
  }

  /**
   * Clicks, then drains the main looper so any work posted by the click has run before the next
   * click or assertion.
   */
  private static void click(View button) {
    button.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }
}
