/*
 * Builds a TagVisitor over a parser, closing resource parsers afterwards, and moves a parser to
 * the next tag at a chosen depth; TagVisitor uses these moves to walk children and siblings.
 */
package com.squareup.noho

import android.content.res.Resources
import android.util.AttributeSet
import org.xmlpull.v1.XmlPullParser

/**
 * Opens resource XML file by [resourceId] and invokes [block] with a TagVisitor.
 */
@Suppress("WrongConstant")
inline fun <R> Resources.visitXml(
  resourceId: Int,
  block: TagVisitor.() -> R
): R {
  val parser = getXml(resourceId)
  try {
    // An XmlResourceParser is also an AttributeSet, so it fills both roles.
    val tagVisitor = TagVisitor(parser, parser)
    return tagVisitor.block()
  } finally {
    // Closed even when block throws, so the visitor must not be used after this returns.
    parser.close()
  }
}

/** Invokes [block] with a [TagVisitor] over [parser] and [attrs]. */
inline fun <R> visitXml(
  parser: XmlPullParser,
  attrs: AttributeSet,
  block: TagVisitor.() -> R
): R {
  val tagVisitor = TagVisitor(parser, attrs)
  return tagVisitor.block()
}

fun XmlPullParser.nextSiblingTag(): Boolean {
  return nextTagWithDepth(depth)
}

fun XmlPullParser.nextChildTag(): Boolean {
  return nextTagWithDepth(depth + 1)
}

/**
 * Advances to a START_TAG at wantedDepth and returns false at the first END_TAG shallower than
 * that depth. Example: on a tag at depth 2, nextChildTag wants depth 3 and stops at that tag's own
 * END_TAG, since 2 < 3.
 */
private fun XmlPullParser.nextTagWithDepth(wantedDepth: Int): Boolean {
  do {
    next()
    if (eventType == XmlPullParser.START_TAG && depth == wantedDepth) {
      return true
    }
  } while (eventType != XmlPullParser.END_TAG || depth >= wantedDepth)

  return false
}
