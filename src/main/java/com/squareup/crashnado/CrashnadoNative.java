/*
 * Sets up native crash handling and reports crashes left from earlier runs. install makes sure a
 * crash directory exists under the app's files directory, starts a background thread that reports
 * and deletes every file in it, then prepares the signal stack and passes the directory path to
 * the native init. Each prior crash file is deflate-compressed, Base64-encoded and reported with a
 * placeholder exception; install failures go to the reporter instead of being thrown.
 */
package com.squareup.crashnado;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;

/**
 * Interfaces with native code to handle crashes.
 */
public final class CrashnadoNative {

  /**
   * Subdirectory of the app's files directory that is handed to native code and scanned for
   * earlier crash files.
   */
  private static final String CRASH_DIR_NAME = "native_crash_directory";

  static void install(Context context, final CrashnadoReporter crashReporter) {
    File crashDirectory = new File(context.getFilesDir(), CRASH_DIR_NAME);
    if (!crashDirectory.exists()) {
      crashReporter.logCrashnadoState("Creating crash directory.");
      // If the directory cannot be created, installation stops here: prior crashes are not checked
      // and the native side is not initialized.
      if (!crashDirectory.mkdirs()) {
        crashReporter.failedToInstall(new RuntimeException("Failed to open native crash directory."));
        return;
      }
    }

    crashReporter.logCrashnadoState("Checking for previous crash.");
    // Runs on its own thread, so earlier reports are read while native setup continues.
    reportPreviousCrash(crashReporter, crashDirectory);

    try {
      crashReporter.logCrashnadoState("Preparing signal stack for main thread.");
      prepareSignalStack();
      // Native code gets the absolute path of the same directory that is scanned for prior
      // crashes.
      init(crashDirectory.getAbsolutePath());
      crashReporter.logCrashnadoState("Successfully installed Crashnado.");
    } catch (UnsatisfiedLinkError e) {
      // UnsatisfiedLinkError arises when the native methods are not linked; it is reported rather
      // than propagated.
      crashReporter.failedToInstall(e);
    }
  }

  /**
   * Prepares the signal stack without init or error handling, so an unlinked native library
   * surfaces to the caller as UnsatisfiedLinkError.
   */
  static void prepareStack() {
    prepareSignalStack();
  }

  private static void reportPreviousCrash(final CrashnadoReporter crashReporter,
      final File crashDirectory) {
    // Search for previous crashes on a separate thread.
    Thread t = new Thread("PriorCrashReporterCheck") {
      @Override public void run() {
        // listFiles returns null when the directory cannot be listed, in which case nothing is
        // reported.
        File[] crashes = crashDirectory.listFiles();
        if (crashes != null) {
          for (File crash : crashes) {
            reportCrashFromFile(crashReporter, crash);
            // Each file is deleted after reporting, even when reading it failed, so it is not
            // reported again on a later install unless deletion fails, which is only logged.
            if (!crash.delete()) {
              crashReporter.logCrashnadoState("Failed to delete prior crash");
            }
          }
        }
      }
    };
    t.start();
  }

  private static void reportCrashFromFile(CrashnadoReporter crashReporter, File crash) {
    // The buffer is sized to the whole file, which readFully then fills in one call.
    byte[] data = new byte[(int) crash.length()];
    try {
      DataInputStream dis = new DataInputStream(new FileInputStream(crash));
      try {
        dis.readFully(data);
      } finally {
        dis.close();
      }

      ByteArrayOutputStream byteStream = new ByteArrayOutputStream(data.length);
      DeflaterOutputStream dos = new DeflaterOutputStream(byteStream);
      dos.write(data);
      // Closing the deflater finishes the compressed stream; reading the bytes before this would
      // miss the final block.
      dos.close();

      // Base64.DEFAULT output includes line breaks.
      String compressedCrash =
          Base64.encodeToString(byteStream.toByteArray(), Base64.DEFAULT);

      // We don't have a stack trace for the crash, but we want the compressed crash data
      // associated with this exception, so we create a placeholder exception that we can report
      // back to the exception reporter.
      RuntimeException crashException = new RuntimeException("Native crash");
      // Every report carries the same single fixed frame in place of a real Java stack.
      crashException.setStackTrace(
          new StackTraceElement[] {
              new StackTraceElement("com.squareup.NativeLibrary", "reportNativeLibraryCrash",
                  "NativeLibrary.java", 42)
          }
      );

      crashReporter.reportCrash(crashException, compressedCrash);
    } catch (IOException e) {
      // A read failure still produces a report, with null crash data.
      crashReporter.reportCrash(new RuntimeException("Failed to read crash file!"), null);
    }
  }

  private native static void init(String path);

  private native static void prepareSignalStack();

  public native static void crash();
}
