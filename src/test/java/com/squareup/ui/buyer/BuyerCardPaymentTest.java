/*
 * Drives a chip card payment of 1500 cents through the real smart payment starter, EMV processor,
 * EMV scope runner and buyer workflow. The card reader is a proxy that logs each call. dip
 * assembles all of these for the given preferences and features, starts the chip tender, and opens
 * a flow at the workflow's first screen. Each test first calls dip, then calls processor callbacks
 * as the reader would. It then checks the flow's top screen, the logged reader calls and the
 * payment state. The processor factory subclass keeps the processor it creates, so tests can reach
 * the instance the runner uses.
 */
package com.squareup.ui.buyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.squareup.CountryCode;
import com.squareup.cardreader.CardInfo;
import com.squareup.cardreader.CardReader;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.DippedCardTracker;
import com.squareup.cardreader.PaymentCounter;
import com.squareup.cardreader.PinRequestData;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.cardreader.dipper.ReaderIssueNavigator;
import com.squareup.cardreader.dipper.ReaderIssueScreenRequestSink;
import com.squareup.cardreader.lcr.CrPaymentStandardMessage;
import com.squareup.cardreader.ui.api.ReaderWarningType;
import com.squareup.container.ContainerTreeKey;
import com.squareup.papersignature.PaperSignatureSettings;
import com.squareup.analytics.Analytics;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.payment.Payment;
import com.squareup.payment.PaymentAccuracyLogger;
import com.squareup.payment.PaymentCapturer_Factory;
import com.squareup.payment.PostReceiptOperations_Factory;
import com.squareup.payment.TipDeterminerFactory;
import com.squareup.payment.Transaction;
import com.squareup.payment.TransactionTest;
import com.squareup.print.PrinterStations;
import com.squareup.register.tutorial.TutorialApi;
import com.squareup.tutorialv2.TutorialCore;
import com.squareup.protos.client.bills.CardData.ReaderType;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.Preferences;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.signature.SignatureAsJson;
import com.squareup.ui.buyer.emv.CancelEmvPaymentScreen;
import com.squareup.ui.buyer.emv.EmvProcessor;
import com.squareup.ui.buyer.emv.EmvScope;
import com.squareup.ui.buyer.emv.EmvScope_Runner_Factory;
import com.squareup.ui.buyer.emv.authorizing.EmvAuthorizingScreen;
import com.squareup.ui.buyer.emv.authorizing.PinAuthorizingScreen;
import com.squareup.ui.buyer.emv.pinpad.PinPadDialogScreen;
import com.squareup.ui.buyer.emv.pinpad.PinPresenter;
import com.squareup.ui.buyer.emv.preparing.PreparingPaymentScreen;
import com.squareup.ui.buyer.emv.PaymentScreenHandler_DipRequiredFallbackHandler_Factory;
import com.squareup.ui.buyer.emv.ReaderInPaymentWarningScreen;
import com.squareup.ui.main.errors.ReaderWarningScreenHandler;
import com.squareup.ui.main.errors.ReaderWarningTypeHandlerFactory;
import com.squareup.dagger.Components;
import com.squareup.sdk.reader.api.R;
import shadow.mortar.MortarScope;
import com.squareup.ui.buyer.auth.EmvApprovedScreen;
import com.squareup.ui.buyer.error.EmvConcreteWarningScreens;
import com.squareup.ui.buyer.receiptlegacy.ReceiptScreenLegacy;
import com.squareup.ui.buyer.signature.SignScreen;
import com.squareup.ui.buyer.tip.TipBootstrapScreen;
import com.squareup.ui.main.PosContainer;
import com.squareup.ui.main.SmartPaymentFlowStarter;
import com.squareup.ui.main.errors.RootReaderWarningScreen;
import com.squareup.widgets.glass.GlassConfirmController;
import io.reactivex.schedulers.Schedulers;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import shadow.com.squareup.Card;
import shadow.flow.Flow;
import shadow.flow.TestFlows;

