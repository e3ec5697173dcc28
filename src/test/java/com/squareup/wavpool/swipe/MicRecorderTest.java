/*
 * Runs a MicRecorder against Robolectric's audio record, whose source yields the bytes 0, 1, 2 and
 * onward, and a filter that keeps every byte it is given. The test starts recording and waits
 * until three process buffers' worth has arrived. It then stops, waits for finish, and idles the
 * main looper so posted states are delivered. Last it checks the filter's start and finish calls,
 * the byte order and the states posted to the bus.
 */
package com.squareup.wavpool.swipe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.telephony.TelephonyManager;
import com.squareup.crashnado.Crashnado;
import com.squareup.squarewave.AudioFilter;
import com.squareup.thread.MainThreadModule;
import io.reactivex.Observable;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * The microphone's samples from the headset jack reach the audio filter in the order read, at the
 * device's sample rate; the filter is finished when recording stops, and the recorder's states go
 * to the bus.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MicRecorderTest {
  /**
   * The source is static in ShadowAudioRecord, so it is cleared after each test to keep it out of
   * others.
   */
  @After public void clearSource() {
    ShadowAudioRecord.clearSource();
  }

  @Test public void samplesReachTheFilterUntilRecordingStops() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_PHONE_STATE);
    // A one-element array so the source can advance the counter; the byte wraps from 127 to -128,
    // as the (byte) i cast does below.
    byte[] next = {0};
    ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
      @Override public int readInDirectBuffer(ByteBuffer buffer, int size, boolean blocking) {
        // Writes at absolute indices, leaving the buffer's position alone, and reports all size
        // bytes as read.
        for (int i = 0; i < size; i++) buffer.put(i, next[0]++);
        return size;
      }
    });
    // The filter is called from the recording thread while the test thread reads this list, hence
    // a copy-on-write list.
    List<String> filtered = new java.util.concurrent.CopyOnWriteArrayList<>();
    ByteArrayCollector samples = new ByteArrayCollector();
    CountDownLatch enough = new CountDownLatch(1);
    CountDownLatch finished = new CountDownLatch(1);
    AudioFilter filter = new AudioFilter() {
      @Override public void start(int sampleRate) {
        filtered.add("start " + sampleRate);
      }

      @Override public void process(ByteBuffer buffer, int byteCount) {
        samples.add(buffer, byteCount);
        // Releases the test once at least three process buffers' worth of bytes has been
        // collected.
        if (samples.size() >= 3 * MicRecorder.PROCESS_BUFFER_SIZE_BYTES) enough.countDown();
      }

      @Override public void finish() {
        filtered.add("finish");
        finished.countDown();
      }
    };
    List<Object> posted = new ArrayList<>();
    // Every call on this Crashnado goes to a handler that does nothing and returns null.
    Crashnado crashnado = (Crashnado) Proxy.newProxyInstance(Crashnado.class.getClassLoader(),
        new Class<?>[] {Crashnado.class}, (p, m, a) -> null);
    // The sample-rate supplier gives 44100, which is the rate the filter's start is expected to
    // report.
    MicRecorder recorder = new MicRecorder(crashnado, () -> 44100, () -> filter,
        new AndroidDeviceParams(44100, 48000, true, 1f),
        MainThreadModule.INSTANCE.provideAndroidMainThread(),
        app.getSystemService(TelephonyManager.class), posted::add,
        () -> Observable.just(new HeadsetConnectionState(true, true)));

    recorder.start();
    assertTrue(enough.await(5, TimeUnit.SECONDS));
    recorder.stop();
    assertTrue(finished.await(5, TimeUnit.SECONDS));
    // The recorder's states go to the bus through the main thread, so the looper is idled before
    // they are checked.
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(List.of("start 44100", "finish"), filtered);
    byte[] first = new byte[3 * MicRecorder.PROCESS_BUFFER_SIZE_BYTES];
    // Expected bytes are 0, 1, 2 and onward with the same wrap as the source: index 128 becomes
    // -128.
    for (int i = 0; i < first.length; i++) first[i] = (byte) i;
    assertArrayEquals(first, samples.first(first.length));
    assertTrue(posted.contains(Recorder.State.READY));
    assertEquals(Recorder.State.STOPPED, lastState(posted));
  }

  /**
   * Gives the last Recorder.State among the posted objects, skipping other types, or null if there
   * is none.
   */
  private static Object lastState(List<Object> posted) {
    Object last = null;
    for (Object o : posted) if (o instanceof Recorder.State) last = o;
    return last;
  }

  /** The bytes the filter was given, in order. */
  private static final class ByteArrayCollector {
    private final java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();

    synchronized void add(ByteBuffer buffer, int count) {
      // Absolute gets, so the buffer's position is not moved.
      for (int i = 0; i < count; i++) out.write(buffer.get(i));
    }

    synchronized int size() {
      return out.size();
    }

    synchronized byte[] first(int count) {
      // copyOf pads with zeros if fewer than count bytes were collected.
      return java.util.Arrays.copyOf(out.toByteArray(), count);
    }
  }
}
