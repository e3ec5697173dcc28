/*
 * Records microphone audio on a dedicated high-priority thread and streams it in small chunks to
 * an audio filter, while reporting recorder state changes on the event bus. start() subscribes to
 * headset updates, creates the recorder thread and posts BackgroundWork to it. BackgroundWork
 * calls record() in a loop: each pass opens an AudioRecord, retries until it initializes, then
 * feeds 200-byte reads to the filter. After repeated empty reads it returns RESTART, and the next
 * pass counts as background recording. stop() clears running and drops the thread, and shouldRun()
 * then ends the loop. setState() posts each new state once, on the main thread.
 */
package com.squareup.wavpool.swipe;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.telephony.TelephonyManager;

import com.squareup.badbus.BadEventSink;
import com.squareup.crashnado.Crashnado;
import com.squareup.logging.RemoteLog;
import com.squareup.squarewave.AudioFilter;
import com.squareup.thread.executor.MainThread;

import io.reactivex.disposables.CompositeDisposable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.inject.Provider;

import shadow.timber.log.Timber;

public class MicRecorder implements Recorder {
    private static final int AUDIO_RECORD_BUFFER_MILLIS = 30 * 1000;
    /**
     * Internal buffer size passed to the AudioRecord constructor; with 16-bit mono this holds
     * 30000 samples, about 0.68 s at 44100 Hz.
     */
    private static final int AUDIO_RECORD_BUFFER_SIZE_BYTES = 60000;
    /**
     * If a single initialization attempt takes longer than this, the retry loop reports BLOCKED
     * without waiting for five failed attempts.
     */
    private static final long AUDIO_INIT_THRESHOLD_MS = 1000;

    /**
     * Number of milliseconds of audio to process at a time:
     */
    public static final int PROCESS_BUFFER_MILLIS = 100;
    /**
     * Number of bytes to stream through the entire system:
     */
    public static final int PROCESS_BUFFER_SIZE_BYTES = 200;

    /**
     * Sleep after each empty read; five empty reads in a row (about 1250 ms of sleeping) make
     * record() return RESTART.
     */
    private static final long EMPTY_BUFFER_DELAY_MS = 250;
    /**
     * RESTART and STOP_THREAD are the return values of record(); run() keeps calling record()
     * while it gets RESTART, passing that true back in as backgroundRecording.
     */
    private static final boolean RESTART = true;
    private static final boolean STOP_THREAD = false;

    /*
     * Only logs background recording events once every time period
     * when not explicitly posting analytics events:
     */
    private static final long REPORTING_RATE_LIMIT_MS = 15 * 1000 * 60L;

    private final Crashnado crashnado;
    private final Provider<Integer> sampleRateProvider;
    private final Provider<AudioFilter> audioFilterProvider;
    private final AndroidDeviceParams deviceParams;
    private final TelephonyManager telephonyManager;
    private final MainThread mainThread;
    private final BadEventSink bus;
    private final HeadsetConnectionListener headsetListener;

    /**
     * Written from the headset subscription and read on the recorder thread, hence volatile; until
     * the first update arrives it reports no mic input, so getRecordingState() gives
     * MISROUTED_AUDIO.
     */
    private volatile HeadsetConnectionState headsetConnectionState = new HeadsetConnectionState(false, false);
    private CompositeDisposable headsetDisposable = new CompositeDisposable();
    private final BackgroundWork backgroundWork;
    /**
     * A value of -1 means no background event has been reported yet; otherwise it holds the time
     * of the last reported one.
     */
    private long backgroundRecordingTimestamp = -1;
    /**
     * Set by start() and cleared by stop(); shouldRun() compares it with the current thread.
     */
    private volatile HandlerThread recorderThread;
    /**
     * Last state posted to the bus; setState() compares against it to skip repeats.
     */
    private volatile Recorder.State state = Recorder.State.STOPPED;
    private volatile boolean running;

    @SuppressWarnings("AndroidApiChecker")
    public MicRecorder(Crashnado crashnado, //
                       Provider<Integer> sampleRateProvider, //
                       Provider<AudioFilter> audioFilterProvider, //
                       AndroidDeviceParams deviceParams, //
                       MainThread mainThread, //
                       TelephonyManager telephonyManager, //
                       BadEventSink bus, //
                       HeadsetConnectionListener headsetListener) {
        this.crashnado = crashnado;
        this.sampleRateProvider = sampleRateProvider;
        this.deviceParams = deviceParams;
        this.mainThread = mainThread;
        this.telephonyManager = telephonyManager;
        this.audioFilterProvider = audioFilterProvider;
        this.bus = bus;
        this.headsetListener = headsetListener;

        this.backgroundWork = new BackgroundWork();

    }

