package com.squareup.http

import android.app.DownloadManager

interface SquareDownloadManager {

  /**
   * Provides a request with the proper configuration for the given path.
   * This will allow for customization of the process (e.g. title/description,
   * API instance, restricting network types, etc.) along with additional
   * authentication if required.
   */
  fun request(encodedPath: String): DownloadManager.Request

  /**
   * Enqueues a download [Request], returning the [id][DownloadManager.enqueue] of the resulting
   * download.
   */
  fun enqueue(request: DownloadManager.Request): Long

  /**
   * Order matters: block customizes the request before enqueue, which adds any auth header and
   * hands it to the system.
   */
  fun enqueue(encodedPath: String, block: (DownloadManager.Request) -> Unit): Long {
    val request = request(encodedPath)
    block(request)
    return enqueue(request)
  }
}
