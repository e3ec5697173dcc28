package com.squareup.container.layer

/** Tells the screens that show in a layer of their own over the body. */
object Layers {
  /** True when [screen]'s class carries an annotation that is itself marked [Layer]. */
  fun hasLayerAnnotation(screen: Any?): Boolean =
    screen != null && screen.javaClass.annotations.any { it.annotationClass.java.isAnnotationPresent(Layer::class.java) }
}
