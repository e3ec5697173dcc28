package com.squareup.checkoutflow.emoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.squareup.checkoutflow.emoney.brandselection.EmoneyBrandSelectionScreen;
import com.squareup.checkoutflow.emoney.brandselection.RealEmoneyBrandSelectionWorkflow;
import com.squareup.checkoutflow.emoney.checkbalance.EmoneyCheckBalanceInput;
import com.squareup.checkoutflow.emoney.checkbalance.EmoneyCheckBalanceOutput;
import com.squareup.checkoutflow.emoney.checkbalance.EmoneyCheckBalanceWorkflow;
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
import shadow.com.squareup.workflow.RenderContext;
import shadow.com.squareup.workflow.Sink;
import shadow.com.squareup.workflow.Snapshot;
import shadow.com.squareup.workflow.StatelessWorkflow;
import shadow.com.squareup.workflow.WorkflowAction;
import shadow.com.squareup.workflow.legacy.Screen;
import shadow.com.squareup.workflow.legacy.WorkflowInput;

/**
 * The e-money step: the buyer picks a brand, or checks a Suica balance and comes back to the
 * brands; a restored flow resumes at the step it was on.
 */
public class EmoneyWorkflowTest {
  private static Money yen(long amount) {
    return new Money.Builder().amount(amount).currency_code(CurrencyCode.JPY).build();
  }

  /** Stands for the reader's balance check: shows what it was asked, and lets the test cancel it. */
  static final class CheckBalance extends
      StatelessWorkflow<EmoneyCheckBalanceInput, EmoneyCheckBalanceOutput, Screen<?, ?>>
      implements EmoneyCheckBalanceWorkflow {
    /**
     * The screen's key carries the brand's string form so the test can see which brand was
     * checked. Its data is a Runnable that sends the Cancel output through the action sink.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override public Screen<?, ?> render(EmoneyCheckBalanceInput props,
        RenderContext context) {
      Sink sink = context.makeActionSink();
      Runnable cancel = () -> sink.send(WorkflowAction.Companion.emitOutput(
          EmoneyCheckBalanceOutput.Cancel.INSTANCE));
      return new Screen<>(new Screen.Key<>("CheckBalance", props.getBrand().toString()), cancel,
          WorkflowInput.Companion.disabled());
    }
  }

  @Test public void balanceCheckReturnsToTheBrandsAndABrandEndsTheStep() throws Exception {
    // One thread runs every coroutine of the workflow. The queues hand results from that thread to
    // the test thread.
    ExecutorService thread = Executors.newSingleThreadExecutor();
    CoroutineScope scope = CoroutineScopeKt.CoroutineScope(ExecutorsKt.from(thread));
    BlockingQueue<Screen<?, ?>> screens = new LinkedBlockingQueue<>();
    BlockingQueue<Snapshot> snapshots = new LinkedBlockingQueue<>();
    BlockingQueue<EmoneyWorkflowOutput> outputs = new LinkedBlockingQueue<>();
    // The third amount, 20000 yen, is the one the Suica brand carries in the balance-check key
    // checked below.
    EmoneyWorkflowInput input = new EmoneyWorkflowInput(yen(500), yen(100), yen(20000));
    RealEmoneyWorkflow workflow =
        new RealEmoneyWorkflow(new RealEmoneyBrandSelectionWorkflow(), new CheckBalance());
    try {
      LaunchWorkflowKt.launchWorkflowIn(scope, workflow,
          StateFlowKt.MutableStateFlow(input),
          null, (sessionScope, session) -> {
            // Each rendering and its snapshot are added together, so the two queues stay in step.
            FlowKt.launchIn(FlowKt.onEach(session.getRenderingsAndSnapshots(), (r, c) -> {
              screens.add(r.getRendering());
              snapshots.add(r.getSnapshot());
              return Unit.INSTANCE;
            }), sessionScope);
            FlowKt.launchIn(FlowKt.onEach(session.getOutputs(), (o, c) -> {
              outputs.add(o);
              return Unit.INSTANCE;
            }), sessionScope);
            return Unit.INSTANCE;
          });

      // poll returns null after 10 seconds, so a missing screen fails here with a
      // NullPointerException instead of hanging the test.
      EmoneyBrandSelectionScreen brands =
          (EmoneyBrandSelectionScreen) screens.poll(10, TimeUnit.SECONDS).data;
      brands.getOnCheckBalance().invoke(Unit.INSTANCE);
      Screen<?, ?> checking = screens.poll(10, TimeUnit.SECONDS);
      // Drains one snapshot without checking it.
      snapshots.poll(10, TimeUnit.SECONDS);
      assertEquals(new EmoneyBrand.Suica(yen(20000)).toString(), checking.key.getValue());
      // Calling initialState directly with CheckBalance's snapshot returns that same singleton, so
      // a restored flow resumes at the balance check.
      assertSame(EmoneyWorkflowState.CheckBalance.INSTANCE,
          workflow.initialState(input, EmoneyWorkflowState.CheckBalance.INSTANCE.toSnapshot()));

      ((Runnable) checking.data).run();
      brands = (EmoneyBrandSelectionScreen) screens.poll(10, TimeUnit.SECONDS).data;
      assertEquals(0, outputs.size());
      ((EmoneyBrandSelectionScreen.BrandSelection.Enabled) brands.getBrandSelection()).getOnSelect()
          .invoke(EmoneyBrand.Id.INSTANCE);
      // Selecting Id from the enabled brand selection ends the step with SelectBrand carrying that
      // brand.
      assertEquals(new EmoneyWorkflowOutput.SelectBrand(EmoneyBrand.Id.INSTANCE),
          outputs.poll(10, TimeUnit.SECONDS));
    } finally {
      // The scope is cancelled first so its coroutines stop, and shutdownNow then interrupts
      // anything still running on the thread.
      CoroutineScopeKt.cancel(scope, null);
      thread.shutdownNow();
    }
  }
}
