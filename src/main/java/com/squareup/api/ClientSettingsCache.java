package com.squareup.api;

import android.app.Application;

import com.squareup.server.api.ClientSettings;
import com.squareup.thread.FileThread;
import com.squareup.thread.Main;
import com.squareup.util.Clock;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Scheduler;

import shadow.com.google.gson.Gson;

/**
 * The client settings fetched before, kept as JSON in the app's cache folder, one file per client
 * id, for a day from when they were fetched. Reads and writes run on the file thread; a read is
 * answered on the main thread.
 */
public class ClientSettingsCache {
  static final long MAX_AGE_MS = TimeUnit.DAYS.toMillis(1);

  private final File directory;
  private final Gson gson;
  private final Clock clock;
  private final Scheduler mainScheduler;
  private final Scheduler fileScheduler;

  @Inject public ClientSettingsCache(Application application, Gson gson, Clock clock,
      @Main Scheduler mainScheduler, @FileThread Scheduler fileScheduler) {
    this.directory = new File(application.getCacheDir(), "client-settings");
    this.gson = gson;
    this.clock = clock;
    this.mainScheduler = mainScheduler;
    this.fileScheduler = fileScheduler;
  }

  /** Emits the cached settings, or completes empty when there are none or they are too old. */
  public Observable<ClientSettings> get(String clientId) {
    return Observable.fromCallable(() -> read(clientId))
        .filter(settings -> settings != null)
        .subscribeOn(fileScheduler)
        .observeOn(mainScheduler);
  }

  /** Call on the file thread. */
  public void put(String clientId, ClientSettings settings) {
    directory.mkdirs();
    try (Writer writer = new FileWriter(file(clientId))) {
      gson.toJson(new Entry(clock.getCurrentTimeMillis(), settings), writer);
    } catch (IOException e) {
      // Not cached; the settings are fetched again next time.
      file(clientId).delete();
    }
  }

  public void remove(String clientId) {
    file(clientId).delete();
  }

  private ClientSettings read(String clientId) {
    File file = file(clientId);
    if (!file.exists()) {
      return null;
    }
    try (Reader reader = new FileReader(file)) {
      Entry entry = gson.fromJson(reader, Entry.class);
      if (entry == null || clock.getCurrentTimeMillis() - entry.savedAtMs > MAX_AGE_MS) {
        return null;
      }
      return entry.settings;
    } catch (IOException | RuntimeException e) {
      return null;
    }
  }

  private File file(String clientId) {
    return new File(directory, clientId.replaceAll("[^A-Za-z0-9_-]", "_") + ".json");
  }

  private static final class Entry {
    final long savedAtMs;
    final ClientSettings settings;

    Entry(long savedAtMs, ClientSettings settings) {
      this.savedAtMs = savedAtMs;
      this.settings = settings;
    }
  }
}
