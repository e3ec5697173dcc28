package com.squareup.camerahelper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import javax.inject.Inject;

import shadow.mortar.bundler.BundleService;

/** Helps the user pick images from the camera or gallery. */
public interface MaybeCameraHelper {
  /**
   * The listener receives the picked image URI or a cancel notice.
   */
  void setListener(Listener listener);

  void startCamera();
  void startGallery();

  void takeView(View view);
  void dropView(View view);
  void dropListener(Listener listener);

  /**
   * Callers check these before offering camera or gallery actions.
   */
  boolean isCameraOrGalleryAvailable();
  boolean isGalleryAvailable();

  /** Listens for the image picked from the camera or gallery. */
  interface Listener {
    void onImagePicked(Uri imageUri);

    /** Called when the user takes an action that dismisses the image pickers. */
    void onImageCanceled();
  }

  /** Something that opens the image pickers. */
  interface View {
    Context getApplicationContext();
    String getPackageName();
    PackageManager getPackageManager();
    void startActivityForResult(Intent data, int i);
    void toast(int resId);
    BundleService getBundleService();
  }

  class NoOp implements MaybeCameraHelper {
    @Inject NoOp() {
    }

    @Override public void setListener(Listener listener) {
    }

    @Override public void startCamera() {
    }

    @Override public void startGallery() {
    }

    @Override public void takeView(View view) {
    }

    @Override public void dropView(View view) {
    }

    @Override public void dropListener(Listener listener) {
    }

    @Override public boolean isCameraOrGalleryAvailable() {
      return false;
    }

    @Override public boolean isGalleryAvailable() {
      return false;
    }
  }
}
