/*
 * Drives a measured and laid-out signature view with synthetic touches, then checks the listener
 * calls, the stroke points, the drawn bitmap, the JSON round trip, the scaling after a save and
 * restore into a larger view, and clearing. Each view built by view() shares one listener log,
 * heard. save() and restoreInto() carry the state through a real Parcel under the id that both
 * set.
 */
package com.squareup.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * A stroke drawn on the signature view is signed, drawn into the bitmap and kept in the
 * signature's JSON; it survives the view's saved state and is scaled to a new size; clearing
 * forgets it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignatureViewTest {
  /**
   * Listener calls in arrival order, as "started", "signed" or "cleared"; every view a test builds
   * appends here.
   */
  private final List<String> heard = new ArrayList<>();

  private SignatureView view(int width, int height) {
    SignatureView view = new SignatureView(RuntimeEnvironment.getApplication(), null);
    // Each bitmap the view asks for is a new ARGB_8888 one of the requested size, so inked() can
    // read its pixels.
    view.setBitmapProvider((w, h) -> Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
    view.setListener(new SignatureView.SignatureStateListener() {
      @Override public void onStartedSigning() {
        heard.add("started");
      }

      @Override public void onSigned() {
        heard.add("signed");
      }

      @Override public void onClearedSignature() {
        heard.add("cleared");
      }
    });
    // EXACTLY specs and a layout at the origin fix the size before any touch; the JSON later
    // records 200 as the width of this 200-wide view.
    view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    view.layout(0, 0, width, height);
    return view;
  }

  private static void touch(SignatureView view, int action, float x, float y) {
    long now = SystemClock.uptimeMillis();
    // Down time and event time are the same instant. onTouchEvent handles the event before it
    // returns, so the event can be recycled straight after.
    MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
    view.onTouchEvent(event);
    event.recycle();
  }

  @Test public void aStrokeIsSignedDrawnKeptAndCleared() {
    SignatureView view = view(200, 100);
    assertFalse(view.canBeCleared());
    assertNull(view.getSignatureRenderer());

    // Down, two moves and up make one stroke of four points, and the last point is the up position
    // (150, 80).
    touch(view, MotionEvent.ACTION_DOWN, 10, 10);
    touch(view, MotionEvent.ACTION_MOVE, 50, 40);
    touch(view, MotionEvent.ACTION_MOVE, 90, 60);
    touch(view, MotionEvent.ACTION_UP, 150, 80);

    assertTrue(view.hasSigned());
    assertTrue(view.canBeCleared());
    assertEquals("started", heard.get(0));
    assertEquals("signed", heard.get(heard.size() - 1));
    SignatureRenderer renderer = view.getSignatureRenderer();
    List<List<Point>> glyphs = renderer.getSignature().glyphs();
    assertEquals(1, glyphs.size());
    assertEquals(4, glyphs.get(0).size());
    assertEquals(150f, glyphs.get(0).get(3).x, 0f);
    assertTrue(inked(renderer.getBitmap()));

    // The signature the payment takes is the strokes' JSON, and it reads back the same.
    SignatureAsJson json = renderer.getSignature();
    Signature read = Signature.decode(json.getJson());
    // The decoded signature keeps the view width of 200 and the raw coordinates, so the last y is
    // still 80.
    assertEquals(200, read.getWidth());
    assertEquals(80f, read.glyphs().get(0).get(3).y, 0f);

    // Saved and restored in a view of twice the size, the strokes are scaled to it.
    Parcelable state = save(view);
    SignatureView restored = view(400, 200);
    restoreInto(restored, state);
    assertTrue(restored.hasSigned());
    // Once the restored view is given its size of 400 by 200, each coordinate doubles: 150 becomes
    // 300 and 80 becomes 160.
    restored.onSizeChanged(400, 200, 0, 0);
    Point last = restored.getSignatureRenderer().getSignature().glyphs().get(0).get(3);
    assertEquals(300f, last.x, 0.01f);
    assertEquals(160f, last.y, 0.01f);
    assertTrue(inked(restored.getSignatureRenderer().getBitmap()));

    // The original view is cleared, and that adds the final "cleared" to the shared log.
    view.clear();
    assertFalse(view.canBeCleared());
    assertFalse(view.hasSigned());
    assertEquals("cleared", heard.get(heard.size() - 1));
  }

  private static boolean inked(Bitmap bitmap) {
    // Scans column by column and stops at the first non-zero pixel; it returns false only when
    // every pixel is zero.
    for (int x = 0; x < bitmap.getWidth(); x++) {
      for (int y = 0; y < bitmap.getHeight(); y++) {
        if (bitmap.getPixel(x, y) != 0) return true;
      }
    }
    return false;
  }

  private static Parcelable save(SignatureView view) {
    // saveHierarchyState stores state only for views with an id, keyed by that id.
    view.setId(1);
    android.util.SparseArray<Parcelable> container = new android.util.SparseArray<>();
    view.saveHierarchyState(container);
    // The round trip through a Parcel sends the state through its Parcelable creator. Reading
    // starts again at position 0, and the view's class loader lets the parcel find the state
    // class.
    Parcel parcel = Parcel.obtain();
    parcel.writeSparseArray((android.util.SparseArray) container);
    parcel.setDataPosition(0);
    @SuppressWarnings("unchecked")
    android.util.SparseArray<Parcelable> read =
        parcel.readSparseArray(SignatureView.class.getClassLoader());
    parcel.recycle();
    return read.get(1);
  }

  private static void restoreInto(SignatureView view, Parcelable state) {
    // The id matches the one set in save(), so restoreHierarchyState hands the entry under key 1
    // to this view.
    view.setId(1);
    android.util.SparseArray<Parcelable> container = new android.util.SparseArray<>();
    container.put(1, state);
    view.restoreHierarchyState(container);
  }
}
