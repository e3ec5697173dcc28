/*
 * Loads a font resource as a Typeface through ResourcesCompat.getFont. When that throws
 * Resources.NotFoundException, it falls back to copying the raw resource into a temp file and
 * loading it with Typeface.createFromFile. Fallback results are kept in a map keyed by resource
 * id, so each id is copied and loaded once per process.
 */
package com.squareup.marketfont

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import androidx.collection.SimpleArrayMap
import androidx.core.content.res.ResourcesCompat
import java.io.File
import java.io.FileOutputStream

private const val CREATE_FROM_FILE_NULL = "Typeface.createFromFile(...) returned null.\n" +
    "Are you using `@Config(shadows = {ShadowTypeface.class})`?\n" +
    "Remove it."

/**
 * Loads a MarketFont [Typeface].
 *
 * When the resource cannot be resolved as a font (e.g. in unit tests), the raw resource is
 * copied to a temporary file and loaded with Typeface.createFromFile instead.
 */
fun getFont(
  context: Context,
  id: Int
): Typeface? {
  return try {
    ResourcesCompat.getFont(
        context,
        id
    )
  } catch (ex: Resources.NotFoundException) {
    getTypefaceForUnitTests(
        context,
        id
    )
  }
}

/**
 * Shared by all callers and never cleared; it is read and written only inside the synchronized
 * function below.
 */
private val cachedTypefaces = SimpleArrayMap<Int, Typeface>()

/**
 * The lock keeps the check and the put together, so two threads asking for the same id do not both
 * copy the file.
 */
@Synchronized
private fun getTypefaceForUnitTests(
  context: Context,
  id: Int
): Typeface? {
  var typeface = cachedTypefaces[id]
  if (typeface == null) {
    typeface = loadTypefaceFromResources(
        context,
        id
    )
    cachedTypefaces.put(id, typeface)
  }

  return typeface
}

private fun loadTypefaceFromResources(
  context: Context,
  id: Int
): Typeface {
  val file =
    File.createTempFile(
        "font",
        id.toString()
    )
  if (!file.exists()) {
    throw RuntimeException("Temp file could not be created: $file")
  }

  context.resources.openRawResource(id)
      .use { inputStream ->
        FileOutputStream(file)
            .use { outputStream ->
              inputStream.copyTo(outputStream)
            }
      }

  return Typeface.createFromFile(file) ?: throw RuntimeException(CREATE_FROM_FILE_NULL)
}
