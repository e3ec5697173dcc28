/*
 * Renders EmoneyPaymentProcessingCoordinator over the payment-validation layout with a single
 * RetryableError screen, and checks the text and button it binds. The screen is for a 500 yen iD
 * payment with the generic error message. Its first callback counts retries and its second does
 * nothing. Strings resolve through the activity's real resources.
 */
package com.squareup.checkoutflow.emoney.paymentprocessing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.squareup.checkoutflow.emoney.EmoneyErrorMessage;
import com.squareup.checkoutflow.selecttender.tenderoption.EmoneyBrand;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Res;
import com.squareup.widgets.MessageView;
import io.reactivex.Observable;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import shadow.com.squareup.workflow.legacy.Screen;
import shadow.com.squareup.workflow.legacy.WorkflowInput;

/** The e-money payment screen: an error the buyer may retry shows its title and message, and its button retries. */
@RunWith(RobolectricTestRunner.class)
public class EmoneyPaymentProcessingCoordinatorTest {
  /**
   * Incremented by the error's retry callback. JUnit makes a new instance for each test, so it
   * starts at zero.
   */
  private int retries;

  @Test public void retryableErrorRetriesFromItsButton() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    FrameLayout view = new FrameLayout(activity);
    LayoutInflater.from(activity).inflate(R.layout.emoney_payment_validation, view, true);
    activity.setContentView(view);
    Money yen = new Money.Builder().amount(500L).currency_code(CurrencyCode.JPY).build();
    EmoneyPaymentProcessingScreen data = new EmoneyPaymentProcessingScreen(
        new EmoneyPaymentProcessingScreen.ScreenState.RetryableError(
            EmoneyErrorMessage.GenericMessage.INSTANCE,
            unit -> { retries++; return Unit.INSTANCE; },
            unit -> Unit.INSTANCE, null, null),
        new EmoneyPaymentProcessingScreen.TransactionType.Payment(yen),
        EmoneyBrand.Id.INSTANCE);
    Res res = new Res.RealRes(activity.getResources());
    // The screen is keyed by its class name with an empty id and given a disabled input. Money is
    // formatted as "¥" plus the raw amount.
    new EmoneyPaymentProcessingCoordinator.Factory(money -> "¥" + money.amount,
        new EmoneyDisplayRequestTextHelper(res), res)
        .create(Observable.just(new Screen<>(
            new Screen.Key<>(EmoneyPaymentProcessingScreen.class.getName(), ""), data, WorkflowInput.Companion.disabled())))
        .attach(view);
    // Drains the main looper so the single emission is bound to the views before the assertions.
    shadowOf(Looper.getMainLooper()).idle();

    // A payment with the generic message gets the payment-failed title and the try-again message.
    assertEquals("Payment Failed", ((TextView) view.findViewById(R.id.glyph_title)).getText().toString());
    assertEquals("Something went wrong. Try again.",
        ((MessageView) view.findViewById(R.id.glyph_message)).getText().toString());
    TextView button = view.findViewById(R.id.payment_processing_primary_button);
    // A retryable error shows the primary button, labelled Try Again. Clicking it runs the retry
    // callback exactly once.
    assertEquals(View.VISIBLE, button.getVisibility());
    assertEquals("Try Again", button.getText().toString());
    button.performClick();
    assertEquals(1, retries);
  }
}
