/*
 * Parses a font-family XML resource once, at construction, into a table that maps each Style and
 * weight to a font resource id. getFont later looks up that id and loads the Typeface. The parser
 * is closed in finally even when parsing throws.
 */
package com.squareup.noho

import android.content.Context
import android.graphics.Typeface
import android.util.SparseIntArray

import androidx.core.content.res.ResourcesCompat

import com.squareup.sdk.reader.api.R

import java.util.EnumMap

/**
 * Parses a font-family xml resource, allowing the retrieval of a [android.graphics.Typeface]
 * for a given weight and style.
 */
class FontFamily(context: Context, fontFamilyId: Int) {

  /**
   * Every Style gets its own array up front, so weights[style]!! in the constructor and in getFont
   * cannot find null.
   */
  private val weights = EnumMap<Style, SparseIntArray>(Style::class.java).apply {
        Style.values().forEach { style -> put(style, SparseIntArray(4)) }
      }

  init {
    val resources = context.resources
    val xml = resources.getXml(fontFamilyId)
    try {
      val visitor = TagVisitor(xml, xml)
      visitor.visitRoot(FONT_FAMILY_TAG) {
        visitor.visitChildren {
          if (visitor.parser.name == FONT_TAG) {
            // Defaults used when a font tag omits an attribute: NORMAL style, weight 0 and font id
            // 0.
            var style = Style.NORMAL
            var weight = 0
            var fontId = 0
            visitor.visitStyledAttributes(
                context.theme, R.styleable.FontFamilyFont
            ) {
              when (name) {
                FONT_STYLE_ATTRIBUTE -> style =
                    styled.getInt(
                        R.styleable.FontFamilyFont_fontStyle, Style.NORMAL.attributeValue
                    ).toStyle()
                FONT_WEIGHT_ATTRIBUTE -> weight =
                    styled.getInt(R.styleable.FontFamilyFont_fontWeight, weight)
                FONT_ATTRIBUTE -> fontId =
                    styled.getResourceId(R.styleable.FontFamilyFont_font, 0)
              }
            }
            // A later tag with the same style and weight overwrites the earlier id.
            weights[style]!!.put(weight, fontId)
          }
        }
      }
    } finally {
      xml.close()
    }
  }

  fun getFont(
    context: Context,
    weight: Int,
    style: Style = Style.NORMAL
  ): Typeface {
    // The weight must match a declared value exactly; there is no nearest-weight fallback, and
    // SparseIntArray returns 0 for a weight it lacks.
    return ResourcesCompat.getFont(context, weights[style]!!.get(weight))!!
  }
}
