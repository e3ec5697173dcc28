/*
 * Runs the tender payment workflow the way the checkout flow starts it, with a Features proxy that
 * answers true only for USE_SELECT_TENDER_WORKFLOW. start assembles the transaction, account
 * settings, state factory and reactor, then opens one subscription to the workflow's state. shown
 * drains that subscription and returns the newest card screen, so it only works after start. The
 * first two tests drive screens through a real view and through events sent to each screen's
 * workflow, then check the transaction and the completion result. The last two tests build a state
 * factory by hand and check that a state restored by startFromSnapshot shows the same screen or
 * serializes to the same bytes.
 */
package com.squareup.tenderpayment;

import static com.squareup.tenderpayment.SelectMethodCheckoutTest.bare;
import static com.squareup.tenderpayment.SelectMethodCheckoutTest.idle;
import static com.squareup.tenderpayment.SelectMethodCheckoutTest.money;
import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import com.squareup.analytics.Analytics;
import com.squareup.api.ApiTransactionState;
import com.squareup.broadcasters.ConnectivityMonitor;
import com.squareup.buyercheckout.BuyerCheckoutScreenWorkflowStarter;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderHubUtils;
import com.squareup.checkoutflow.CheckoutflowStarter;
import com.squareup.checkoutflow.CheckoutflowState;
import com.squareup.checkoutflow.selecttender.RealSelectTenderWorkflow_Factory;
import com.squareup.checkoutflow.selecttender.SelectTenderCoordinator;
import com.squareup.checkoutflow.selecttender.SelectTenderScreenData;
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOption;
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionLists;
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionMap;
import com.squareup.container.PosLayering;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.payment.Transaction;
import com.squareup.payment.TransactionTest;
import com.squareup.permissions.EmployeeManagementModeDecider;
import com.squareup.permissions.PasscodeEmployeeManagement_Factory;
import com.squareup.protos.client.devicesettings.TenderSettings;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.sdk.reader.api.R;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.FlagsAndPermissions;
import com.squareup.server.account.protos.User;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.tenderpayment.sellercashreceived.SoloSellerCashReceivedReactor;
import com.squareup.tenderpayment.sellercashreceived.SoloSellerCashReceivedRenderer;
import com.squareup.tenderpayment.separatetender.RealSeparateTenderHandler;
import com.squareup.tenderpayment.separatetender.SeparateTender.SeparateTenderData;
import com.squareup.tenderpayment.separatetender.SeparateTenderEvent;
import com.squareup.tenderpayment.separatetender.SeparateTenderReactor;
import com.squareup.tenderpayment.separatetender.SeparateTenderRenderer;
import com.squareup.thread.MainThreadModule;
import com.squareup.util.Res;
import com.squareup.x2.MaybeX2SellerScreenRunner;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.channels.ReceiveChannel;
import org.junit.Test;
import org.junit.runner.RunWith;
import io.reactivex.Observable;
import io.reactivex.schedulers.TestScheduler;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import shadow.com.squareup.workflow.ScreenState;
import shadow.com.squareup.workflow.Snapshot;
import shadow.com.squareup.workflow.legacy.Screen;
import shadow.com.squareup.workflow.legacy.Workflow;

