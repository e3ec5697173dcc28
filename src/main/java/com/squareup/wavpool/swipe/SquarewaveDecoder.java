/*
 * Receives audio buffers, passes them to a SampleFeeder, and reacts to each carrier detect from
 * the EventDataForwarder by queueing the captured Signal for demodulation on decoderExecutor. Each
 * background decode demodulates the signal, picks a SignalFound.Decision in decide/handleR4Signal,
 * posts the matching event to SwipeBus or BadEventSink on the main thread, and logs a
 * ReaderCarrierDetectEvent with timing. start() registers the carrier listener, re-arms the
 * one-time legacy reader type update and subscribes to headset state; finish() waits for running
 * decodes and then undoes those steps. R4 decisions also depend on the previous R4 signal, which
 * is kept across decodes.
 */
package com.squareup.wavpool.swipe;

import com.squareup.badbus.BadEventSink;
import com.squareup.cardreader.CardReaderId;
import com.squareup.crashnado.Crashnado;
import com.squareup.logging.RemoteLog;
import com.squareup.logging.SwipeEventLogger;
import com.squareup.protos.client.bills.CardData;
import com.squareup.protos.logging.events.swipe_experience.ReaderCarrierDetectEvent;
import com.squareup.protos.logging.events.swipe_experience.SignalFound;
import com.squareup.squarewave.AudioFilter;
import com.squareup.squarewave.EventDataForwarder;
import com.squareup.squarewave.SampleFeeder;
import com.squareup.squarewave.Signal;
import com.squareup.squarewave.SignalDecoder;
import com.squareup.squarewave.decode.DemodResult;
import com.squareup.squarewave.gum.SampleProcessor;
import com.squareup.thread.executor.MainThread;

import io.reactivex.disposables.CompositeDisposable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import shadow.com.squareup.Card;
import shadow.timber.log.Timber;

/**
 * {@link AudioFilter} that extracts signals through Squarewave decoding
 * pipeline.
 */
public class SquarewaveDecoder implements AudioFilter, EventDataForwarder.OnCarrierDetectedListener {
  private final SignalDecoder decoder;
  private final BadEventSink bus;
  private final SwipeBus swipeBus;
  private final SampleFeeder sampleFeeder;
  private final EventDataForwarder eventDataForwarder;
  private final ExecutorService decoderExecutor;
  private final SampleProcessor sampleProcessor;
  private final SwipeEventLogger logger;
  private final Crashnado crashnado;
  private final ReaderTypeProvider readerType;
  private final CardReaderId cardReaderId;

  /**
   * Futures of queued or running decodes; entries are pruned by clearPendingAndDoneTasks before
   * each new submission and during finish().
   */
  private final LinkedList<Future<?>> pendingTasks;
  private final MainThread mainThread;
  /**
   * Pending delayed failure posted for a failed R4_FAST decode; non-null only until it is
   * cancelled or replaced, so a later signal can withdraw it.
   */
  private Runnable delayedSwipeFailedPost;

  /** State of whether we should notify swipeBus with events. */
  private final HeadsetConnectionListener headsetListener;
  /**
   * Starts as disconnected, so every decision is dropped in applyDecision until the headset stream
   * reports a connected reader.
   */
  private HeadsetConnectionState headsetConnectionState =
      new HeadsetConnectionState(false/*headsetConnected*/, false/*readerConnected*/);
  private CompositeDisposable headsetDisposable = new CompositeDisposable();

  /**
   * Set in start() so that only the first successful demod after each start updates the
   * SampleProcessor's legacy reader type.
   */
  private boolean shouldSetLegacyReaderType;
  /**
   * Last R4 signal seen on the decoder thread; handleR4Signal compares against it, and any non-R4
   * signal resets it to null.
   */
  private SqLinkSignal previousR4Signal;

  public SquarewaveDecoder(Crashnado crashnado, BadEventSink bus, SwipeBus swipeBus,
      MainThread mainThread, SampleFeeder sampleFeeder, SignalDecoder decoder,
      ExecutorService decoderExecutor, SampleProcessor sampleProcessor,
      EventDataForwarder eventDataForwarder, SwipeEventLogger logger,
      ReaderTypeProvider readerType, CardReaderId cardReaderId,
      HeadsetConnectionListener headsetListener) {
    this.crashnado = crashnado;
    this.bus = bus;
    this.swipeBus = swipeBus;
    this.sampleFeeder = sampleFeeder;
    this.decoder = decoder;
    this.decoderExecutor = decoderExecutor;
    this.sampleProcessor = sampleProcessor;
    this.eventDataForwarder = eventDataForwarder;
    this.logger = logger;
    this.mainThread = mainThread;
    this.readerType = readerType;
    this.cardReaderId = cardReaderId;
    this.pendingTasks = new LinkedList<>();
    this.headsetListener = headsetListener;
  }

