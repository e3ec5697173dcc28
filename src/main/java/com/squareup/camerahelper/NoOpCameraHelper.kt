/*
 * Implements CameraHelper with no behavior: start calls and listener or view registration do
 * nothing, and both availability checks report false.
 */
package com.squareup.camerahelper

object NoOpCameraHelper : CameraHelper {
  override fun startCamera() {}
  override fun startGallery() {}
  override fun isCameraOrGalleryAvailable(): Boolean = false
  override fun isGalleryAvailable(): Boolean = false
  override fun setListener(listener: CameraHelper.Listener) {}
  override fun dropListener(listener: CameraHelper.Listener) {}
  override fun takeView(view: CameraHelper.View) {}
  override fun dropView(view: CameraHelper.View) {}
}