    @Override
    public synchronized void start() {
        Timber.d("MicRecorder#start()");
        // A repeated start() while running returns early, so it adds no second subscription or
        // thread.
        if (running) return;

        headsetDisposable.add(headsetListener.onHeadsetStateChanged()
                .subscribe(headsetConnectionState -> {
                    this.headsetConnectionState = headsetConnectionState;
                }));

        // stop() nulls this field, so a non-null value here means an earlier thread was never
        // cleared.
        if (recorderThread != null) {
            throw new IllegalStateException("Improper disposal of recorderThread.");
        }

        recorderThread = new HandlerThread("Sq-MicRecorder", Process.THREAD_PRIORITY_URGENT_AUDIO);
        recorderThread.start();

        Handler backgroundHandler = new Handler(recorderThread.getLooper());

        Timber.d("Posting work to the recording thread...");
        // Must be set before the work is posted, or shouldRun() would be false on the first check
        // and record() would exit at once.
        running = true;
        backgroundHandler.removeCallbacks(backgroundWork);
        backgroundHandler.post(backgroundWork);
        // The reported state may be MISROUTED_AUDIO if no headset update has arrived yet; the
        // first non-empty read evaluates it again.
        setState(getRecordingState());
        Timber.d("Recording started.");
    }

    @Override
    public void stop() {
        Timber.d("MicRecorder#stop()");

        // Clearing ends the current headset subscription; a later start() adds a new one.
        headsetDisposable.clear();

        // The recorder thread sees this at its next shouldRun() check, leaves its loop, and
        // releases the AudioRecord in record()'s finally block.
        running = false;
        setState(Recorder.State.STOPPED);

        if (recorderThread != null) {
            // quit() ends the looper, but a run() already in progress continues until shouldRun()
            // turns false.
            recorderThread.quit();
            recorderThread = null;
        }
    }

    @Override
    public Recorder.State getRecordingState() {
        // The call state is checked first, so any non-idle call gives BLOCKED whatever the headset
        // state is.
        final int callState = telephonyManager.getCallState();
        if (callState != TelephonyManager.CALL_STATE_IDLE) {
            return Recorder.State.BLOCKED;
        }
        if (headsetConnectionState.hasMicInput) {
            return Recorder.State.READY;
        } else {
            return Recorder.State.MISROUTED_AUDIO;
        }
    }

    private void setState(Recorder.State state) {
        // BLOCKED is refined when no headset with a microphone is attached; for example, during a
        // call with nothing plugged in, listeners receive BLOCKED_NO_READER.
        if (state == State.BLOCKED
                && (!headsetConnectionState.connected
                || !headsetConnectionState.hasMicInput)) {
            state = State.BLOCKED_NO_READER;
        }
        // The comparison comes after the refinement, so BLOCKED and BLOCKED_NO_READER count as
        // different states.
        if (this.state == state) return;
        this.state = state;
        final Recorder.State s = state;
        // The bus is always posted from the main thread; the value is copied into the final local
        // s for the anonymous Runnable.
        mainThread.execute(new Runnable() {
            @Override
            public void run() {
                bus.post(s);
            }
        });
    }

    private class BackgroundWork implements Runnable {
        @Override
        public void run() {
            crashnado.prepareStack();
            reportRecordingEvent("started_recording_mic");
            // The first pass starts as a normal recording; only passes after a RESTART count as
            // background recording.
            boolean restart = STOP_THREAD;
            try {
                do restart = record(restart);
                while (restart);
            }
            finally {
                Timber.d("Record thread terminated.");
            }
            reportRecordingEvent("done_recording_mic");
        }

