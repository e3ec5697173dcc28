package com.squareup.util

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.io.SequenceInputStream
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Locale
import java.util.concurrent.Executor
import kotlin.math.log10
import kotlin.math.min
import kotlin.math.pow
import shadow.timber.log.Timber

/**
 * [File]-manipulating tools.
 */
object Files {
  /** Characters that are removed from filenames.  */
  private val UNSAFE_FILENAME_CHARACTERS_REGEX = "[#%&{}\\\\<>*?/!'\":@]".toRegex()

  /**
   * Copies the contents of this `InputStream` to the contents of [file], syncing the file
   * to disk before returning. Closes this stream.
   */
  @JvmStatic
  fun InputStream.copyTo(file: File) {
    // The stream is closed even if the copy or sync throws, and the output is closed after the
    // sync so the data is on disk before returning.
    use { `in` ->
      FileOutputStream(file).use { out ->
        `in`.copyTo(out)
        out.fd.sync()
      }
    }
  }

  /**
   * Copies the contents of this `File` to [outputStream].
   */
  @JvmStatic
  fun File.copyTo(outputStream: OutputStream) {
    val input = FileInputStream(this)
    input.use {
      it.copyTo(outputStream)
    }
  }

  /**
   * Creates this directory if it does not already exist, and throws an exception if it is
   * not a directory afterwards.
   */
  @JvmStatic
  fun File.mkdirsSafe() {
    // mkdirs can fail, and a plain file may already sit at this path, so the result is checked
    // with isDirectory rather than the return value.
    if (!exists()) {
      mkdirs()
    }
    require(isDirectory) { "Unable to create $this" }
  }

  /**
   * Returns the contents of the file as a byte array, reading a maximum of [maxLength]
   * bytes if the file is larger than that.
   */
  @JvmStatic
  fun File.readPartially(maxLength: Long): ByteArray {
    // The size is capped before the Int conversion, so maxLength must fit in an Int; a single read
    // may return fewer bytes than the buffer, leaving trailing zeros.
    val length = min(length(), maxLength).toInt()
    val buffer = ByteArray(length)
    val stream = FileInputStream(this)
    stream.use { `in` -> `in`.read(
        buffer
    ) }
    return buffer
  }

  /**
   * Reads the given collection of files as a single [InputStream].
   */
  @JvmStatic
  fun Collection<File>.readFilesAsOne(): SequenceInputStream {
    // First remove any files that aren't readable.
    val existingFiles: MutableList<File> = ArrayList()
    // Unreadable files are skipped and logged, so the combined stream may hold fewer files than
    // given; an empty collection yields an empty stream.
    for (file in this) {
      val readable = file.isReadable()
      if (!readable) {
        Timber.d("File $file is not readable")
      }
      if (readable) {
        existingFiles.add(file)
      }
    }

    // Now open streams for each of the existing files
    val fileInputStreams: MutableList<FileInputStream> = ArrayList()
    // Every stream is opened here, and closing the returned SequenceInputStream is what closes
    // them.
    for (f in existingFiles) {
      fileInputStreams.add(FileInputStream(f))
    }

    // Make a sequence input stream that synthesizes all of the individual streams into a single stream.
    return SequenceInputStream(Collections.enumeration(fileInputStreams))
  }

  /** Deletes this file on the given [executor].  */
  @JvmStatic
  fun File.deleteSilently(executor: Executor) {
    executor.execute {
      // This runs later on the executor, so the file may already be gone; failures are only
      // logged, never thrown.
      if (exists() && !delete()) {
        Timber.d("Failed to delete %s.", this)
      }
    }
  }

  /** Creates a file by successively creating a file and then its children.  */
  @JvmStatic
  fun build(
    baseFile: File,
    vararg parts: String
  ): File {
    var newFile = baseFile
    for (child in parts) {
      newFile = File(newFile, child)
    }
    return newFile
  }

  /**
   * Formats bytes to a human readable number, using powers of 1000 rather than 1024.
   */
  @JvmStatic
  fun readableFileSizeFromBytes(sizeBytes: Long): String {
    if (sizeBytes <= 0) {
      return "0"
    }
    val units = arrayOf("B", "KB", "MB", "GB", "TB")
    // The number of digits picks the unit, e.g. 1,500,000 has log10 about 6.18, giving 2 groups of
    // 1000 and "1.5 MB".
    val drcts = log10(sizeBytes.toDouble())
    val base10 = log10(1000.0)
    val digitGroups = (drcts / base10).toInt()
    val formatter = DecimalFormat("#,##0.#")
    val exp = 1000.0.pow(digitGroups.toDouble())
    val sizeWithDecimalsInBytes = sizeBytes / exp
    // Sizes of 1000 TB or more give digitGroups 5 and index past the units array.
    return formatter.format(sizeWithDecimalsInBytes) + " " + units[digitGroups]
  }

  /**
   * Returns the readable overflow files (`baseFilePath.NN`, from [overflowFileCount] down to 1),
   * followed by the file at [baseFilePath] itself if it is readable.
   *
   * @param baseFilePath The path of the current log file
   * @param overflowFileCount How many files to expect, ignoring the file at `baseFilePath`
   */
  @JvmStatic
  fun getFilePlusOverflow(
    baseFilePath: String,
    overflowFileCount: Int
  ): List<File> {
    // The limit of 99 matches the two-digit suffix, so names run from base.01 to base.99.
    check(!(0 > overflowFileCount || 99 < overflowFileCount)) { "Invalid overflowFileCount: $overflowFileCount" }
    val result: MutableList<File> = ArrayList()
    // Oldest overflow files come first, so the returned list reads in chronological order when
    // higher numbers are older.
    for (i in overflowFileCount downTo 1) {
      val filePath = String.format(Locale.US, "%s.%02d", baseFilePath, i)
      val logFile = File(filePath)
      if (logFile.isReadable()) {
        result.add(logFile)
      } else {
        Timber.d("File %s is not readable", logFile)
      }
    }
    val logFile = File(baseFilePath)
    if (logFile.isReadable()) {
      result.add(logFile)
    } else {
      Timber.d("File at $logFile is not readable")
    }
    return result
  }

  /**
   * Spaces become hyphens and the listed characters are dropped, e.g. "a b?.txt" becomes
   * "a-b.txt".
   */
  @JvmStatic
  fun getSafeFilename(potentialFilename: String): String {
    return potentialFilename
        .replace(' ', '-')
        .replace(UNSAFE_FILENAME_CHARACTERS_REGEX, "")
  }

  @JvmStatic
  fun File.getUriForFile(context: Context): Uri {
    Timber.d("package name is " + context.packageName)
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      FileProvider.getUriForFile(context, context.packageName + ".fileprovider", this)
    } else {
      Uri.fromFile(this)
    }
  }

  private fun File.isReadable() = exists() && canRead()
}
