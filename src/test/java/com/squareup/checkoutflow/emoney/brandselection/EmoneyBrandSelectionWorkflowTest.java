/*
 * Drives RealEmoneyBrandSelectionWorkflow through the workflow runtime and reads its screens and
 * outputs. Each run launches the workflow in a coroutine scope backed by a single-thread executor
 * and feeds its EmoneyBrandSelectionInput through a MutableStateFlow. Each rendering and output is
 * copied into a blocking queue, which the test thread polls with a ten-second limit. The input's
 * three amounts decide, for each brand, whether its row is enabled and whether any selection is
 * allowed. The screen's callbacks turn the buyer's choice into an EmoneyBrandSelectionResult.
 * Every run cancels its scope and stops its thread in finally.
 */
package com.squareup.checkoutflow.emoney.brandselection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.squareup.checkoutflow.emoney.brandselection.EmoneyBrandSelectionScreen.BrandSelection;
import com.squareup.checkoutflow.selecttender.tenderoption.EmoneyBrand;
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

/** The buyer picks an e-money brand: which brands take the amount, and what each choice ends with. */
public class EmoneyBrandSelectionWorkflowTest {
  private static Money yen(long amount) {
    return new Money.Builder().amount(amount).currency_code(CurrencyCode.JPY).build();
  }

  @Test public void brandsTakeTheAmountUpToTheirLimitsAndChoicesEndTheStep() throws Exception {
    // One worker thread acts as the coroutine dispatcher, so the workflow runs off the test thread
    // and its results cross over through the thread-safe queues.
    ExecutorService thread = Executors.newSingleThreadExecutor();
    CoroutineScope scope = CoroutineScopeKt.CoroutineScope(ExecutorsKt.from(thread));
    BlockingQueue<Screen<?, ?>> screens = new LinkedBlockingQueue<>();
    BlockingQueue<EmoneyBrandSelectionResult> results = new LinkedBlockingQueue<>();
    // 25,000 yen: over Suica's 20,000 maximum, above the 100 yen e-money minimum.
    EmoneyBrandSelectionInput overSuica = new EmoneyBrandSelectionInput(yen(25000), yen(100), yen(20000));
    try {
      // No snapshot is restored (null). The session callback subscribes both streams in the
      // session scope, so they stop when the scope is cancelled.
      LaunchWorkflowKt.launchWorkflowIn(scope, new RealEmoneyBrandSelectionWorkflow(),
          StateFlowKt.MutableStateFlow(overSuica), null, (sessionScope, session) -> {
            FlowKt.launchIn(FlowKt.onEach(session.getRenderingsAndSnapshots(), (r, c) -> {
              screens.add(r.getRendering());
              return Unit.INSTANCE;
            }), sessionScope);
            FlowKt.launchIn(FlowKt.onEach(session.getOutputs(), (o, c) -> {
              results.add(o);
              return Unit.INSTANCE;
            }), sessionScope);
            return Unit.INSTANCE;
          });

      // poll returns null after ten seconds without a rendering, and reading data from null then
      // throws NullPointerException, which fails the test.
      EmoneyBrandSelectionScreen screen =
          (EmoneyBrandSelectionScreen) screens.poll(10, TimeUnit.SECONDS).data;
      // Of the three rows, only the first is off: 25,000 is above the 20,000 cap, and the other
      // two are not held to that cap.
      assertEquals(3, screen.getBrands().size());
      assertFalse(screen.getBrands().get(0).getEnabled());
      assertTrue(screen.getBrands().get(1).getEnabled());
      assertTrue(screen.getBrands().get(2).getEnabled());

      ((BrandSelection.Enabled) screen.getBrandSelection()).getOnSelect()
          .invoke(EmoneyBrand.Quicpay.INSTANCE);
      // Picking a brand through the Enabled callback emits SelectBrand carrying that brand.
      assertEquals(new EmoneyBrandSelectionResult.SelectBrand(EmoneyBrand.Quicpay.INSTANCE),
          results.poll(10, TimeUnit.SECONDS));
      // The pick is followed by another rendering. The test takes it, so the queue stays in step,
      // and then calls that screen's check-balance callback.
      screen = (EmoneyBrandSelectionScreen) screens.poll(10, TimeUnit.SECONDS).data;
      screen.getOnCheckBalance().invoke(Unit.INSTANCE);
      assertSame(EmoneyBrandSelectionResult.CheckBalance.INSTANCE, results.poll(10, TimeUnit.SECONDS));
    } finally {
      // Cancelling first stops the collectors; shutdownNow then releases the worker thread. Both
      // run even when an assertion has failed.
      CoroutineScopeKt.cancel(scope, null);
      thread.shutdownNow();
    }
  }

  @Test public void anAmountUnderTheMinimumCannotBePaidByAnyBrand() {
    // The Suica cap is inclusive: an amount equal to it, 20,000, is still enabled.
    assertTrue(new EmoneyBrand.Suica(yen(20000)).enabled(yen(20000)));
    // The minimum is inclusive too: 99 against a 100 minimum gives the Disabled singleton, and
    // exactly 100 gives Enabled.
    assertSame(BrandSelection.Disabled.INSTANCE,
        brandSelectionFor(new EmoneyBrandSelectionInput(yen(99), yen(100), yen(20000))));
    assertTrue(brandSelectionFor(new EmoneyBrandSelectionInput(yen(100), yen(100), yen(20000)))
        instanceof BrandSelection.Enabled);
  }

  private static BrandSelection brandSelectionFor(EmoneyBrandSelectionInput input) {
    return ((EmoneyBrandSelectionScreen) renderOnce(input).data).getBrandSelection();
  }

  /**
   * Launches a fresh workflow for input and returns its first rendering, or null after ten seconds
   * without one. The scope and thread are torn down before it returns.
   */
  private static Screen<?, ?> renderOnce(EmoneyBrandSelectionInput input) {
    ExecutorService thread = Executors.newSingleThreadExecutor();
    CoroutineScope scope = CoroutineScopeKt.CoroutineScope(ExecutorsKt.from(thread));
    BlockingQueue<Screen<?, ?>> screens = new LinkedBlockingQueue<>();
    try {
      LaunchWorkflowKt.launchWorkflowIn(scope, new RealEmoneyBrandSelectionWorkflow(),
          StateFlowKt.MutableStateFlow(input), null, (sessionScope, session) -> {
            FlowKt.launchIn(FlowKt.onEach(session.getRenderingsAndSnapshots(), (r, c) -> {
              screens.add(r.getRendering());
              return Unit.INSTANCE;
            }), sessionScope);
            return Unit.INSTANCE;
          });
      return screens.poll(10, TimeUnit.SECONDS);
    } catch (InterruptedException e) {
      throw new AssertionError(e);
    } finally {
      CoroutineScopeKt.cancel(scope, null);
      thread.shutdownNow();
    }
  }
}
