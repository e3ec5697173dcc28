/*
 * Checks that a Picasso load wrapped as a Single still emits its bitmap when a garbage collection
 * runs while the load is blocked. A request handler for the "logo" scheme holds the load on a
 * latch. The test subscribes, forces a collection and releases the latch. It then pumps the main
 * looper until the subscriber has a value or the retries run out.
 */
package com.squareup.util.picasso;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import java.io.IOException;
import java.time.Duration;
import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import rx.observers.TestSubscriber;
import rx.schedulers.Schedulers;
import shadow.com.squareup.picasso.Picasso;
import shadow.com.squareup.picasso.Request;
import shadow.com.squareup.picasso.RequestHandler;

/** A Picasso load as a Single. */
@RunWith(RobolectricTestRunner.class)
public class PicassoHelpersTest {
  @Test public void aLoadStillInFlightAtAGarbageCollectionDeliversItsBitmap() throws Exception {
    Bitmap logo = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
    CountDownLatch served = new CountDownLatch(1);
    Picasso picasso = new Picasso.Builder(RuntimeEnvironment.getApplication())
        .addRequestHandler(new RequestHandler() {
          @Override public boolean canHandleRequest(Request data) {
            return "logo".equals(data.uri.getScheme());
          }

          @Override public Result load(Request request, int networkPolicy) throws IOException {
            try {
              // Blocks the load's worker until the test counts down, which keeps the load in
              // flight across the forced collection; an interrupt is turned into an IOException so
              // the load fails instead of hanging.
              served.await();
            } catch (InterruptedException e) {
              throw new IOException(e);
            }
            return new Result(logo, Picasso.LoadedFrom.NETWORK);
          }
        })
        .build();
    TestSubscriber<Bitmap> subscriber = new TestSubscriber<>();
    PicassoHelpers.toSingle(picasso.load(Uri.parse("logo://cab7")), Schedulers.immediate())
        .subscribe(subscriber);

    // The referent is unreachable as soon as it is built, so a cleared reference proves that at
    // least one collection has run; the loop spins until then.
    WeakReference<Object> probe = new WeakReference<>(new Object());
    while (probe.get() != null) {
      System.gc();
    }
    served.countDown();
    // At most 100 rounds, each a 20 ms sleep for the background load and a 250 ms idle so
    // main-looper deliveries run; the loop stops as soon as a value arrives.
    for (int i = 0; i < 100 && subscriber.getOnNextEvents().isEmpty(); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }
    subscriber.assertValue(logo);
  }
}