  @Override public void start(int sampleRate) {
    eventDataForwarder.setOnCarrierDetectedListener(this);
    sampleFeeder.start(sampleRate);
    shouldSetLegacyReaderType = true;
    // The subscription is kept in headsetDisposable so finish() can end it; each emission replaces
    // the whole state object read by applyDecision.
    headsetDisposable.add(headsetListener.onHeadsetStateChanged()
        .subscribe(connectionState -> headsetConnectionState = connectionState));
  }

  @Override public void process(ByteBuffer buffer, int len) {
    sampleFeeder.process(buffer, len);
  }

  @Override public void finish() {
    blockAndFinishWork();
    cancelDelayedSwipeFailedPost();
    sampleFeeder.finish();
    eventDataForwarder.setOnCarrierDetectedListener(null);
    // clear() rather than dispose() leaves the container usable, so a later start() can subscribe
    // again.
    headsetDisposable.clear();
  }

  /**
   * Wait for pending signals to finish processing before continuing.
   * Safe to call more than once.
   */
  private void blockAndFinishWork() {
    // call once to avoid waiting for tasks we can easily cancel
    clearPendingAndDoneTasks();
    // After the first pass only decodes that were already running remain, because cancel(false)
    // removes every queued one; get() blocks until each of those finishes.
    for (Future<?> future : pendingTasks) {
      if (!future.isCancelled()) {
        try {
          future.get(); // throws an exception if an exception was thrown during processing
        } catch (Exception e) {
          // Any failure from get(), including interruption, propagates out of finish() wrapped in
          // RuntimeException.
          throw new RuntimeException(e);
        }
      }
    }
    clearPendingAndDoneTasks();
  }

  /**
   * If we have a delayed failed swipe that hasn't posted (yet), cancel it.
   */
  private void cancelDelayedSwipeFailedPost() {
    if (delayedSwipeFailedPost != null) {
      mainThread.cancel(delayedSwipeFailedPost);
      delayedSwipeFailedPost = null;
    }
  }

  /**
   * Process a carrier detect by decoding the signal on the decoderExecutor.
   */
  @Override public void onCarrierDetect(final Signal signal) {
    // Besides dropping finished futures, this cancels decodes that have not started yet, so a new
    // carrier detect replaces signals still waiting in the queue.
    clearPendingAndDoneTasks(); // remove completed tasks

    Future<?> future = decoderExecutor.submit(() -> {
      // prepareStack() runs on the decoder thread before decoding so the decode is wrapped in the
      // crash handler's preparation for that thread.
      crashnado.prepareStack();
      decodeSignalInBackground(signal);
    });

    pendingTasks.add(future);
  }

  private void clearPendingAndDoneTasks() {
    ListIterator<Future<?>> futureListIterator = pendingTasks.listIterator();
    while (futureListIterator.hasNext()) {
      Future<?> future = futureListIterator.next();

      if (future.isDone()) {
        futureListIterator.remove();
      } else {
        // cancel(false) succeeds only for a task that has not started; a running task is left in
        // the list and not interrupted.
        boolean removeFuture = future.cancel(false);
        if (removeFuture) {
          futureListIterator.remove();
        }
      }
    }
  }

  /**
   * RuntimeExceptions, including the IllegalStateException from an unknown R4 packet type, are
   * logged here, so no decision is applied and no event is logged for that signal.
   */
  private void decodeSignalInBackground(Signal signal) {
    try {
      decodeInBackgroundThrowing(signal);
    } catch (RuntimeException e) {
      String msg = getStackTraceString(e);
      Timber.d("Error decoding: %s", msg);

      RemoteLog.w(e, "Error processing swipe");
    }
  }

  /**
   * Return a string representing the stack trace that caused the exception, if the stack trace is
   * not associated with an UnknownHostException which is spurious and human-indecipherible.
   */
  public static String getStackTraceString(Throwable e) {
    if (e == null) {
      return "";
    }

    // Walks the whole cause chain; for example a RuntimeException caused by an
    // UnknownHostException yields an empty string, as does a null argument.
    Throwable rCause = e;
    while (rCause != null) {
      if (rCause instanceof UnknownHostException) {
        return "";
      }
      rCause = rCause.getCause();
    }

    StringWriter sWriter = new StringWriter();
    PrintWriter pWriter = new PrintWriter(sWriter);
    e.printStackTrace(pWriter);
    pWriter.flush();
    return sWriter.toString();
  }

