/*
 * Drives the transfer presenter through one successful transfer on a test scheduler, checking the
 * dialog text and the close callback at each step. A Robolectric activity gets a root Mortar scope
 * with a bundle service runner so the dialog can be shown. The loyalty helper is subclassed to
 * answer every transfer with an immediate success, and its other collaborators are proxies that
 * return null. Time moves only when the test scheduler is advanced. The result text is therefore
 * checked after the minimum latency, and the close only after the further auto-close delay.
 */
package com.squareup.ui.crm.cards;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import com.squareup.analytics.Analytics;
import com.squareup.loyalty.LoyaltyAnalytics;
import com.squareup.loyalty.LoyaltyServiceHelper;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.protos.client.loyalty.TransferLoyaltyAccountResponse;
import com.squareup.receiving.StandardReceiver;
import com.squareup.sdk.reader.api.R;
import com.squareup.server.loyalty.LoyaltyService;
import com.squareup.util.Res;
import io.reactivex.Single;
import io.reactivex.schedulers.TestScheduler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import shadow.mortar.MortarScope;
import shadow.mortar.bundler.BundleServiceRunner;

/** The transfer dialog shows how the transfer ended before it closes by itself. */
@RunWith(RobolectricTestRunner.class)
public class TransferringLoyaltyAccountPresenterTest {
  @Test public void aSuccessfulTransferIsShownUntilTheDialogClosesItself() {
    SaveCardOnFileTest.ScopedActivity activity =
        Robolectric.buildActivity(SaveCardOnFileTest.ScopedActivity.class).setup().get();
    activity.scope = MortarScope.buildRootScope()
        .withService(BundleServiceRunner.SERVICE_NAME, new BundleServiceRunner()).build("root");
    // Starts the runner with no saved state, before the presenter takes the dialog as its view.
    BundleServiceRunner.getBundleServiceRunner(activity).onCreate(null);
    // The helper and the presenter share this scheduler, so one advanceTimeBy call moves both.
    TestScheduler main = new TestScheduler();
    // Each success flag the presenter passes when it asks to close is added here, and the
    // assertions compare its string form.
    List<Boolean> closes = new ArrayList<>();
    LoyaltyServiceHelper loyalty = new LoyaltyServiceHelper(proxy(LoyaltyService.class), main,
        proxy(EmployeeManagement.class), new LoyaltyAnalytics(proxy(Analytics.class))) {
      @Override public Single<StandardReceiver.SuccessOrFailure<TransferLoyaltyAccountResponse>>
          transferLoyaltyAccount(String loyaltyAccountToken, String toContactToken) {
        // Answers at once with a success that carries an empty response, whatever the tokens are,
        // so no service call is made.
        return Single.just(new StandardReceiver.SuccessOrFailure.HandleSuccess<>(
            new TransferLoyaltyAccountResponse.Builder().build()));
      }
    };
    TransferringLoyaltyAccountPresenter presenter = new TransferringLoyaltyAccountPresenter(
        new TransferringLoyaltyAccountScreen.Runner() {
          @Override public String getSourceLoyaltyAccountToken() {
            return "account";
          }

          @Override public String transferLoyaltyTargetContactToken() {
            return "contact";
          }

          @Override public void closeTransferringLoyaltyAccountScreen(boolean success) {
            closes.add(success);
          }
        }, new Res.RealRes(activity.getResources()), loyalty, main, () -> true);
    TransferringLoyaltyAccountDialog dialog = new TransferringLoyaltyAccountDialog(activity);
    presenter.takeView(dialog);
    dialog.show();
    // Runs the main looper's pending tasks so the work posted by show is done before the dialog's
    // text is read.
    shadowOf(Looper.getMainLooper()).idle();

    main.advanceTimeBy(TransferringLoyaltyAccountPresenter.MIN_LATENCY_SECONDS, TimeUnit.SECONDS);
    assertEquals("Loyalty account transferred", ((TextView) dialog.getView()
        .findViewById(R.id.crm_progress_dialog_text)).getText().toString());
    // No close has arrived yet, so the dialog stays up showing the result.
    assertEquals("[]", closes.toString());
    main.advanceTimeBy(TransferringLoyaltyAccountPresenter.AUTO_CLOSE_SECONDS, TimeUnit.SECONDS);
    // After the auto-close delay exactly one close has arrived, flagged as a success.
    assertEquals("[true]", closes.toString());
  }

  @SuppressWarnings("unchecked")
  private static <T> T proxy(Class<T> type) {
    // Every call on the proxy returns null, so it only serves collaborators whose methods this
    // test does not depend on.
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (p, method, args) -> null);
  }
}