/**
 * The checkout flow's tender payment with the select-tender screen turned on: the screen offers
 * the amount due and a split tender, splitting brings the separate-tender screen and its split
 * back to the screen for the first part, and back cancels the bill payment.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectTenderCheckoutTest {
  /**
   * Supplies the transaction and the tender factory and tender-in-edit that the separate-tender
   * handler uses, so a split is written into the same transaction the reactor pays.
   */
  private final TransactionTest bills = new TransactionTest();
  /**
   * Set by start; the split test reads it afterwards to confirm a split tender bill payment.
   */
  private Transaction transaction;
  /**
   * The checkout flow's tender payment workflow; the back test reads its completion result.
   */
  private Workflow<?, ?, ?> payment;
  /**
   * Opened once in start; each call to shown consumes every state emitted since the previous call.
   */
  private ReceiveChannel<?> states;

  /** The tender payment for a cart of {@code prices}, started as the checkout flow starts it. */
  private void start(long... prices) throws Exception {
    transaction = bills.newTransaction(prices);
    // Only the select-tender screen is turned on.
    Features features = (Features) Proxy.newProxyInstance(Features.class.getClassLoader(),
        new Class<?>[] {Features.class}, (proxy, method, args) ->
            method.getReturnType() == boolean.class
                ? (Object) (args[0] == Features.Feature.USE_SELECT_TENDER_WORKFLOW) : null);
    // The user carries a token and USD as its currency, and payment cards are on, so the reactor
    // sees an account that can take cards in dollars.
    AccountStatusResponse status = new AccountStatusResponse.Builder()
        .user(new User.Builder().token("merchant-7").locale(new User.SquareLocale.Builder()
            .currency_codes(asList(CurrencyCode.USD)).build()).build())
        .features(new FlagsAndPermissions.Builder().payment_cards(true).build())
        .build();
    AccountStatusSettings settings = new AccountStatusSettings(null, () -> status,
        () -> Locale.US, features, false, null);
    // One stub shared by the separate-tender reactor and the tender payment reactor.
    MaybeX2SellerScreenRunner x2 = idle(MaybeX2SellerScreenRunner.class);
    // The quick-cash reactor gets a trampoline scheduler, so its work runs on the calling thread;
    // the immediate main dispatcher lets workflow steps run as soon as they are dispatched on the
    // main thread.
    TenderPaymentState.Factory stateFactory = new TenderPaymentState.Factory(
        idle(SelectMethodScreenWorkflow.Starter.class),
        idle(BuyerCheckoutScreenWorkflowStarter.class), bare(PayOtherStarter.class),
        new SoloSellerCashReceivedReactor(io.reactivex.schedulers.Schedulers.trampoline()),
        new SoloSellerCashReceivedRenderer(), new SeparateTenderReactor(x2, idle(Analytics.class)),
        new SeparateTenderRenderer(), RealSelectTenderWorkflow_Factory.newInstance(), features,
        Dispatchers.getMain().getImmediate());
    // The separate-tender handler is built on the same transaction as the reactor, which is why a
    // split chosen on screen later shows up in transaction.
    TenderPaymentReactor reactor = TenderPaymentReactor_Factory.newInstance(x2,
        idle(ApiTransactionState.class), transaction, settings, idle(OfflineModeMonitor.class),
        idle(ConnectivityMonitor.class), stateFactory,
        PasscodeEmployeeManagement_Factory.newInstance(null, null,
            MainThreadModule.INSTANCE.provideAndroidMainThread(), null, null,
            new EmployeeManagementModeDecider(null, features, null, true), null, null, null,
            features, null),
        new RealSeparateTenderHandler(transaction, bills.tenderFactory, bills.tenderInEdit),
        idle(TenderOptionMap.class), features, new CardReaderHubUtils(new CardReaderHub()));
    // Only one tender option is offered, cash, and the second list is empty.
    TenderOptionLists options = new TenderOptionLists(singletonList(
        new TenderOption.LegacyTenderOption(new TenderSettings.Tender.Builder()
            .tender_type(TenderSettings.TenderType.CASH).build())), asList());
    // The checkout flow's first state is the tender payment.
    payment = new CheckoutflowState.StateFactory(new RealTenderPaymentWorkflowStarter(reactor))
        .createTenderPayment(new CheckoutflowStarter.CheckoutflowConfig(new TenderPaymentConfig(
            false, options, TenderPaymentConfig.StartAtStep.DEFAULT)))
        .getWorkflow();
    // Subscribing here, before any looper idling, keeps the states the first screen emits from
    // being missed.
    states = payment.openSubscriptionToState();
  }

  /** The card screen shown last once the main thread is idle. */
  @SuppressWarnings({"unchecked", "deprecation"})
  private <D, E> Screen<D, E> shown() {
    // Idling first lets pending main-thread work emit its states; the loop then keeps only the
    // last one. If nothing was emitted, last stays null and the cast below fails with a
    // NullPointerException.
    ShadowLooper.idleMainLooper();
    Object last = null;
    for (Object state = states.poll(); state != null; state = states.poll()) last = state;
    return (Screen<D, E>) ((ScreenState<Map<?, Screen<?, ?>>>) last).getScreen()
        .get(PosLayering.CARD);
  }

  /**
   * A 1000-cent cart should open on the select-tender screen with that amount and with a single
   * option, split tender, enabled.
   */
  @Test public void splittingFromTheSelectTenderScreenAsksForTheFirstPart() throws Exception {
    start(1000);
    Screen<SelectTenderScreenData, SelectTenderScreenData.Event> selectTender = shown();
    assertEquals(money(1000), selectTender.data.getAmountToCollect());
    assertEquals(singletonList(new SelectTenderScreenData.Option(R.string.split_tender, true)),
        selectTender.data.getTenderOptions());

    // The seller taps the screen's one button.
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // Inflates the real layout so the test goes through the coordinator's own bindings and button
    // rather than sending the event directly.
    View view = LayoutInflater.from(activity).inflate(R.layout.select_tender_view, null);
    activity.setContentView(view);
    // The formatter integer-divides cents by 100, so 1000 shows as "$10".
    new SelectTenderCoordinator.Factory(money -> "$" + money.amount / 100,
        new Res.RealRes(activity.getResources())).create(Observable.just(selectTender))
        .attach(view);
    ShadowLooper.idleMainLooper();
    assertEquals("$10",
        ((TextView) view.findViewById(R.id.select_tender_amount)).getText().toString());
    // The split button is the first child the coordinator adds to the options container.
    Button splitButton =
        (Button) ((ViewGroup) view.findViewById(R.id.select_tender_options)).getChildAt(0);
    assertEquals("Split Tender", splitButton.getText().toString());
    // The click reaches the workflow through the coordinator, and the next screen shown is the
    // separate-tender screen for the full 1000 cents.
    splitButton.performClick();
    Screen<SeparateTenderData, SeparateTenderEvent> split = shown();
    assertEquals(money(1000), split.data.getBillAmount());

    // Splitting evenly in two brings back the select-tender screen asking for 500 of the 1000
    // cents and marks the transaction as a split tender bill payment.
    split.workflow.sendEvent(new SeparateTenderEvent.EvenSplitSelected(2));
    selectTender = shown();
    assertEquals(money(500), selectTender.data.getAmountToCollect());
    assertTrue(transaction.hasSplitTenderBillPayment());
  }

  /**
   * A two-item cart should finish the payment with CanceledBillPayment once back is sent from the
   * select-tender screen.
   */
  @Test public void backOnTheSelectTenderScreenCancelsTheBillPayment() throws Exception {
    start(700, 300);
    Screen<SelectTenderScreenData, SelectTenderScreenData.Event> selectTender = shown();

    // The event is sent straight to the screen's workflow; the looper must then idle before the
    // workflow shows as completed.
    selectTender.workflow.sendEvent(SelectTenderScreenData.Event.Back.INSTANCE);
    ShadowLooper.idleMainLooper();
    assertTrue(payment.isCompleted());
    assertSame(TenderPaymentResult.CanceledBillPayment.INSTANCE, payment.getCompleted());
  }

  @Test public void theSelectTenderScreenComesBackFromItsSnapshot() throws Exception {
    Features features = (Features) Proxy.newProxyInstance(Features.class.getClassLoader(),
        new Class<?>[] {Features.class}, (proxy, method, args) ->
            method.getReturnType() == boolean.class
                ? (Object) (args[0] == Features.Feature.USE_SELECT_TENDER_WORKFLOW) : null);
    // Both reactors come from bare, since only the select-method step runs here; the features
    // proxy is the same one start uses.
    TenderPaymentState.Factory stateFactory = new TenderPaymentState.Factory(
        idle(SelectMethodScreenWorkflow.Starter.class),
        idle(BuyerCheckoutScreenWorkflowStarter.class), bare(PayOtherStarter.class),
        bare(SoloSellerCashReceivedReactor.class), new SoloSellerCashReceivedRenderer(),
        bare(SeparateTenderReactor.class), new SeparateTenderRenderer(),
        RealSelectTenderWorkflow_Factory.newInstance(), features,
        Dispatchers.getMain().getImmediate());
    TenderOptionLists options = new TenderOptionLists(asList(), asList());
    // Starts the select-method step directly, with empty tender lists and 1000 cents due, without
    // going through the checkout flow.
    TenderPaymentState selectTender = stateFactory.startSelectMethod(
        new SelectMethodScreenWorkflow.StartArgs(options, false, false, money(1000),
            new RestartSelectMethodWorkflowData(false), false),
        new TenderPaymentConfig(false, options, TenderPaymentConfig.StartAtStep.DEFAULT));
    // Collects every state; only the last one's snapshot is restored below.
    List<ScreenState<Map<PosLayering, Screen<?, ?>>>> saved = new ArrayList<>();
    selectTender.getSubWorkflow().getState().subscribe(saved::add);
    ShadowLooper.idleMainLooper();

    // Rebuilds a state from the saved snapshot, passing a stub option map.
    TenderPaymentState restored = stateFactory.startFromSnapshot(
        saved.get(saved.size() - 1).getSnapshot(), idle(TenderOptionMap.class));
    List<ScreenState<Map<PosLayering, Screen<?, ?>>>> shown = new ArrayList<>();
    restored.getSubWorkflow().getState().subscribe(shown::add);
    ShadowLooper.idleMainLooper();

    // The restored state must be the select-method state again, not some other step.
    assertTrue(restored instanceof TenderPaymentState.InSelectMethod);
    SelectTenderScreenData data = (SelectTenderScreenData)
        shown.get(shown.size() - 1).getScreen().get(PosLayering.CARD).data;
    assertEquals(money(1000), data.getAmountToCollect());
    // The restored screen keeps the 1000 cents and offers split tender, but disabled.
    assertEquals(singletonList(new SelectTenderScreenData.Option(R.string.split_tender, false)),
        data.getTenderOptions());
  }

  /**
   * Checks that the seller quick-cash step survives a snapshot round trip and comes back as the
   * same step with the same serialized state.
   */
  @Test public void quickCashComesBackFromItsSnapshot() throws Exception {
    // The change stays on screen: the test scheduler never lets its four seconds pass.
    TenderPaymentState.Factory stateFactory = new TenderPaymentState.Factory(
        idle(SelectMethodScreenWorkflow.Starter.class),
        idle(BuyerCheckoutScreenWorkflowStarter.class), bare(PayOtherStarter.class),
        new SoloSellerCashReceivedReactor(new TestScheduler()), new SoloSellerCashReceivedRenderer(),
        bare(SeparateTenderReactor.class), new SeparateTenderRenderer(),
        RealSelectTenderWorkflow_Factory.newInstance(), idle(Features.class),
        Dispatchers.getMain().getImmediate());
    // Starts quick cash directly with amounts of 1000 and 2000 cents and an empty tender list.
    TenderPaymentState quickCash = stateFactory.startSellerQuickCash(money(1000), money(2000),
        new TenderPaymentConfig(false, new TenderOptionLists(asList(), asList()),
            TenderPaymentConfig.StartAtStep.DEFAULT));
    // Blocks for the first state and keeps its snapshot.
    Snapshot saved = quickCash.getSubWorkflow().getState().toBlocking().first().getSnapshot();

    TenderPaymentState restored =
        stateFactory.startFromSnapshot(saved, idle(TenderOptionMap.class));

    assertTrue(restored instanceof TenderPaymentState.InSellerQuickCash);
    // Compares the snapshot bytes, so the restored step must serialize exactly as the saved one
    // did.
    assertEquals(saved.bytes(),
        restored.getSubWorkflow().getState().toBlocking().first().getSnapshot().bytes());
  }
}
