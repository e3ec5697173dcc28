/*
 * Wraps reading and writing a java.util.Properties file in Rx Single and Completable values, so no
 * file IO happens until a subscriber arrives, on that subscriber's scheduler. update chains load,
 * the caller's mutation and save into one Completable, and clear saves an empty set.
 */
package com.squareup.util.rx;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import kotlin.Unit;

import rx.Completable;
import rx.Single;
import rx.functions.Action1;

/**
 * Promotes reads and writes to {@link java.util.Properties} to Rx to protect
 * against blocking IO.
 */
@Deprecated public class RxProperties {
  private RxProperties() {
    throw new AssertionError("Should not instantiate instance of class.");
  }

  public static Single<Properties> load(File file) {
    return Single.fromCallable(() -> {
      Properties result = new Properties();

      // A missing or unreadable file yields an empty Properties instead of an error, so update on
      // a new file starts from nothing.
      if (!file.exists() || !file.canRead()) {
        return result;
      }

      try (InputStream is = new FileInputStream(file)) {
        result.load(is);
      }

      return result;
    });
  }

  public static Completable save(File file, Properties properties) {

    return Completable.fromAction(() -> {
      try (OutputStream os = new FileOutputStream(file)) {
        properties.store(os, null);
      } catch (IOException e) {
        // The checked IOException is wrapped so fromAction can report it as the Completable's
        // error.
        throw new RuntimeException(e);
      }
    });
  }

  public static Completable update(File file, Action1<Properties> updater) {

    return load(file)
        .flatMap(properties -> {
          updater.call(properties);
          // andThen turns the save into a Single for flatMap; a load or save error fails the whole
          // update.
          return save(file, properties).andThen(Single.just(Unit.INSTANCE));
        })
        .toCompletable();
  }

  public static Completable clear(File file) {
    return save(file, new Properties());
  }
}
