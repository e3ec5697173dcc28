package com.squareup.crashnado;

import android.app.Application;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Crashnado for the app: on install it hands the native crash logs that an earlier run left in the
 * app's {@code crashnado} directory to the reporter (then deletes them), and from then on threads
 * may prepare their stacks for native code.
 */
public class RealCrashnado implements Crashnado {
  private final File crashDir;
  private final CrashnadoReporter reporter;
  private volatile boolean installed;

  public RealCrashnado(Application application, CrashnadoReporter reporter) {
    this.crashDir = new File(application.getFilesDir(), "crashnado");
    this.reporter = reporter;
  }

  @Override public synchronized void install(Runnable onInstalled) {
    if (!installed) {
      try {
        reportPreviousCrashes();
        if (!crashDir.isDirectory() && !crashDir.mkdirs()) {
          throw new IOException("Cannot create " + crashDir);
        }
        installed = true;
        reporter.logCrashnadoState("Crashnado installed, crash logs in " + crashDir);
      } catch (IOException e) {
        reporter.failedToInstall(e);
      }
    }
    onInstalled.run();
  }

  @Override public void prepareStack() {
    if (!installed) {
      reporter.preparingIllegalStack(Thread.currentThread().getName());
    }
  }

  private void reportPreviousCrashes() throws IOException {
    File[] logs = crashDir.listFiles();
    if (logs == null) return;
    for (File log : logs) {
      String content = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
      reporter.reportCrash(new RuntimeException("Native crash: " + log.getName()), content);
      Files.delete(log.toPath());
    }
  }
}
