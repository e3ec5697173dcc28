/*
 * Runs the split tender workflow on one executor thread and drives it through the screens it
 * renders. start builds the workflow with proxy stubs for the seller screen runner and analytics.
 * It launches the workflow with a 10.00 bill and collects each rendering, a map from layer to
 * screen, and each result into blocking queues. Tests take the next rendering with layer, read its
 * data, and send events through that screen's workflow handle. Each event leads to a new rendering
 * that must be polled before the next step. stop cancels the scope and shuts the thread down after
 * each test.
 */
package com.squareup.tenderpayment.separatetender;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.squareup.analytics.Analytics;
import com.squareup.container.PosLayering;
import com.squareup.payment.tender.BaseTender;
import com.squareup.payment.tender.TenderFactory_Factory;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.tenderpayment.separatetender.SeparateTender.SeparateTenderData;
import com.squareup.x2.MaybeX2SellerScreenRunner;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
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
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import shadow.com.squareup.workflow.LaunchWorkflowKt;
import shadow.com.squareup.workflow.legacy.Screen;

/**
 * The split tender screen: what an entered amount leaves to pay, a cancelled tender's amount
 * coming back to pay again, and the results the screen ends with.
 */
@RunWith(RobolectricTestRunner.class)
public class RealSeparateTenderV2WorkflowTest {
  private final ExecutorService thread = Executors.newSingleThreadExecutor();
  /**
   * The dispatcher runs every workflow step on the single thread above, which belongs to this test
   * instance.
   */
  private final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(ExecutorsKt.from(thread));
  /**
   * Each element is one whole rendering; a test takes one element per render it expects, so a
   * skipped poll leaves an older rendering at the head of the queue.
   */
  private final BlockingQueue<Map<PosLayering, ? extends Screen<?, ?>>> screens =
      new LinkedBlockingQueue<>();
  private final BlockingQueue<SeparateTenderResult> outputs = new LinkedBlockingQueue<>();
  /**
   * Amounts passed to removeCompletedTender on the stubbed runner, in call order.
   */
  private final List<Money> removedFromDisplay = new java.util.ArrayList<>();

  private static Money usd(long cents) {
    return new Money(cents, CurrencyCode.USD);
  }

