/*
 * Runs RealTmnStarterWorkflow for real on a single-thread coroutine scope, with a scripted child
 * in place of the transaction workflow, and reads the first output the starter emits. start()
 * builds the card-reader helper and an analytics proxy, launches the starter with a Suica payment
 * of 500 and collects the session's outputs into a queue. The test feeds two child outcomes
 * through start() and compares the TmnOutput each one produces.
 */
package com.squareup.tmn;

import static org.junit.Assert.assertEquals;

import com.squareup.analytics.Analytics;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderHubUtils;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.cardreader.lcr.CrsTmnBrandId;
import com.squareup.cardreader.lcr.TmnTransactionResult;
import com.squareup.log.ReaderEventLogger;
import com.squareup.log.ReaderSessionIds;
import java.lang.reflect.Proxy;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlowKt;
import org.junit.Test;
import shadow.com.squareup.workflow.LaunchWorkflowKt;
import shadow.com.squareup.workflow.RenderContext;
import shadow.com.squareup.workflow.StatelessWorkflow;
import shadow.com.squareup.workflow.Worker;
import shadow.com.squareup.workflow.WorkflowAction;

/**
 * The starter runs one transaction as its child: a completed one ends it, and a failed write that
 * the card may have taken (write-notify data) asks for Miryo with the balance and the amount.
 */
public class RealTmnStarterWorkflowTest {
  /** Stands for the transaction with the reader and the server: it ends as it is told. */
  private static final class Transaction
      extends StatelessWorkflow<TmnTransactionInput, TmnTransactionOutput, Unit>
      implements TmnTransactionWorkflow {
    /**
     * The output the worker emits once the starter asks for a payment.
     */
    private final TmnTransactionOutput output;

    Transaction(TmnTransactionOutput output) {
      this.output = output;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override public Unit render(TmnTransactionInput props, RenderContext context) {
      // Only a StartPayment action starts the worker; any other action emits nothing, so start()
      // would wait out its ten seconds and return null.
      if (props.getAction() == Action.StartPayment.INSTANCE) {
        Worker<TmnTransactionOutput> ends = new Worker<TmnTransactionOutput>() {
          @Override public Flow<TmnTransactionOutput> run() {
            return FlowKt.flowOf(output);
          }

          // Each render builds a new worker, so this identity check is false across renders.
          @Override public boolean doesSameWorkAs(Worker<?> other) {
            return other == this;
          }
        };
        // The worker's single value becomes this child's output, which the starter under test
        // turns into a TmnOutput.
        context.runningWorker(ends, "",
            out -> WorkflowAction.Companion.emitOutput((TmnTransactionOutput) out));
      }
      return Unit.INSTANCE;
    }
  }

  /**
   * Returns the first TmnOutput that arrives within ten seconds, or null if none does.
   */
  private static TmnOutput start(TmnTransactionOutput childOutput) throws Exception {
    CardReaderHub hub = new CardReaderHub();
    ReaderEventLogger logger = new ReaderEventLogger(null, null, hub, null, null, null, null, null,
        null, null, null);
    CardReaderHelper helper = new CardReaderHelper(hub, new ActiveCardReader(hub),
        new ReaderSessionIds(null), logger, new CardReaderHubUtils(hub));
    // Every Analytics call returns null, which suits void and object-returning methods; a proxy
    // method with a primitive return type would throw NullPointerException instead.
    Analytics analytics = (Analytics) Proxy.newProxyInstance(Analytics.class.getClassLoader(),
        new Class<?>[] {Analytics.class}, (proxy, method, args) -> null);
    RealTmnStarterWorkflow starter = new RealTmnStarterWorkflow(new Transaction(childOutput),
        helper, new EmoneyAnalyticsLogger(analytics));

    // One thread runs all the workflow work; the BlockingQueue hands the output from that thread
    // to the test thread.
    ExecutorService thread = Executors.newSingleThreadExecutor();
    CoroutineScope scope = CoroutineScopeKt.CoroutineScope(ExecutorsKt.from(thread));
    BlockingQueue<TmnOutput> outputs = new LinkedBlockingQueue<>();
    try {
      // The props flow holds one fixed input: a payment of 500 with the Suica brand and the
      // StartPayment action the child waits for.
      LaunchWorkflowKt.launchWorkflowIn(scope, starter, StateFlowKt.MutableStateFlow(
          new TmnInput(TmnTransactionType.Payment, CrsTmnBrandId.TMN_BRAND_ID_SUICA, 500L,
              Action.StartPayment.INSTANCE)), null, (sessionScope, session) -> {
            // Each output the session emits is queued; the caller reads only the first.
            FlowKt.launchIn(FlowKt.onEach(session.getOutputs(), (o, c) -> {
              outputs.add(o);
              return Unit.INSTANCE;
            }), sessionScope);
            return Unit.INSTANCE;
          });
      return outputs.poll(10, TimeUnit.SECONDS);
    } finally {
      // Cancelling the scope and stopping the thread run even on a timeout or failure, so no
      // workflow is left running into the next call.
      CoroutineScopeKt.cancel(scope, null);
      thread.shutdownNow();
    }
  }

  @Test public void completedTransactionEndsItAndAnUnsureWriteAsksForMiryo() throws Exception {
    // A successful child with no write-notify data ends the starter as Completed with that same
    // result.
    assertEquals(new TmnOutput.Completed(TmnTransactionResult.TMN_RESULT_SUCCESS),
        start(new TmnTransactionOutput.Completed(TmnTransactionResult.TMN_RESULT_SUCCESS, null)));

    // The first two numbers, 1200 and 500, are expected back in TmnErrorInMiryo in the same order;
    // the byte array does not appear in the output.
    RealTmnTransactionWorkflow.AfterWriteNotifyData written =
        new RealTmnTransactionWorkflow.AfterWriteNotifyData(1200, 500, new byte[] {7});
    // A card read error paired with write-notify data leads to Miryo rather than Completed.
    assertEquals(new TmnOutput.MiryoOutput.TmnErrorInMiryo(1200, 500),
        start(new TmnTransactionOutput.Completed(
            TmnTransactionResult.TMN_RESULT_CARD_READ_ERROR, written)));
  }
}