  private void decodeInBackgroundThrowing(Signal signal) {
    // currentTimeMillis() is used when judging R4 signals against the previous one.
    long currentMillis = System.currentTimeMillis();

    long nanosAtStartOfDecode = System.nanoTime(); // used for timing how long an operation takes

    // Queued on the main thread rather than run here, so the delayed failure is cancelled on the
    // same thread that schedules and runs it.
    mainThread.execute(this::cancelDelayedSwipeFailedPost); // this signal arrived, don't post a delayed failed signal

    // Demodulate, decide what to do and apply that decision
    final DemodResult r = decode(signal);
    final SignalFound.Decision decision = decide(currentMillis,
        r,
        signal.signalFoundBuilder,
        signal.eventBuilder.carrier_detect_info.is_early_packet);
    applyDecision(decision, r);

    // Nanoseconds to microseconds: for example 3,500,000 ns elapsed gives dUs = 3500, which feeds
    // the logged duration.
    int dUs = (int) ((System.nanoTime() - nanosAtStartOfDecode) / 1000);
    logEvent(signal, decision, dUs);
  }

  protected DemodResult decode(Signal signal) {
    DemodResult r = decoder.decode(signal);
    // The signal is zeroized right after demodulation; later steps read only the builders attached
    // to it and the DemodResult.
    signal.zeroize();

    if (shouldSetLegacyReaderType && r.isSuccessfulDemod()) {
      sampleProcessor.setLegacyReaderType(signal.signalFoundBuilder.reader_type);
      shouldSetLegacyReaderType = false;
    }

    return r;
  }

  //////////////////////////////////
  // The decision of how to handle each received signal is consolidated here,
  // for clarity and testability.
  ///////////////////////////////////

  private SignalFound.Decision decide(long currentMillis, DemodResult r,
      SignalFound.Builder signalFoundBuilder, boolean isEarlyPacket) {
    // Checks run in order and the first match wins: R6 readers ignore every signal, then
    // unsuccessful demods that look like noise are dropped before link type matters.
    if (readerType.getReaderType() == CardData.ReaderType.R6) {
      return SignalFound.Decision.IGNORED_NO_ACTION;
    }
    if (!r.isSuccessfulDemod() && r.isProbablyNoise()) {
      return SignalFound.Decision.IGNORED_NOISE;
    }

    SignalFound.LinkType linkType = signalFoundBuilder.link_type;
    // Falls back to the classifier's link type when the decoder reported UNKNOWN_SIGNAL, so a
    // classified R4 signal still takes the R4 path.
    if (linkType == SignalFound.LinkType.UNKNOWN_SIGNAL) {
      linkType = signalFoundBuilder.classified_link_type;
    }

    if (linkType != SignalFound.LinkType.R4_FAST && linkType != SignalFound.LinkType.R4_SLOW) {
      previousR4Signal = null; // guard against any stored R4 signals influencing our judgement

      // An early packet that is not an O1 flash error is ignored even when it demodulated to a
      // card.
      if (isEarlyPacket && signalFoundBuilder.packet_type != SignalFound.PacketType.O1_FLASH_ERROR) {
        // Timing is right for a flash error but it's not a flash error packet; we don't know
        // what it is.  Could be a card data packet. For now, just ignore it.
        return SignalFound.Decision.IGNORED_NO_ACTION;
      } else if (r.isSuccessfulDemod() && r.isActivelyIgnored()) {
        return SignalFound.Decision.IGNORED_NO_ACTION;
      } else if (signalFoundBuilder.packet_type == SignalFound.PacketType.O1_FLASH_ERROR) {
        return SignalFound.Decision.DEAD_READER;
      } else if (r.isSuccessfulDemod() && r.hasCard()) {
        return SignalFound.Decision.SWIPE_SUCCESS;
      } else {
        return SignalFound.Decision.SWIPE_FAILED;
      }
    } else {
      return handleR4Signal(currentMillis, r, signalFoundBuilder, linkType);
    }
  }

