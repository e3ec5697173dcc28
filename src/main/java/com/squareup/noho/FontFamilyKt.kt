/*
 * Tag and attribute names for FontFamily's XML parsing, plus toStyle, which throws
 * NoSuchElementException when no Style has the value.
 */
@file:JvmName("FontFamilyKt")

package com.squareup.noho

internal const val FONT_FAMILY_TAG = "font-family"
internal const val FONT_TAG = "font"
internal const val FONT_STYLE_ATTRIBUTE = "fontStyle"
internal const val FONT_WEIGHT_ATTRIBUTE = "fontWeight"
internal const val FONT_ATTRIBUTE = "font"

/**
 * Returns the style whose `attributeValue` equals this Int.
 */
internal fun Int.toStyle() = Style.values().first { it.attributeValue == this }
