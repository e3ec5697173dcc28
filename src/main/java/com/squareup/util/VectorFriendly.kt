package com.squareup.util

import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.VectorEnabledTintResources
import com.squareup.thread.enforcer.checkMainThread
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Utilities for working with vector drawables on platforms without full vector support.
 */
object VectorFriendly {
  /**
   * Only the setter is private, so callers read the version but cannot change it.
   */
  var VECTOR_CAPABLE_VERSION = Build.VERSION_CODES.LOLLIPOP
    private set

  /**
   * Weak keys let wrapped contexts be collected once nothing else holds the original.
   */
  private val cache = WeakHashMap<Context, WeakReference<Context>>()

  /**
   * Ensures that the given Context is suitable for operations that require vector drawables.
   * Does nothing if the current platform supports vector drawables for all usages,
   * and creates (and caches) an AppCompat context suitable for most compat usages, otherwise.
   */
  fun ensureContext(original: Context): Context {
    // No need to do anything if the platform supports vectors in all contexts.
    if (Build.VERSION.SDK_INT >= VECTOR_CAPABLE_VERSION) return original

    // WeakHashMap is not thread-safe and AppCompatDelegate holds a global flag, so the cache may
    // only be used from the main thread.
    checkMainThread()

    // According to the VectorEnabledTintResources documentation we can intercept the inflation of
    // app:vectorDrawable by creating an AppCompat context this way. It is long-winded but it
    // allows for any ContextWrapper to have a good context (i.e. containing AppCompat
    // resources). A MortarScope gets steamrolled by this method returning a different Context
    // - seems like the right choice.
    return cache[original]?.get()
        ?: createGoodContext(original).also { cache[original] = WeakReference(it) }
  }

  private fun createGoodContext(original: Context): Context {
    // Don't re-wrap a good context.
    if (original.resources is VectorEnabledTintResources) return original

    checkMainThread()

    var forcedResources = false
    // The global compat-vector flag is saved before forcing it on, so the finally block can
    // restore it.
    if (Build.VERSION.SDK_INT < VECTOR_CAPABLE_VERSION) {
      forcedResources = AppCompatDelegate.isCompatVectorFromResourcesEnabled()
      AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    try {
      // Building an AppCompat widget makes AppCompat wrap the context with vector-enabled
      // resources; the widget itself is thrown away.
      return AppCompatCheckBox(ContextWrapper(original)).context
    } finally {
      if (Build.VERSION.SDK_INT < VECTOR_CAPABLE_VERSION) {
        // The flag is only reset when it was off before, so an app that turned it on itself keeps
        // it on.
        if (!forcedResources) {
          // Put things back - meaning, we don't want to unintentionally
          // prevent any app compat settings the actual context was using.
          AppCompatDelegate.setCompatVectorFromResourcesEnabled(false)
        }
      }
    }
  }
}
