package com.squareup.core.location;

import android.location.Location;
import com.squareup.persistent.Persistent;
import java.util.concurrent.Executor;
import shadow.com.google.gson.Gson;
import shadow.com.google.gson.JsonParseException;

/**
 * Keeps the last good location in a file as JSON, so it outlives the process. Reads come from
 * memory after the first one; writes go to the file on the given executor.
 */
public class LastBestLocationStore {
  private final Gson gson;
  private final Persistent<String> file;
  private final Executor fileExecutor;
  private Location location;
  private boolean loaded;

  public LastBestLocationStore(Gson gson, Persistent<String> file, Executor fileExecutor) {
    this.gson = gson;
    this.file = file;
    this.fileExecutor = fileExecutor;
  }

  /** The stored location, or null when none was stored or the file can't be read. */
  public synchronized Location get() {
    if (!loaded) {
      loaded = true;
      String json = file.getSynchronous();
      if (json != null) {
        try {
          StoredLocation stored = gson.fromJson(json, StoredLocation.class);
          location = stored == null ? null : stored.toLocation();
        } catch (JsonParseException e) {
          location = null;
        }
      }
    }
    return location;
  }

  public synchronized void set(Location location) {
    this.location = location;
    loaded = true;
    String json = location == null ? null : gson.toJson(new StoredLocation(location));
    fileExecutor.execute(() -> file.setSynchronous(json));
  }

  /** The fields of a location that are kept. */
  static final class StoredLocation {
    String provider;
    double latitude;
    double longitude;
    float accuracy;
    long time;
    long elapsedRealtimeNanos;

    StoredLocation(Location location) {
      provider = location.getProvider();
      latitude = location.getLatitude();
      longitude = location.getLongitude();
      accuracy = location.getAccuracy();
      time = location.getTime();
      elapsedRealtimeNanos = location.getElapsedRealtimeNanos();
    }

    Location toLocation() {
      Location location = new Location(provider);
      location.setLatitude(latitude);
      location.setLongitude(longitude);
      location.setAccuracy(accuracy);
      location.setTime(time);
      location.setElapsedRealtimeNanos(elapsedRealtimeNanos);
      return location;
    }
  }
}
