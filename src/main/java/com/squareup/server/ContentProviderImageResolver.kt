package com.squareup.server

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import shadow.okio.ByteString
import java.io.IOException

/**
 * Reads an image that a content provider (the gallery, the camera, a file picker) offers under a
 * content uri, for uploading it: its bytes, its MIME type and its file name.
 */
class ContentProviderImageResolver(
  private val context: Context,
  private val uri: Uri
) {
  /** The image's bytes, or null when the provider has no stream for the uri. */
  @Throws(IOException::class)
  fun toByteString(): ByteString? {
    val input = context.contentResolver.openInputStream(uri) ?: return null
    return input.use { ByteString.of(*it.readBytes()) }
  }

  /** The MIME type the provider gives for the uri; a JPEG image when it gives none. */
  fun mimeType(): String = context.contentResolver.getType(uri) ?: DEFAULT_MIME_TYPE

  /** The name the provider shows for the image, else the last segment of the uri. */
  fun fileName(): String {
    context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
        ?.use { cursor ->
          if (cursor.moveToFirst()) {
            val name = cursor.getString(0)
            if (!name.isNullOrEmpty()) return name
          }
        }
    return uri.lastPathSegment ?: DEFAULT_FILE_NAME
  }

  private companion object {
    const val DEFAULT_MIME_TYPE = "image/jpeg"
    const val DEFAULT_FILE_NAME = "image"
  }
}