  @SuppressWarnings("unchecked")
  private <T> T stub(Class<T> type) {
    // A dynamic proxy answers every method of the interface. Boolean methods return false and all
    // others return null, so a method returning another primitive type would throw when the null
    // is unboxed.
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (proxy, method, args) -> {
          // Records the first argument of removeCompletedTender, cast to Money.
          if (method.getName().equals("removeCompletedTender")) removedFromDisplay.add((Money) args[0]);
          return method.getReturnType() == boolean.class ? false : null;
        });
  }

  /** A bill of 10.00 with a 4.00 tender already taken, so at most 6.00 goes to the next one. */
  private void start(List<BaseTender> completed, long maxSplitAmount) {
    RealSeparateTenderV2Workflow workflow =
        new RealSeparateTenderV2Workflow(stub(MaybeX2SellerScreenRunner.class), stub(Analytics.class));
    // The same maxSplitAmount fills the first and fifth arguments, and the bill of 1000 cents is
    // the fourth.
    SeparateTenderInput input = new SeparateTenderInput(usd(maxSplitAmount), 4L, usd(0),
        usd(1000), usd(maxSplitAmount), completed);
    LaunchWorkflowKt.launchWorkflowIn(scope, workflow, StateFlowKt.MutableStateFlow(input), null,
        (sessionScope, session) -> {
          FlowKt.launchIn(FlowKt.onEach(session.getRenderingsAndSnapshots(), (r, c) -> {
            screens.add(r.getRendering());
            return Unit.INSTANCE;
          }), sessionScope);
          FlowKt.launchIn(FlowKt.onEach(session.getOutputs(), (o, c) -> {
            outputs.add(o);
            return Unit.INSTANCE;
          }), sessionScope);
          return Unit.INSTANCE;
        });
  }

  @After public void stop() {
    CoroutineScopeKt.cancel(scope, null);
    thread.shutdownNow();
  }

  @Test public void anEnteredAmountAndACancelledTenderSetWhatIsLeftToPay() throws Exception {
    // Builds a 4.00 cash tender through the generated factory, with every dependency null except
    // the currency; only createCash and build are called on it.
    BaseTender taken = TenderFactory_Factory.newInstance(null, null, null, null, null,
        CurrencyCode.USD, null, null, null, null, null, null, null, null, null, null, null, null,
        null, null).createCash(usd(400), usd(400)).build();
    // With 4.00 already taken from the 10.00 bill, 600 cents is the most the next tender may take.
    start(singletonList(taken), 600);
    Screen<?, ?> custom = layer(PosLayering.CARD);
    // Done starts disabled because no amount has been entered.
    assertFalse(data(custom).isDoneEnabled());

    // Entering 2.50 leaves 6.00 − 2.50 = 3.50 to pay and turns done on.
    send(custom, new SeparateTenderEvent.CustomAmountChanged(usd(250)));
    custom = layer(PosLayering.CARD);
    assertEquals(usd(350), data(custom).getAmountRemainingAfterAmountEntered());
    assertTrue(data(custom).isDoneEnabled());

    // Cancelling the taken tender gives its 4.00 back to what is left and to the most a tender
    // may take; the seller's display drops it too.
    send(custom, new SeparateTenderEvent.TenderToCancelSelected(taken));
    // Selecting a tender to cancel shows a confirmation on the DIALOG layer; that rendering must
    // be taken from the queue before the confirm event is sent through it.
    send(layer(PosLayering.DIALOG), SeparateTenderEvent.ConfirmedCancelTender.INSTANCE);
    custom = layer(PosLayering.CARD);
    // With the 4.00 back, 10.00 − 2.50 = 7.50 is left; the entered 2.50 is kept across the cancel.
    assertEquals(usd(750), data(custom).getAmountRemainingAfterAmountEntered());
    assertEquals(usd(1000), data(custom).getBillAmountRemaining());
    assertEquals(Collections.emptyList(), data(custom).getCompletedTenders());
    assertEquals(singletonList(usd(400)), removedFromDisplay);

    // Done ends the workflow. The result holds a list equal to one holding the tender taken at
    // start, together with the 2.50 entered.
    send(custom, SeparateTenderEvent.CustomAmountDoneSelected.INSTANCE);
    assertEquals(new SeparateTenderResult.CustomSplitEntered(singletonList(taken), usd(250)),
        outputs.poll(10, TimeUnit.SECONDS));
  }

  @Test public void theEvenSplitScreenGoesBackOrEndsWithTheSplitCount() throws Exception {
    start(Collections.emptyList(), 1000);
    // Choosing custom split turns the card to the even split state, and CancelSelected turns it
    // back to Splitting.
    send(layer(PosLayering.CARD), SeparateTenderEvent.CustomSplitSelected.INSTANCE);
    Screen<?, ?> even = layer(PosLayering.CARD);
    assertEquals(SeparateTender.CustomScreenState.EvenSplit.INSTANCE, data(even).getState());

    send(even, SeparateTenderEvent.CancelSelected.INSTANCE);
    Screen<?, ?> custom = layer(PosLayering.CARD);
    assertEquals(SeparateTender.CustomScreenState.Splitting.INSTANCE, data(custom).getState());

    // Choosing 3 ends the workflow with EvenSplitSelected, carrying the empty completed list and
    // the count of 3.
    send(custom, new SeparateTenderEvent.EvenSplitSelected(3L));
    assertEquals(new SeparateTenderResult.EvenSplitSelected(Collections.emptyList(), 3L),
        outputs.poll(10, TimeUnit.SECONDS));
  }

  /**
   * Takes the next rendering and returns its screen on the given layer, or null if that layer is
   * absent; if nothing arrives within ten seconds, poll returns null and get throws
   * NullPointerException.
   */
  private Screen<?, ?> layer(PosLayering layer) throws InterruptedException {
    return screens.poll(10, TimeUnit.SECONDS).get(layer);
  }

  private static SeparateTenderData data(Screen<?, ?> screen) {
    return (SeparateTenderData) screen.data;
  }

  /**
   * The cast lets the screen's workflow handle take separate-tender events; the event goes to the
   * running workflow, which then renders again.
   */
  @SuppressWarnings("unchecked")
  private static void send(Screen<?, ?> screen, SeparateTenderEvent event) {
    ((Screen<?, SeparateTenderEvent>) screen).workflow.sendEvent(event);
  }
}