/**
 * A chip card's payment through the buyer scope's screens, on a reader stand-in and the bill
 * server's stand-in: the dip prepares the payment, the card asks for its PIN, the server approves
 * the authorization, then the tip, the signature and the receipt follow in that order. A declined
 * card shows the payment's error screen instead.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyerCardPaymentTest {
  /**
   * Each reader call other than getId and getCardReaderInfo is logged by method name, with its
   * arguments appended through Arrays.toString when it has any, so exact matches work only for
   * calls without arguments.
   */
  private final List<String> readerCalls = new ArrayList<>();
  /**
   * Reader id 3; the reader type is set inside dip before the hub and flow use this info.
   */
  private final CardReaderInfo info =
      new CardReaderInfo(new CardReaderId(3), CardReaderInfo.ConnectionType.BLE, "a3", "R");
  /**
   * A Visa ending in "1111"; the PIN pad screen is expected to show that last four.
   */
  private final CardInfo card =
      new CardInfo(Card.Brand.VISA, "1111", "DOE/JOHN", null, null, null);
  private Transaction transaction;
  private BuyerWorkflow buyerWorkflow;
  private BuyerScope buyerScope;
  private EmvProcessor processor;
  private EmvScope.Runner emvRunner;
  private Flow flow;

  @SuppressWarnings("unchecked")
  private static <T> T proxy(Class<T> type,
      java.util.function.BiFunction<String, Object[], Object> answer) {
    // The answer function is asked first and any non-null result wins; otherwise the result
    // depends on the return type: false for boolean, 0 for int or long, null for the rest.
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (p, method, args) -> {
          Object result = answer.apply(method.getName(), args);
          if (result != null) return result;
          Class<?> returned = method.getReturnType();
          if (returned == boolean.class) return false;
          if (returned == int.class || returned == long.class) return 0;
          return null;
        });
  }

  /**
   * Every method falls through to the type-based default.
   */
  private static <T> T idle(Class<T> type) {
    return proxy(type, (name, args) -> null);
  }

  /** The EMV scope's PIN listener, as its module gives it to the PIN pad. */
  private PinPresenter.PinListener pinListener() throws Exception {
    // The runner's PIN listener is reached by reflection on its declared getPinListener, so it
    // works only after dip has set emvRunner.
    java.lang.reflect.Method get = EmvScope.Runner.class.getDeclaredMethod("getPinListener");
    get.setAccessible(true);
    return (PinPresenter.PinListener) get.invoke(emvRunner);
  }

  private ContainerTreeKey top() {
    // Screens the runner and navigator push land on this flow, so its history top is the screen
    // the buyer would see.
    return flow.getHistory().top();
  }

  /** A merchant who takes tips on their own screen, after authorization. */
  private static Preferences tipsOnTheirOwnScreen() {
    // Tipping is on and uses its own screen, which the tests expect after authorization unless
    // tip-before-auth is enabled.
    return new Preferences.Builder().tipping_enabled(true).use_separate_tipping_screen(true)
        .build();
  }

  /**
   * A card reader in the hub, a cart of 15.00 for a merchant with {@code preferences} and the
   * features {@code enabled}, and a chip card dipped into the reader.
   */
  private void dip(Preferences preferences, Features.Feature... enabled) throws Exception {
    // Set before the hub, reader proxy and flow starter see this info.
    info.setReaderType(ReaderType.R12);
    CardReaderHub hub = new CardReaderHub();
    CardReader cardReader = proxy(CardReader.class, (name, args) -> {
      if (name.equals("getId")) return info.getCardReaderId();
      if (name.equals("getCardReaderInfo")) return info;
      readerCalls.add(args == null ? name : name + Arrays.toString(args));
      return null;
    });
    // isEnabled is true only for features passed in enabled; with none, every feature check is
    // false.
    Features features = proxy(Features.class,
        (name, args) -> name.equals("isEnabled") && Arrays.asList(enabled).contains(args[0]));
    AccountStatusResponse status =
        new AccountStatusResponse.Builder().preferences(preferences).build();
    AccountStatusSettings account =
        new AccountStatusSettings(null, () -> status, () -> Locale.US, features, false, null);
    // Looked up by exact parameter types and opened, since the test builds paper signature
    // settings directly.
    Constructor<PaperSignatureSettings> paper = PaperSignatureSettings.class.getDeclaredConstructor(
        Features.class, PrinterStations.class, AccountStatusSettings.class,
        RxSharedPreferences.class);
    paper.setAccessible(true);

    // The merchant's preferences, feature set and paper signature settings go on the sale object
    // first; newTransaction(1500) then makes a 15.00 cart, and a later 300 tip brings the total to
    // 1800.
    TransactionTest sale = new TransactionTest();
    sale.preferences = preferences;
    sale.features = features;
    sale.paperSignatureSettings = paper.newInstance(features, idle(PrinterStations.class),
        account, RxSharedPreferences.create(RuntimeEnvironment.getApplication()
            .getSharedPreferences("paper", 0)));
    transaction = sale.newTransaction(1500);

    CardReaderListeners listeners = idle(CardReaderListeners.class);
    ActiveCardReader activeCardReader = new ActiveCardReader(hub);
    DippedCardTracker dippedCardTracker = new DippedCardTracker(hub, listeners);
    // Uses the same hub, tender factory and tender in edit as the sale, so the tender it starts is
    // the one the processor and workflow later see.
    SmartPaymentFlowStarter starter = new SmartPaymentFlowStarter(activeCardReader,
        dippedCardTracker, transaction, GlassConfirmController.instance(), null, null, null,
        idle(OfflineModeMonitor.class), null, sale.tenderFactory, new PaymentCounter(hub),
        sale.tenderInEdit, idle(BuyerFlowStarter.class));
    // The dip: the bill starts, a chip tender for the amount due is in edit on this reader.
    starter.getOrContinueEmvTenderMaybeAfterErrorResult(info);

    // The transaction supplier reads the field at call time, so it sees the transaction assigned
    // above.
    TipDeterminerFactory tips = new TipDeterminerFactory(account, sale.tenderInEdit,
        () -> transaction);
    buyerWorkflow = BuyerWorkflow_Factory.newInstance(idle(PrinterStations.class), transaction,
        tips, features, activeCardReader, sale.tenderInEdit,
        PaymentCapturer_Factory.newInstance(transaction, idle(PrinterStations.class),
            idle(com.squareup.autocapture.AutoCaptureControl.class), null,
            idle(com.squareup.settings.LocalSetting.class),
            new PaymentAccuracyLogger(null, idle(Analytics.class))),
        null, idle(com.squareup.util.Device.class),
        PostReceiptOperations_Factory.newInstance(transaction, idle(Analytics.class),
            new TutorialApi.NoOpTutorialApi() { }, idle(TutorialCore.class),
            idle(com.squareup.adanalytics.AdAnalytics.class), account),
        idle(com.squareup.ui.settings.signatureAndReceipt.SkipReceiptScreenSettings.class),
        account, null, sale.tenderFactory, null,
        idle(com.squareup.api.ApiTransactionState.class),
        idle(com.squareup.ui.buyer.receiptlegacy.BuyerFlowReceiptManager.class),
        () -> CountryCode.US, null, idle(com.squareup.settings.server.LoyaltySettings.class));
    buyerScope = BuyerScope.create();

    // The flow opens on the workflow's choice of first screen: PreparingPaymentScreen by default,
    // TipBootstrapScreen when tips must be collected before authorization.
    ContainerTreeKey first = buyerWorkflow.getFirstScreenAfterTicketName(buyerScope);
    flow = TestFlows.create(first);
    EmvScope emvScope = new EmvScope(buyerScope, info.getCardReaderId(), false);
    // Reader issue screens are routed to this flow; the screen consumer ignores what it receives.
    ReaderIssueScreenRequestSink sink = new ReaderIssueScreenRequestSink(new ReaderIssueNavigator(
        () -> flow, screen -> { }, idle(PosContainer.class)));
    // create is overridden to keep the processor it returns; trampoline scheduling runs the
    // processor's work in place, so effects are visible when each call returns. The field is set
    // only when something calls create on this factory.
    EmvProcessor.Factory processors = new EmvProcessor.Factory(null, hub, cardReader,
        activeCardReader, null, dippedCardTracker, null, transaction, null,
        Schedulers.trampoline(), listeners, sale.tenderInEdit, null, null, null, null, null) {
      @Override public EmvProcessor create(EmvProcessor.Listener listener) {
        processor = super.create(listener);
        return processor;
      }
    };
    // The runner shares the flow, sink, transaction, tender in edit and EMV scope with the rest of
    // dip, so its screen changes appear in top().
    emvRunner = EmvScope_Runner_Factory.newInstance(processors, null, null, activeCardReader,
        info, flow, null, sink, null, null, null, transaction, sale.tenderInEdit, emvScope, null,
        null, null);
  }

  @Test public void aChipCardPaysThroughPinTipSignatureAndReceipt() throws Exception {
    dip(tipsOnTheirOwnScreen());
    assertTrue(top() instanceof PreparingPaymentScreen);

    // The card asks for its PIN: the PIN pad shows over the payment; each digit goes to the reader.
    processor.onSoftwarePinRequested(info, new PinRequestData(card, false, false));
    // The PIN request pushes the PIN pad on top of the preparing screen.
    assertTrue(top() instanceof PinPadDialogScreen);
    PinPadDialogScreen pinPad = (PinPadDialogScreen) top();
    assertEquals("1111", pinPad.params.cardInfo.getLast4());
    PinPresenter.PinListener pin = pinListener();
    // Four digits go to the listener one at a time before submit.
    for (int digit : new int[] {1, 2, 3, 4}) {
      pin.onPinEntered(digit);
    }
    // Submitting moves the flow to the PIN authorizing screen, and the reader receives
    // submitPinBlock with no arguments, since the match is exact.
    pin.onSubmit();
    assertTrue(top() instanceof PinAuthorizingScreen);
    assertTrue(readerCalls.contains("submitPinBlock"));

    // The card's authorization goes to the server; its answer goes back to the card.
    processor.sendAuthorization(new byte[] {1, 2, 3}, true, card);
    // The tender is in flight once the authorization leaves for the server.
    assertTrue(transaction.requireBillPayment().hasSmartCardTenderInFlight());
    // Matched by prefix because the logged call carries its arguments.
    assertTrue(readerCalls.stream().anyMatch(call -> call.startsWith("processARPC")));

    // The card approves: the approved screen, then the tip (the merchant tips on its own screen).
    processor.onPaymentApproved(info, new byte[] {9},
        CrPaymentStandardMessage.CR_PAYMENT_STD_MSG_APPROVED, false, null);
    assertTrue(top() instanceof EmvApprovedScreen);
    // Asked of the workflow directly rather than read from the flow.
    ContainerTreeKey tip = buyerWorkflow.getFirstScreenAfterAuthApproved(buyerScope);
    assertTrue(tip instanceof TipBootstrapScreen);

    // The buyer picks a tip; the signature comes next, and the signed payment goes to capture.
    transaction.requireTippingPayment().setTip(new Money(300L, CurrencyCode.USD), null);
    assertTrue(transaction.requireSignedPayment().askForSignature());
    ContainerTreeKey sign = SignScreen.getSignScreen(buyerScope, idle(Features.class));
    assertNotNull(sign);
    // A minimal empty JSON signature is enough for capture to proceed.
    transaction.requireSignedPayment().setVectorSignature(new SignatureAsJson("{}"));

    Payment payment = transaction.requirePayment();
    // Capture completes the payment and yields the legacy receipt screen.
    ContainerTreeKey receipt = buyerWorkflow.doCaptureAndGetReceiptScreen(buyerScope, true);
    assertTrue(receipt instanceof ReceiptScreenLegacy);
    assertTrue(payment.isComplete());
    assertEquals(Long.valueOf(1800L), payment.getTotal().amount);
    // A reader warning on top would mean a failure somewhere along the path.
    assertFalse(flow.getHistory().top() instanceof RootReaderWarningScreen);
  }

  @Test public void aDeclinedCardShowsTheErrorScreen() throws Exception {
    dip(tipsOnTheirOwnScreen());
    processor.sendAuthorization(new byte[] {1, 2, 3}, true, card);

    processor.onPaymentDeclined(info, new byte[] {9},
        CrPaymentStandardMessage.CR_PAYMENT_STD_MSG_DECLINED, null);

    // The decline replaces the flow's top with the root reader warning, typed PAYMENT_DECLINED.
    assertTrue(top() instanceof RootReaderWarningScreen);
    assertEquals(ReaderWarningType.PAYMENT_DECLINED,
        ((RootReaderWarningScreen) top()).initialParameters.warningType);
    // A declined tender never gets capture arguments.
    assertFalse(transaction.requireBillPayment().hasSmartCardTenderWithCaptureArgs());
  }

  /** The card's approval after the server answered its authorization. */
  private void approve() {
    // Authorization must be sent before the approval, mirroring the main path; callers must have
    // run dip.
    processor.sendAuthorization(new byte[] {1, 2, 3}, true, card);
    processor.onPaymentApproved(info, new byte[] {9},
        CrPaymentStandardMessage.CR_PAYMENT_STD_MSG_APPROVED, false, null);
  }

  @Test public void aMerchantWhoTipsFirstAsksForTheTipBeforeTheCardAndNotAfter() throws Exception {
    dip(tipsOnTheirOwnScreen(), Features.Feature.COLLECT_TIP_BEFORE_AUTH_REQUIRED);
    // With the feature on, the first screen is the tip rather than the preparing screen.
    assertTrue(top() instanceof TipBootstrapScreen);

    // The tip goes on the chip tender in edit; the card comes next.
    transaction.requireTippingPayment().setTip(new Money(300L, CurrencyCode.USD), null);
    // Once the tip is set, the same query now gives the preparing screen, and after approval the
    // workflow skips the tip and goes straight to signing.
    assertTrue(buyerWorkflow.getFirstScreenAfterTicketName(buyerScope)
        instanceof PreparingPaymentScreen);

    approve();
    assertTrue(buyerWorkflow.getFirstScreenAfterAuthApproved(buyerScope) instanceof SignScreen);
  }

  @Test public void signingOnThePrintedReceiptGoesFromApprovalToTheReceipt() throws Exception {
    dip(new Preferences.Builder().tipping_enabled(true).use_separate_tipping_screen(true)
        .use_paper_signature(true).build());
    approve();
    Payment payment = transaction.requirePayment();

    // With paper signatures, approval goes straight to the receipt and the payment is already
    // complete.
    assertTrue(buyerWorkflow.getFirstScreenAfterAuthApproved(buyerScope)
        instanceof ReceiptScreenLegacy);
    assertTrue(payment.isComplete());
  }

  @Test public void theBuyerMaySkipAnOptionalPin() throws Exception {
    dip(tipsOnTheirOwnScreen());
    // Compared with the main path, the request has its first flag set; skipping then closes the
    // pad and sends onPinBypass to the reader.
    processor.onSoftwarePinRequested(info, new PinRequestData(card, true, false));
    assertTrue(top() instanceof PinPadDialogScreen);

    pinListener().onSkip();
    assertFalse(top() instanceof PinPadDialogScreen);
    assertTrue(readerCalls.contains("onPinBypass"));
  }

  @Test public void cancellingTheLastPinTryAsksToCancelThePayment() throws Exception {
    dip(tipsOnTheirOwnScreen());
    // The second flag marks the request as the last try, which the PIN pad's parameters report as
    // isFinalAttempt.
    processor.onSoftwarePinRequested(info, new PinRequestData(card, false, true));
    assertTrue(((PinPadDialogScreen) top()).params.isFinalAttempt);

    // Cancelling on the last try opens the cancel-payment screen instead of bypassing the PIN.
    pinListener().onCancel();
    assertTrue(top() instanceof CancelEmvPaymentScreen);
    assertFalse(readerCalls.contains("onPinBypass"));
  }

  @Test public void aSwipeRefusedInTheFallbackAsksForTheChipAndTheDipPreparesThePayment()
      throws Exception {
    dip(tipsOnTheirOwnScreen());
    // The processor pushes a reader-in-payment warning, which the cast assumes is on top.
    processor.onUseChipCardDuringFallback();
    ReaderInPaymentWarningScreen warning = (ReaderInPaymentWarningScreen) top();

    // The warning's handler comes from its component, picked by the warning's type.
    ReaderInPaymentWarningScreen.Component component =
        proxy(ReaderInPaymentWarningScreen.Component.class, (name, args) ->
            name.equals("dipRequiredFallback")
                ? PaymentScreenHandler_DipRequiredFallbackHandler_Factory.newInstance(emvRunner, null)
                : null);
    // The warning is the scope's container key, and the component is registered so the factory can
    // find it.
    MortarScope.Builder scope =
        MortarScope.buildRootScope().withService(ContainerTreeKey.SERVICE_NAME, warning);
    Components.addAsScopeService(scope, component);
    // The factory picks the handler from the warning's type, which must be the dip-required
    // fallback for the title check to hold.
    ReaderWarningScreenHandler handler = ReaderWarningTypeHandlerFactory.handlerForType(
        warning.initialParameters.warningType, scope.build("warning"));
    assertEquals(R.string.emv_must_dip_title, handler.from(warning.initialParameters).titleId);

    // A card inserted through the handler brings the flow back to preparing the payment.
    handler.processEmvCardInserted(info);
    assertTrue(top() instanceof PreparingPaymentScreen);
  }

  @Test public void aCardErrorOrACardPulledOutShowsItsWarning() throws Exception {
    dip(tipsOnTheirOwnScreen());

    processor.onCardError();
    // A card error pushes the reinsert-card warning; a removal then pushes the card-removed
    // warning.
    assertTrue(top() instanceof EmvConcreteWarningScreens.ReinsertCard);

    processor.onCardRemovedDuringPayment();
    assertTrue(top() instanceof EmvConcreteWarningScreens.CardRemovedDuringPayment);
    // The bill payment survives the card's removal.
    assertTrue(transaction.hasBillPayment());
  }
}
