/*
 * Runs RealReceiptWorkflow for a cash sale under Robolectric and checks the receipt choices it
 * offers and what picking paper does. run() wires the workflow to reflective proxies that answer
 * only the few calls the tests steer, chiefly whether any printer station is enabled. It collects
 * renderings into the shared queue, and next() then reads them one at a time from the BODY layer.
 * With a printer, picking paper prints once as a receipt and the step reaches
 * ReceiptCompleteScreen. Without one, the paper option is disabled and nothing prints.
 */
package com.squareup.checkoutflow.receipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.squareup.CountryCode;
import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.ui.api.EmvDipScreenHandler;
import com.squareup.checkoutflow.receipt.receiptcomplete.ReceiptCompleteScreen;
import com.squareup.checkoutflow.receipt.receiptselection.ReceiptSelectionScreen;
import com.squareup.checkoutflow.receipt.receiptselection.ReceiptSelectionScreen.ReceiptOptionsState;
import com.squareup.container.PosLayering;
import com.squareup.payment.PaymentReceipt;
import com.squareup.payment.TransactionTest;
import com.squareup.print.PrintSettings;
import com.squareup.print.PrinterStations;
import com.squareup.print.payload.ReceiptPayload;
import com.squareup.settings.server.Features;
import com.squareup.settings.server.UserSettingsProvider;
import com.squareup.ui.buyer.receiptlegacy.BuyerFlowReceiptManager;
import com.squareup.util.Optional;
import io.reactivex.Observable;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlowKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import shadow.com.squareup.workflow.LaunchWorkflowKt;
import shadow.com.squareup.workflow.legacy.Screen;

/**
 * The receipt step: the buyer's choices follow the merchant's printers, a paper receipt prints
 * and completes the step, declining completes it without printing.
 */
@RunWith(RobolectricTestRunner.class)
public class RealReceiptWorkflowTest {
  /**
   * The render types handed to maybePrintReceipt, in call order.
   */
  private final List<ReceiptPayload.RenderType> printed = new ArrayList<>();
  /**
   * Filled from the workflow's thread and drained by next() on the test thread, so it must be a
   * blocking, thread-safe queue.
   */
  private final BlockingQueue<Map<PosLayering, ? extends Screen<?, ?>>> screens =
      new LinkedBlockingQueue<>();

