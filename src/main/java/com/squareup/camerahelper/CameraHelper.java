package com.squareup.camerahelper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import shadow.mortar.bundler.BundleService;

/**
 * Starts the camera or the gallery for a {@link View} and reports the result to a
 * {@link Listener}.
 */
public interface CameraHelper {
  interface Listener {
    /** Called with the URI of the picked image. */
    void onImagePicked(Uri uri);

    /** Called when the camera action was cancelled. */
    void onImageCanceled();
  }

  boolean isCameraOrGalleryAvailable();

  boolean isGalleryAvailable();

  /**
   * Results go to one listener; dropListener takes the listener being removed.
   */
  void setListener(Listener listener);

  void dropListener(Listener listener);

  void startGallery();

  void startCamera();

  /**
   * The view supplies the intent launching, bundle service and package lookups this helper needs;
   * pair every takeView with a dropView.
   */
  void takeView(View activity);

  void dropView(View activity);

  interface View {
    void startActivityForResult(Intent intent, int requestCode);

    BundleService getBundleService();

    Context getApplicationContext();

    PackageManager getPackageManager();

    String getPackageName();

    void toast(int messageResId);
  }
}
