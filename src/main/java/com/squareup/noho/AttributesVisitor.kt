package com.squareup.noho

import android.content.res.TypedArray

/** One attribute of the XML tag that a [TagVisitor] is on: [index] moves over the tag's attributes. */
interface AttributesVisitor {
  val index: Int
  val name: String
  val value: String
  fun getNameResource(): Int
}

/** An [AttributesVisitor] that also sees the tag's attributes resolved against a theme. */
interface StyledAttributesVisitor : AttributesVisitor {
  val styled: TypedArray
}
