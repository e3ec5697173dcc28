/*
 * Drives IssueReceiptScreenRunner with dynamic proxies for its collaborators and checks what
 * reaches the retry queue. Every proxy built by proxy() shares one handler, so an add call on the
 * queue proxy lands in queued, which each test then inspects. Work runs on the trampoline
 * scheduler, so each runner call finishes before the next line runs. Every test calls onLoad
 * before the e-mail calls. The last test also binds the real layout through
 * IssueReceiptCoordinator and sends by clicking the field's button.
 */
package com.squareup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import com.squareup.widgets.MessageView;
import com.squareup.CountryCode;
import com.squareup.activity.AbstractActivityCardPresenter;
import com.squareup.activity.ui.IssueReceiptCoordinator;
import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.UserSettingsProvider;
import com.squareup.text.scrubber.PhoneNumberScrubber;
import com.squareup.ui.library.GlyphButtonAutoCompleteEditText;
import com.squareup.util.Device;
import org.robolectric.Robolectric;
import shadow.mortar.MortarScope;
import com.squareup.activity.ui.IssueReceiptScreenData;
import com.squareup.analytics.Analytics;
import com.squareup.print.PrinterStations;
import com.squareup.queue.EmailReceipt;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.receipt.ReceiptAnalytics;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.text.PhoneNumberHelper;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.util.Res;
import io.reactivex.schedulers.Schedulers;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Reissuing a receipt by e-mail queues one resend for the bill's payment, and only once; the
 * screen shows the country's disclaimers and sends what was typed from the field's button.
 */
@RunWith(RobolectricTestRunner.class)
public class IssueReceiptScreenRunnerTest {
  /**
   * Holds every argument passed to a method named add on any proxy from proxy(), in call order;
   * the EmailReceipt tasks from the queue proxy end up here.
   */
  private final List<Object> queued = new ArrayList<>();

  /**
   * Answers add by appending its first argument and returning List.add's true, and
   * getPaymentIdForReceipt with "payment-1". Boolean methods answer false and everything else
   * null, so a method returning another primitive type would fail when that null is unboxed.
   */
  private <T> T proxy(Class<T> type) {
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (p, method, args) -> {
          if (method.getName().equals("add")) return queued.add(args[0]);
          if (method.getName().equals("getPaymentIdForReceipt")) return "payment-1";
          return method.getReturnType() == boolean.class ? false : null;
        }));
  }

  /**
   * With every boolean answering false, each feature check the runner makes sees the feature off.
   */
  private final Features features = proxy(Features.class);
  /**
   * Built with country US, the trampoline scheduler and an empty account status response; the
   * queue proxy passed here is the one whose add calls fill queued.
   */
  private final IssueReceiptScreenRunner runner = new IssueReceiptScreenRunner(features,
      proxy(AbstractActivityCardPresenter.Runner.class), new ReceiptAnalytics(proxy(Analytics.class)),
      () -> CountryCode.US, Schedulers.trampoline(), proxy(ThreadEnforcer.class),
      new AccountStatusSettings(null, () -> new AccountStatusResponse.Builder().build(),
          () -> Locale.US, features, false, null),
      proxy(RetrofitQueue.class), proxy(PrinterStations.class), null,
      new Res.RealRes(RuntimeEnvironment.getApplication().getResources()),
      proxy(PhoneNumberHelper.class), null);

  @Test public void emailReceiptIsQueuedOnceForThePayment() {
    runner.onLoad(null);
    // The spaces around the address are expected to be trimmed before queueing, as the e-mail
    // assertion below shows.
    runner.onEmailTextChanged(" buyer@example.com ");
    runner.sendEmailReceipt();
    // The second send must not queue a second task.
    runner.sendEmailReceipt();

    assertEquals(1, queued.size());
    EmailReceipt task = (EmailReceipt) queued.get(0);
    assertEquals("payment-1", task.getPaymentId());
    assertEquals("buyer@example.com", task.getEmail());
    List<IssueReceiptScreenData> shown = new ArrayList<>();
    // Subscribing after the sends, this relies on screenData replaying its latest value, which
    // must be the animate-out data.
    runner.screenData().subscribe(shown::add);
    assertTrue(shown.get(shown.size() - 1) instanceof IssueReceiptScreenData.AnimateOutViewData);
  }

  @Test public void invalidEmailIsNotSent() {
    runner.onLoad(null);
    // This text is not a valid address, so the send below queues nothing.
    runner.onEmailTextChanged("not an address");
    runner.sendEmailReceipt();

    assertTrue(queued.isEmpty());
  }

  @Test public void screenSendsTheTypedEmailFromTheFieldsButton() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // The layout is inflated after this, so its views take their styled attributes from this
    // theme.
    activity.setTheme(R.style.Theme_Noho);
    View view = View.inflate(activity, R.layout.activity_applet_issue_receipt_view, null);
    activity.setContentView(view);
    runner.onLoad(null);
    // Answers CountryCode.US to every call, whatever the method.
    UserSettingsProvider settings = (UserSettingsProvider) Proxy.newProxyInstance(
        UserSettingsProvider.class.getClassLoader(), new Class<?>[] {UserSettingsProvider.class},
        (p, method, args) -> CountryCode.US);
    BuyerLocaleOverride localeOverride = new BuyerLocaleOverride(RuntimeEnvironment.getApplication(),
        () -> io.reactivex.Observable.never(), settings, features, Locale.US);
    // Registering it in a root scope enters it as a scoped service before the coordinator uses it.
    MortarScope.buildRootScope().build("root").register(localeOverride);
    // The coordinator renders the runner's screen data into the view and sends the view's events
    // back to the runner.
    new IssueReceiptCoordinator.Factory(proxy(Device.class), new PhoneNumberScrubber(CountryCode.US),
        () -> CountryCode.US, localeOverride).create(runner.screenData(), runner).attach(view);
    // Runs the work posted to the main looper, so the screen data has reached the view before the
    // checks.
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(activity.getString(R.string.checkout_flow_email_receipt_disclaimer_us),
        ((MessageView) view.findViewById(R.id.email_disclaimer)).getText().toString());
    GlyphButtonAutoCompleteEditText email = view.findViewById(R.id.email_receipt_field);
    email.getEditText().setText("buyer@example.com");
    // The field's second child is its button; clicking it sends what the edit text holds.
    email.getChildAt(1).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals("buyer@example.com", ((EmailReceipt) queued.get(0)).getEmail());
  }
}
