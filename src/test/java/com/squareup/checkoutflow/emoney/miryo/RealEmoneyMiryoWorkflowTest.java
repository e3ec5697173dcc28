/*
 * Runs RealEmoneyMiryoWorkflow with a TmnObservablesHelper whose only emitting stream is the
 * display-request subject the test pushes into. A waiting message moves the processing screen to
 * ReadyForTap, and a following retap-waiting message moves it to MiryoError and emits Restart.
 * After tryMiryo, a success result message ends the flow with MoneyMoved. Renderings arrive as
 * layer maps whose BODY entry carries an EmoneyPaymentProcessingScreen. state() takes one
 * rendering per call, so the assertions must follow rendering order. The workflow runs in a
 * single-thread coroutine scope that finally cancels.
 */
package com.squareup.checkoutflow.emoney.miryo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.lcr.CrsTmnMessage;
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingScreen;
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingScreen.ScreenState;
import com.squareup.checkoutflow.selecttender.tenderoption.EmoneyBrand;
import com.squareup.container.PosLayering;
import com.squareup.dipper.events.TmnEvent;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.tmn.TmnObservablesHelper;
import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;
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
import shadow.com.squareup.workflow.LaunchWorkflowKt;
import shadow.com.squareup.workflow.legacy.Screen;

/** Miryo: the reader's messages move the flow, a result ends it, anything else asks again. */
public class RealEmoneyMiryoWorkflowTest {
  /**
   * ReplaySubject replays every pushed event to any later subscriber, so events reach the workflow
   * even if it subscribes after onNext. It is the workflow's only source of display requests.
   */
  private final ReplaySubject<TmnEvent.OnTmnDisplayRequestEvent> display = ReplaySubject.create();

  @Test public void readerMessagesDriveTheScreensAndTheResultEndsIt() throws Exception {
    ExecutorService thread = Executors.newSingleThreadExecutor();
    CoroutineScope scope = CoroutineScopeKt.CoroutineScope(ExecutorsKt.from(thread));
    BlockingQueue<Map<PosLayering, ? extends Screen<?, ?>>> screens = new LinkedBlockingQueue<>();
    BlockingQueue<EmoneyMiryoOutput> outputs = new LinkedBlockingQueue<>();
    Money yen = new Money.Builder().amount(500L).currency_code(CurrencyCode.JPY).build();
    // 500 yen fills every money slot, and the brand is Suica limited to the same 500.
    EmoneyMiryoInput input = new EmoneyMiryoInput(yen, new EmoneyBrand.Suica(yen), yen, false, true);
    try {
      // The drawable factory returns a plain opaque black ColorDrawable for any context.
      LaunchWorkflowKt.launchWorkflowIn(scope,
          new RealEmoneyMiryoWorkflow(helper(), context -> new ColorDrawable(0xff000000)),
          StateFlowKt.MutableStateFlow(input), null, (sessionScope, session) -> {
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

      // Without the unresolved screen the flow starts by checking the result.
      assertSame(ScreenState.Processing.CheckingBalance.INSTANCE, state(screens));

      // A waiting message moves the screen to ReadyForTap.
      display.onNext(event(CrsTmnMessage.TMN_MSG_WAITING));
      assertTrue(state(screens) instanceof ScreenState.ReadyForTap);

      // A message that is no result shows the unresolved error and restarts on the reader.
      display.onNext(event(CrsTmnMessage.TMN_MSG_RETAP_WAITING));
      // Restart is emitted as an output, and the MiryoError rendering follows it.
      assertSame(EmoneyMiryoOutput.Restart.INSTANCE, outputs.poll(10, TimeUnit.SECONDS));
      ScreenState.MiryoError error = (ScreenState.MiryoError) state(screens);
      // The error carries the input amount as its previous balance. Its HasAttemptedMiryo
      // interactions expose tryMiryo, which emits StartMiryoOnReader.
      assertEquals(yen, error.getPreviousBalance());
      ((ScreenState.MiryoError.MiryoInteractions.HasAttemptedMiryo) error.getMiryoInteractions())
          .getTryMiryo().invoke(Unit.INSTANCE);
      assertSame(EmoneyMiryoOutput.StartMiryoOnReader.INSTANCE, outputs.poll(10, TimeUnit.SECONDS));

      // A success result ends the flow with MoneyMoved wrapping the same event, compared through
      // equals.
      TmnEvent.OnTmnDisplayRequestEvent success = event(CrsTmnMessage.TMN_MSG_MIRYO_RESULT_SUCCESS);
      display.onNext(success);
      assertEquals(new EmoneyMiryoOutput.MoneyMoved(success), outputs.poll(10, TimeUnit.SECONDS));
    } finally {
      CoroutineScopeKt.cancel(scope, null);
      thread.shutdownNow();
    }
  }

  /**
   * Waits up to ten seconds for the next rendering and unwraps the screen state from the BODY
   * layer. A timeout leaves layers null, and the get call throws.
   */
  private static ScreenState state(BlockingQueue<Map<PosLayering, ? extends Screen<?, ?>>> screens)
      throws InterruptedException {
    Map<PosLayering, ? extends Screen<?, ?>> layers = screens.poll(10, TimeUnit.SECONDS);
    return ((EmoneyPaymentProcessingScreen) layers.get(PosLayering.BODY).data).getScreenState();
  }

  /**
   * Every event comes from the same BLE reader with id 1 and carries the same two amount strings;
   * only the message differs.
   */
  private static TmnEvent.OnTmnDisplayRequestEvent event(CrsTmnMessage message) {
    CardReaderInfo reader =
        new CardReaderInfo(new CardReaderId(1), CardReaderInfo.ConnectionType.BLE, "R", "R");
    return new TmnEvent.OnTmnDisplayRequestEvent(reader, message, "500", "1000");
  }

  /**
   * Every stream except display requests is Observable.never(), so nothing else can move the
   * workflow.
   */
  private TmnObservablesHelper helper() {
    return new TmnObservablesHelper() {
      @Override public Observable<TmnEvent.OnTmnDisplayRequestEvent> getDisplayRequestObservable() {
        return display;
      }

      @Override public Observable<TmnEvent.OnTmnAuthRequest> getTmnAuthRequest() {
        return Observable.never();
      }

      @Override public Observable<TmnEvent.OnTmnAudioRequestEvent> getAudioRequestObservable() {
        return Observable.never();
      }

      @Override public Observable<TmnEvent.OnTmnDataToTmnEvent> getOnTmnDataToTmnObservable() {
        return Observable.never();
      }

      @Override public Observable<TmnEvent.OnTmnCompletionEvent> getOnTmnCompletionObservable() {
        return Observable.never();
      }

      @Override public Observable<TmnEvent.OnTmnWriteNotify> getOnTmnWriteNotifyObservable() {
        return Observable.never();
      }
    };
  }
}
