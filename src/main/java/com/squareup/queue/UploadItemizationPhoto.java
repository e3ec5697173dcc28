/*
 * Resizes an item photo and uploads it. execute loads the image from photoUrl on the file-thread
 * executor, center-crops it to a square of SERVER_IMAGE_SIZE and encodes it as JPEG. It then moves
 * to the main thread to call PaymentService.uploadItemizationPhoto with the bytes, imageToken and
 * the caller's callback. A load that throws or yields null goes to decodeFailed, which logs
 * remotely and calls back with a failed response on the main thread. The four injected fields are
 * transient and must be set through inject first.
 */
package com.squareup.queue;

import android.graphics.Bitmap;

import com.squareup.logging.RemoteLog;
import com.squareup.server.SimpleResponse;
import com.squareup.server.SquareCallback;
import com.squareup.server.payment.PaymentService;
import com.squareup.thread.FileThread;
import com.squareup.thread.executor.MainThread;
import com.squareup.ui.Bitmaps;

import java.io.IOException;
import java.util.concurrent.Executor;

import javax.inject.Inject;

import shadow.com.squareup.picasso.Picasso;
import shadow.retrofit.mime.TypedByteArray;
import shadow.retrofit.mime.TypedOutput;

public class UploadItemizationPhoto implements QueueModule.LoggedInQueueModuleTask {

  final String imageToken;
  final String photoUrl;
  /**
   * This is the pixel length of each side, so every upload is 512 by 512.
   */
  private static final int SERVER_IMAGE_SIZE = 512;

  @Inject transient PaymentService paymentService;
  @Inject transient MainThread mainThread;
  @Inject @FileThread transient Executor fileThreadExecutor;
  @Inject transient Picasso picasso;

  public UploadItemizationPhoto(String imageToken, String photoUrl) {
    this.imageToken = imageToken;
    this.photoUrl = photoUrl;
  }

  @Override public void inject(QueueModule.Component component) {
    component.inject(this);
  }

  @Override public void execute(SquareCallback<SimpleResponse> callback) {
    fileThreadExecutor.execute(() -> {
      Bitmap resizedBitmap;
      try {
        // Load as a center-cropped square of SERVER_IMAGE_SIZE, bypassing the memory cache.
        resizedBitmap = picasso.load(photoUrl)
            .resize(SERVER_IMAGE_SIZE, SERVER_IMAGE_SIZE)
            .centerCrop()
            .skipMemoryCache()
            .get();
      } catch (IOException e) {
        decodeFailed(callback);
        return;
      }
      // A null bitmap is handled the same way as a load error.
      if (resizedBitmap == null) {
        decodeFailed(callback);
        return;
      }
      // Encode as JPEG at full quality.
      final byte[] bytes =
          Bitmaps.getByteArrayFromBitmap(resizedBitmap, Bitmap.CompressFormat.JPEG, 100);
      final TypedOutput bitmapTypedOutput = new TypedByteArray("image/jpeg", bytes);

      // The bitmap is recycled only after its bytes have been encoded into the array, which the
      // upload below still uses.
      resizedBitmap.recycle();
      // The upload starts on the main thread; the callback is passed on unchanged to the service.
      mainThread.execute(() -> paymentService.uploadItemizationPhoto(
          bitmapTypedOutput, imageToken, callback));
    });
  }

  private void decodeFailed(SquareCallback<SimpleResponse> callback) {
    RemoteLog.w(new IllegalStateException(String.format("Image decoding failed: %s", photoUrl)));
    // The failure response is delivered on the main thread, the same thread that starts a
    // successful upload.
    mainThread.execute(() -> callback.call(new SimpleResponse(false)));
  }

  @Override public String toString() {
    return "UploadItemizationPhoto{" +
        "imageToken=" + imageToken +
        ", photoUrl=" + photoUrl +
        '}';
  }

  @Override public Object secureCopyWithoutPIIForLogs() {
    return this;
  }
}
