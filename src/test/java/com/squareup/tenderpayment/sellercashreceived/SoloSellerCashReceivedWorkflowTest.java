/*
 * Runs the seller cash-received workflow on a single-thread executor and reads what it produces
 * through blocking queues. run launches the workflow with a fixed input. It pushes each
 * rendering's screen data into screens and each output into outputs. Each test polls those queues
 * with time limits. Each test then cancels the scope and shuts the thread down in finally, so no
 * coroutine or thread outlives the test even when an assertion fails.
 */
package com.squareup.tenderpayment.sellercashreceived;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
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
import shadow.com.squareup.workflow.LaunchWorkflowKt;
import shadow.com.squareup.workflow.legacy.Screen;

/** The seller's cash-received screen: the change it shows, and how it ends (tap or timer). */
public class SoloSellerCashReceivedWorkflowTest {
  /**
   * Filled on the workflow thread and polled on the test thread; the blocking queue carries values
   * between the two and lets the test wait for them.
   */
  private final BlockingQueue<SoloSellerCashReceivedScreen> screens = new LinkedBlockingQueue<>();
  private final BlockingQueue<Object> outputs = new LinkedBlockingQueue<>();

  private static Money usd(long cents) {
    return new Money.Builder().amount(cents).currency_code(CurrencyCode.USD).build();
  }

  private CoroutineScope run(ExecutorService thread, SellerCashReceivedInput input) {
    // The dispatcher is backed by the given executor, so every workflow step runs on that one
    // thread.
    CoroutineScope scope = CoroutineScopeKt.CoroutineScope(ExecutorsKt.from(thread));
    LaunchWorkflowKt.launchWorkflowIn(scope, new SoloSellerCashReceivedWorkflow(),
        StateFlowKt.MutableStateFlow(input), null, (sessionScope, session) -> {
          FlowKt.launchIn(FlowKt.onEach(session.getRenderingsAndSnapshots(), (r, c) -> {
            // Each rendering is a legacy Screen; its data is cast to the screen type the
            // assertions read.
            screens.add((SoloSellerCashReceivedScreen) ((Screen<?, ?>) r.getRendering()).data);
            return Unit.INSTANCE;
          }), sessionScope);
          FlowKt.launchIn(FlowKt.onEach(session.getOutputs(), (o, c) -> {
            outputs.add(o);
            return Unit.INSTANCE;
          }), sessionScope);
          return Unit.INSTANCE;
        });
    return scope;
  }

  @Test public void changeIsCashReceivedLessTheTenderAndContinueEndsTheScreen() throws Exception {
    ExecutorService thread = Executors.newSingleThreadExecutor();
    // The screen's customer paid amount echoes the first input, 1350, and the change is 2000 −
    // 1350 = 650.
    CoroutineScope scope = run(thread, new SellerCashReceivedInput(usd(1350), usd(2000)));
    try {
      SoloSellerCashReceivedScreen screen = screens.poll(10, TimeUnit.SECONDS);
      assertTrue(screen.getShouldShowChange());
      assertEquals(usd(1350), screen.getCustomerPaidAmount());
      assertEquals(usd(650), screen.getSellerChange());

      // The tap handler is invoked from the test thread; the Done output arrives on the workflow
      // thread, so it is polled with a timeout.
      screen.getContinueButtonTapHandler().invoke();
      assertSame(SellerCashReceivedDone.INSTANCE, outputs.poll(10, TimeUnit.SECONDS));
    } finally {
      CoroutineScopeKt.cancel(scope, null);
      thread.shutdownNow();
    }
  }

  @Test public void exactCashShowsNoChangeAndTheScreenContinuesAfterFourSeconds() throws Exception {
    ExecutorService thread = Executors.newSingleThreadExecutor();
    // Equal amounts give 500 − 500 = 0, so no change is shown.
    CoroutineScope scope = run(thread, new SellerCashReceivedInput(usd(500), usd(500)));
    try {
      SoloSellerCashReceivedScreen screen = screens.poll(10, TimeUnit.SECONDS);
      assertFalse(screen.getShouldShowChange());
      assertEquals(usd(0), screen.getSellerChange());

      // No output may appear within three seconds, then Done must arrive within the next ten. The
      // screen therefore ends on its own, with no tap, somewhere after the three-second mark.
      assertNull(outputs.poll(3, TimeUnit.SECONDS));
      assertSame(SellerCashReceivedDone.INSTANCE, outputs.poll(10, TimeUnit.SECONDS));
    } finally {
      CoroutineScopeKt.cancel(scope, null);
      thread.shutdownNow();
    }
  }
}