  private SignalFound.Decision handleR4Signal(long currentMillis, DemodResult r,
      SignalFound.Builder signalFoundBuilder, SignalFound.LinkType linkType) {
    final SqLinkSignal sqLinkSignal =
        new SqLinkSignal(r, signalFoundBuilder, linkType, currentMillis);

    // The comparison uses the previous R4 signal, and previousR4Signal is replaced right after
    // regardless of the decision, including DELAYED_FAILED.
    final boolean shouldIgnore = sqLinkSignal.shouldBeIgnored(previousR4Signal);
    previousR4Signal = sqLinkSignal;

    final SignalFound.Decision decision;
    // A failed R4_FAST demod always becomes DELAYED_FAILED, even when shouldIgnore is true; a
    // failed R4_SLOW becomes SWIPE_FAILED unless ignored.
    if (!r.isSuccessfulDemod() && linkType == SignalFound.LinkType.R4_FAST) {
      // FastR4 failed decode, need to wait for slow version
      decision = SignalFound.Decision.DELAYED_FAILED;
    } else if (shouldIgnore) {
      // Otherwise ignore it
      decision = SignalFound.Decision.IGNORED_NO_ACTION;
    } else if (!r.isSuccessfulDemod()) {
      decision = SignalFound.Decision.SWIPE_FAILED;
    } else if (r.isActivelyIgnored()) {
      decision = SignalFound.Decision.IGNORED_NO_ACTION;
    } else {
      switch (signalFoundBuilder.packet_type) {
        case R4_BLANK:
          decision = SignalFound.Decision.IGNORED_NO_ACTION;
          break;
        case R4_AWAKE:
          decision = SignalFound.Decision.IGNORED_NO_ACTION;
          break;
        case R4_DEAD:
          decision = SignalFound.Decision.DEAD_READER;
          break;
        case R4_CARD_DATA:
          decision = r.hasCard()
              ? SignalFound.Decision.SWIPE_SUCCESS
              : SignalFound.Decision.SWIPE_FAILED;
          break;
        default:
          // Any other packet type on a successfully demodulated R4 signal ends the decode here via
          // the exception handled in decodeSignalInBackground.
          throw new IllegalStateException("Unexpected packet type: "
              + signalFoundBuilder.packet_type);
      }
    }
    return decision;
  }

  private void applyDecision(final SignalFound.Decision decision, final DemodResult r) {
    // Runs on the main thread, so reading headsetConnectionState, posting events and touching
    // delayedSwipeFailedPost all happen there.
    mainThread.execute(() -> {
      // Decisions made while no reader is connected are dropped entirely, including DEAD_READER
      // and DELAYED_FAILED.
      if (!headsetConnectionState.isReaderConnected()) {
        Timber.d("Demodulated signal with %s, but headset not attached. Ignoring.", decision);
        return;
      }

      switch (decision) {
        case SWIPE_SUCCESS:
          boolean hasTrack1Data = r.hasTrack1Data();
          boolean hasTrack2Data = r.hasTrack2Data();
          Card card = r.getCard();
          swipeBus.post(new SwipeEvents.SuccessfulSwipe(cardReaderId, card, hasTrack1Data,
              hasTrack2Data));
          break;
        case SWIPE_FAILED:
          swipeBus.post(SwipeEvents.FailedSwipe.fromDemodResult(r));
          break;
        case DELAYED_FAILED:
          // Allow later signals inside this timeout to cancel it;
          // if it hasn't been cancelled after this time, assume there won't be
          // a later (SLOW) signal, so we should return a failure.
          delayedSwipeFailedPost = () -> {
            DemodResult failed = DemodResult.failedDemod();
            swipeBus.post(SwipeEvents.FailedSwipe.fromDemodResult(failed));
          };
          mainThread.executeDelayed(delayedSwipeFailedPost, 1885L);
          bus.post(new SwipeEvents.WaitingForR4SlowSignal());
          break;
        case IGNORED_NOISE:
        case IGNORED_NO_ACTION:
          // Do nothing :)
          break;
        case DEAD_READER:
          bus.post(new SwipeEvents.ContactSupport());
          break;
        default:
          throw new IllegalArgumentException("Unknown decision: " + decision);
      }
    });
  }

  //////////////////
  // Event logging
  //////////////////

  private void logEvent(Signal signal, SignalFound.Decision decision, int dUs) {
    // R4 blank packets are never logged.
    if (signal.signalFoundBuilder.packet_type == SignalFound.PacketType.R4_BLANK) {
      return;
    }

    ReaderCarrierDetectEvent event = buildEventLog(signal, decision, dUs);
    logger.logReaderCarrierDetectEvent(event);
  }

  protected ReaderCarrierDetectEvent buildEventLog(Signal signal, SignalFound.Decision decision,
      int dUs) {
    SignalFound.Builder signalFoundBuilder = signal.signalFoundBuilder;

    // Signal length in microseconds plus a fixed 50 plus decode time: for example 4410 samples at
    // 44100 Hz gives 100000, and with dUs = 2000 the result is 102050.
    signalFoundBuilder.signal_start_to_decision_duration_in_us =
        (int) (signal.eventBuilder.carrier_detect_info.num_samples.intValue() * 1_000_000f
            / signalFoundBuilder.sample_rate.intValue())
            + 50 + dUs;
    signalFoundBuilder.decision = decision;

    ReaderCarrierDetectEvent.Builder event = signal.eventBuilder;
    // The signal's own builders are filled in and built, so the event carries the decision and
    // duration written just above.
    event.signal_found = signalFoundBuilder.build();
    return event.build();
  }

  /* Visible for testing only */
  void testApplyDecision(SignalFound.Decision decision, DemodResult result) {
    applyDecision(decision, result);
  }
}
