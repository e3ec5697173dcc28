package com.squareup.dagger

import dagger.Lazy
import kotlin.reflect.KProperty

/** Lets a property be delegated to a [Lazy]: `val x by lazyX` reads `lazyX.get()`. */
operator fun <T> Lazy<T>.getValue(
  thisRef: Any?,
  property: KProperty<*>
): T = get()