  /**
   * Builds a proxy that asks answer with the method name and arguments. A null answer becomes
   * false for boolean methods, since a proxy that returns null for a primitive return type throws
   * NullPointerException; otherwise it stays null.
   */
  @SuppressWarnings("unchecked")
  private static <T> T proxy(Class<T> type,
      java.util.function.BiFunction<String, Object[], Object> answer) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (p, method, args) -> {
          Object result = answer.apply(method.getName(), args);
          if (result != null) return result;
          return method.getReturnType() == boolean.class ? false : null;
        });
  }

  /**
   * Takes the next rendering within ten seconds and returns its BODY layer data. On timeout,
   * layers is null and the call throws.
   */
  private Object next() throws InterruptedException {
    Map<PosLayering, ? extends Screen<?, ?>> layers = screens.poll(10, TimeUnit.SECONDS);
    return layers.get(PosLayering.BODY).data;
  }

  /** Runs the receipt step of a cash sale, at a merchant with a receipt printer or without. */
  private ExecutorService run(boolean receiptPrinter) throws Exception {
    PaymentReceipt receipt = new TransactionTest().paidInCash(2000L, 1500L);
    // maybePrintReceipt records its second argument, the render type, and reports success.
    // maybeAutoPrintReceipt reports false, and any other call answers null.
    BuyerFlowReceiptManager receipts = proxy(BuyerFlowReceiptManager.class, (name, args) -> {
      if (name.equals("maybePrintReceipt")) {
        printed.add((ReceiptPayload.RenderType) args[1]);
        return Observable.just(true);
      }
      if (name.equals("maybeAutoPrintReceipt")) return Observable.just(false);
      return null;
    });
    // The printer check is the only answer that differs between the two tests.
    PrinterStations stations = proxy(PrinterStations.class,
        (name, args) -> name.equals("hasEnabledStationsForAnyRoleIn") ? receiptPrinter : null);
    ReceiptScreenDataHelper data = new ReceiptScreenDataHelper(stations,
        proxy(PrintSettings.class, (name, args) -> null),
        proxy(com.squareup.text.PhoneNumberHelper.class, (name, args) -> null),
        proxy(com.squareup.payment.OfflineModeMonitor.class, (name, args) -> null),
        proxy(com.squareup.crm.CustomerManagementSettings.class, (name, args) -> null),
        proxy(com.squareup.receipt.ReceiptSender.class, (name, args) -> null));
    Features features = proxy(Features.class, (name, args) -> null);
    BuyerLocaleOverride locale = new BuyerLocaleOverride(RuntimeEnvironment.getApplication(),
        () -> Observable.never(), proxy(UserSettingsProvider.class, (name, args) -> CountryCode.US),
        features, Locale.US);
    // loadDarkened gets an Observable of an empty Optional; every other proxied call answers null,
    // or false for boolean methods.
    RealReceiptWorkflow workflow = new RealReceiptWorkflow(data,
        new ReceiptReaderHandler(proxy(EmvDipScreenHandler.class, (name, args) -> null)),
        new CardReaderHub(), receipts,
        proxy(com.squareup.log.CheckoutInformationEventLogger.class, (name, args) -> null),
        proxy(com.squareup.merchantimages.CuratedImage.class,
            (name, args) -> name.equals("loadDarkened") ? Observable.just(Optional.empty()) : null),
        proxy(com.squareup.settings.server.LoyaltySettings.class, (name, args) -> null),
        proxy(com.squareup.crm.CustomerManagementSettings.class, (name, args) -> null), locale,
        proxy(com.squareup.analytics.Analytics.class, (name, args) -> null));
    ReceiptInput input = new ReceiptInput(receipt, CountryCode.US, false, null, null, true, null,
        false, "Cab Co");

    // The caller owns the returned executor and must shut it down; the scope is not cancelled
    // here.
    ExecutorService thread = Executors.newSingleThreadExecutor();
    CoroutineScope scope = CoroutineScopeKt.CoroutineScope(ExecutorsKt.from(thread));
    LaunchWorkflowKt.launchWorkflowIn(scope, workflow, StateFlowKt.MutableStateFlow(input), null,
        (sessionScope, session) -> {
          FlowKt.launchIn(FlowKt.onEach(session.getRenderingsAndSnapshots(), (r, c) -> {
            screens.add(r.getRendering());
            return Unit.INSTANCE;
          }), sessionScope);
          return Unit.INSTANCE;
        });
    return thread;
  }

  @Test public void aPaperReceiptPrintsAndCompletesTheStep() throws Exception {
    ExecutorService thread = run(true);
    try {
      // The first rendering is the selection screen.
      ReceiptSelectionScreen selection = (ReceiptSelectionScreen) next();
      ReceiptOptionsState options = selection.getReceiptOptionsState();
      // SMS is offered, and paper is picked through the PaperEnabled callback.
      assertTrue(options.getSmsState() instanceof ReceiptOptionsState.SmsState.SmsEnabled);
      ((ReceiptOptionsState.PaperState.PaperEnabled) options.getPaperState())
          .getOnPaperSelected().invoke(Unit.INSTANCE);

      // Intermediate renderings are skipped until the complete screen arrives. If none comes
      // within ten seconds, next() throws and the test fails.
      Object complete = next();
      while (!(complete instanceof ReceiptCompleteScreen)) complete = next();
      // Exactly one print, with the RECEIPT render type.
      assertEquals(List.of(ReceiptPayload.RenderType.RECEIPT), printed);
    } finally {
      thread.shutdownNow();
    }
  }

  @Test public void withoutAReceiptPrinterPaperIsNotOffered() throws Exception {
    ExecutorService thread = run(false);
    try {
      ReceiptSelectionScreen selection = (ReceiptSelectionScreen) next();
      // With no enabled station, the paper state is the PaperDisabled singleton and nothing has
      // printed.
      assertSame(ReceiptOptionsState.PaperState.PaperDisabled.INSTANCE,
          selection.getReceiptOptionsState().getPaperState());
      assertTrue(printed.isEmpty());
    } finally {
      thread.shutdownNow();
    }
  }
}