        /**
         * Returns RESTART only from the empty-read path; every other exit returns STOP_THREAD or
         * throws.
         */
        private boolean record(boolean backgroundRecording) {
            AudioRecord audioRecord;
            boolean signalFoundState;

            if (telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
                // Phone not idle. Don't bother.
                setState(Recorder.State.BLOCKED);
                return STOP_THREAD;
            }
            final int sampleRate = sampleRateProvider.get();
            // The provider returns -1 when no sample rate is configured; recording then stops
            // after reporting SAMPLE_RATE_UNSET.
            if (-1 == sampleRate) {
                setState(Recorder.State.SAMPLE_RATE_UNSET);
                return STOP_THREAD;
            }
            Timber.d("Recording at %dHz", sampleRate);
            audioRecord = null;
            signalFoundState = false;
            try {
                int retryCount = 0;
                // Builds an AudioRecord and leaves the loop only once it reports
                // STATE_INITIALIZED, sleeping 100 ms between attempts; the loop ends otherwise
                // only when shouldRun() turns false.
                for (;;) {
                    final long initialTimestamp = System.currentTimeMillis();
                    try {
                        audioRecord =
                                new AudioRecord(audioSource(), sampleRate, AudioFormat.CHANNEL_IN_MONO,
                                        AudioFormat.ENCODING_PCM_16BIT,
                                        AUDIO_RECORD_BUFFER_SIZE_BYTES);
                    }
                    catch (IllegalArgumentException exception) {
                        // AudioRecord may reject the parameters; log and retry.
                        Timber.i(exception, "sampleRate: %d", sampleRate);
                    }

                    if (!shouldRun()) {
                        return STOP_THREAD;
                    }
                    if (audioRecord != null) {
                        if (AudioRecord.STATE_INITIALIZED == audioRecord.getState()) {
                            break;
                        }
                        if (!running) {
                            // We're dying anyway.  No use retrying.
                            return STOP_THREAD;
                        }
                        audioRecord.release();
                        // After the fifth failed attempt (retryCount > 4), or after one slow
                        // attempt, it reports BLOCKED but still keeps retrying.
                        if (retryCount > 4
                                || System.currentTimeMillis() - initialTimestamp
                                > AUDIO_INIT_THRESHOLD_MS) {
                            backgroundRecordingEvent("evt_background_recording_init");
                            setState(State.BLOCKED);
                        }
                    }
                    ++retryCount;
                    Thread.sleep(PROCESS_BUFFER_MILLIS);
                }
                // Set before the filter is started, so the finally block calls finish() on every
                // exit after initialization succeeded.
                signalFoundState = true;
                audioFilterProvider.get().start(sampleRate);
                audioRecord.startRecording();
                Timber.d("Recording started.");
                ByteBuffer byteBuffer = null;
                int bytesRead;
                int emptyBuffers = 0;
                boolean firstBuffer = true;
                while (shouldRun()) {
                    final String allocateDirectError = "Unable to allocateDirect while recording";

                    try {
                        // Allocates a fresh direct buffer for each read: 200 bytes, which is 100
                        // little-endian 16-bit samples.
                        byteBuffer = ByteBuffer.allocateDirect(MicRecorder.PROCESS_BUFFER_SIZE_BYTES);
                        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                        bytesRead = audioRecord.read(byteBuffer, byteBuffer.capacity());
                    }
                    catch (Exception e) {
                        RemoteLog.w(e, allocateDirectError);
                        // A failed allocation or read counts as an empty read, so it feeds the
                        // empty-buffer count below.
                        bytesRead = 0;
                    }

                    if (bytesRead > 0) {
                        audioFilterProvider.get().process(byteBuffer, bytesRead);
                        emptyBuffers = 0;
                        if (firstBuffer) {
                            // Evaluated again on the first data, which can replace a BLOCKED state
                            // that the retry loop set.
                            setState(getRecordingState());
                            firstBuffer = false;
                        }
                    }
                    else {
                        // Try not to peg the CPU if no data is coming in.
                        Thread.sleep(EMPTY_BUFFER_DELAY_MS);
                        // The fifth consecutive empty read triggers a restart; any non-empty read
                        // resets the count to zero.
                        if (++emptyBuffers > 4) {
                            if (backgroundRecording) {
                                // Repeated empty reads on a restarted recording indicate
                                // that another application may hold the microphone:
                                backgroundRecordingEvent("evt_background_recording");
                                setState(Recorder.State.BLOCKED);
                            }
                            audioRecord.release();
                            // run() then calls record() again with backgroundRecording true, so
                            // further empty-read runs report the background event.
                            return RESTART;
                        }
                    }
                }
            }
            catch (Throwable t) {
                // Unchecked exceptions pass through unchanged; checked ones, such as
                // InterruptedException from the sleeps, are wrapped.
                if (t instanceof RuntimeException) {
                    throw (RuntimeException) t;
                }
                throw new RuntimeException(t);
            }
            finally {
                // Runs on every exit, including the early returns, so the AudioRecord and the
                // filter are always closed here.
                if (audioRecord != null) {
                    try {
                        audioRecord.release();
                    } catch (Throwable t) {
                        RemoteLog.w(t, "Ignoring exception from AudioRecord.release()");
                    }
                }
                if (signalFoundState) {
                    audioFilterProvider.get().finish();
                }
            }
            return STOP_THREAD;
        }

        private boolean shouldRun() {
            // The thread check makes work on a thread that is no longer the current recorderThread
            // stop, even if running is true again.
            return running && Thread.currentThread() == recorderThread;
        }

        private int audioSource() {
            return (deviceParams.useVoiceRecognition)
                    ? MediaRecorder.AudioSource.VOICE_RECOGNITION
                    : MediaRecorder.AudioSource.MIC;
        }

        private void backgroundRecordingEvent(String event) {
            final long currentTimestamp = System.currentTimeMillis();
            // The first event is always reported; later ones only once 15 minutes have passed, so
            // after a report at time t the next is possible only after t + 900000 ms.
            if (backgroundRecordingTimestamp < 0
                    || (backgroundRecordingTimestamp + REPORTING_RATE_LIMIT_MS
                    < currentTimestamp)) {
                backgroundRecordingTimestamp = currentTimestamp;
                Timber.d("Another application (%s) is recording in the background.", event);
                reportRecordingEvent(event);
            }
        }

        private void reportRecordingEvent(final String event) {
            // Posted through the main thread, the same as state changes.
            mainThread.execute(new Runnable() {
                @Override
                public void run() {
                    bus.post(new SwipeEvents.RecordingEvent(event));
                }
            });
        }
    }
}
