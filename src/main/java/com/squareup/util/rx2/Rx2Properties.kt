package com.squareup.util.rx2

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Properties

object Rx2Properties {

  /**
   * Returns the [Properties] loaded from the given [file].
   *
   * If the file does not exist or can't be read, empty properties are returned.
   */
  @CheckReturnValue
  @JvmStatic fun load(file: File): Single<Properties> {
    return Single.fromCallable {
      val properties = Properties()
      // A missing or unreadable file yields empty properties instead of an error.
      if (file.exists() && file.canRead()) {
        FileInputStream(file).use {
          properties.load(it)
        }
      }
      return@fromCallable properties
    }
  }

  @CheckReturnValue fun save(
    file: File,
    props: Properties
  ): Completable {
    return Completable.fromAction {
      // The file is truncated when opened, so a failing store can leave it empty or partial.
      FileOutputStream(file).use {
        props.store(it, null)
      }
    }
  }

  /**
   * Updates the Properties in [file] with [update]
   */
  @CheckReturnValue
  @JvmStatic fun update(
    file: File,
    update: (Properties) -> Unit
  ): Completable {
    // update mutates the loaded instance, and save writes it back; other writers in between are
    // overwritten.
    return load(file).flatMapCompletable {
      update(it)
      save(file, it)
    }
  }

  /**
   * Overwrites the file with empty properties.
   */
  @CheckReturnValue fun clear(file: File): Completable {
    return save(file, Properties())
  }
}
