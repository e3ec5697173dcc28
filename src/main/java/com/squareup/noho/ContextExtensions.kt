/*
 * Inflates a drawable resource by reading its root tag and choosing an inflater for it. Selector,
 * vector and shape tags go to platform or compat inflaters, while a drawable tag builds the class
 * named in its class attribute by reflection and lets that class inflate itself. The Context
 * overload picks the theme, calls the Resources overload, and then hands the application context
 * to results that implement NeedsApplicationContext. The parser opened for the resource is closed
 * on every exit, including failures.
 */
@file:JvmName("ContextExtensions")

package com.squareup.noho

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import java.lang.reflect.Constructor
import org.xmlpull.v1.XmlPullParser

private const val DRAWABLE = "drawable"
internal const val SHAPE = "shape"

/**
 * Inflates the drawable with [id], using [theme] or, if none is given, this context's theme.
 * Drawables that need the application context are given it after inflation.
 */
@JvmOverloads
fun Context.getCustomDrawable(
  @DrawableRes id: Int,
  theme: Resources.Theme? = null
): Drawable {
  // A null theme falls back to this context's theme, so the Resources overload always receives a
  // non-null one.
  return resources.getCustomDrawable(classLoader, id, theme ?: this.theme)
      .apply {
        if (this is NeedsApplicationContext) {
          applicationContext = this@getCustomDrawable.applicationContext
        }
      }
}

fun Resources.getCustomDrawable(
  classLoader: ClassLoader,
  @DrawableRes id: Int,
  theme: Resources.Theme
): Drawable {
  val parser = getXml(id)
  try {
    // Use a tag visitor for gracefully navigating the XML.
    val visitor = TagVisitor(parser, parser)
    // The first next() must report START_DOCUMENT; any other event fails with
    // IllegalStateException before any tag is read.
    if (visitor.parser.next() != XmlPullParser.START_DOCUMENT) {
      throw IllegalStateException("Not at beginning of visitRoot")
    }
    if (!visitor.parser.nextChildTag()) {
      throw IllegalStateException("No root element found")
    }
    // Delegate to the built-in inflaters where appropriate.
    return when (visitor.parser.name) {
      "selector" -> loadSelectorTag(id, visitor, theme)
      "vector" -> loadVectorTag(id, visitor, theme)
      "shape" -> loadShapeTag(visitor, theme)
      "drawable" -> loadDrawableTag(classLoader, id, visitor, theme)
      else -> throw IllegalArgumentException(
          "Cannot inflate drawable. Tag: ${visitor.parser.namespace}:${visitor.parser.name}"
      )
    }
  } finally {
    parser.close()
  }
}

/**
 * Caches the public no-argument constructor for each class name, so the reflective lookup runs
 * once per name and later inflations of that name reuse it.
 */
private val CONSTRUCTORS_MAP = mutableMapOf<String, Constructor<out Drawable>>()

private fun Resources.loadDrawableTag(
  classLoader: ClassLoader,
  id: Int,
  visitor: TagVisitor,
  theme: Resources.Theme
): Drawable {
  val name = visitor.attrs.classAttribute
      ?: throw IllegalArgumentException("Missing class attribute. Drawable $id")
  val constructor = CONSTRUCTORS_MAP.getOrPut(name) {
    // Fails with ClassCastException if the named class is not a Drawable, and with
    // NoSuchMethodException if it has no public no-argument constructor.
    classLoader.loadClass(name).asSubclass(Drawable::class.java)
        .getConstructor()
  }
  return constructor.newInstance()
      .apply { inflate(this@loadDrawableTag, visitor.parser, visitor.attrs, theme) }
}

private fun Resources.loadVectorTag(
  id: Int,
  visitor: TagVisitor,
  theme: Resources.Theme
): Drawable {
  return VectorDrawableCompat.createFromXmlInner(this, visitor.parser, visitor.attrs, theme)
}

private fun Resources.loadSelectorTag(
  id: Int,
  visitor: TagVisitor,
  theme: Resources.Theme
): Drawable {
  // A selector is inflated here only when its class attribute names StateListVectorDrawable. Any
  // other selector is read again from the resource id by ResourcesCompat, and a null result from
  // that call throws NullPointerException.
  return if (visitor.attrs.classAttribute == StateListVectorDrawable::class.java.name) {
    StateListDrawable().apply {
      StateListVectorDrawable.inflate(this, this@loadSelectorTag, visitor.parser, visitor.attrs, theme)
    }
  } else {
    ResourcesCompat.getDrawable(this, id, theme)!!
  }
}

private fun Resources.loadShapeTag(
  visitor: TagVisitor,
  theme: Resources.Theme
): Drawable {
  return ShapeDrawable.createFromXmlInner(this, visitor.parser, visitor.attrs, theme)
}
