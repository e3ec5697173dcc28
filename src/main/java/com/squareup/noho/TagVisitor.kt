/*
 * Walks an XmlPullParser tag by tag and gives caller blocks each tag's attributes, either raw or
 * resolved through a theme. A single shared attribute visitor is moved by index to each attribute
 * in turn, so a block must not keep it after its call returns. visitRoot must run first, on a
 * parser that has not been advanced. visitChildren then moves the same parser down one level and
 * across siblings, so blocks see tags in document order.
 */
package com.squareup.noho

import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.Xml
import org.xmlpull.v1.XmlPullParser

class TagVisitor(
  val parser: XmlPullParser,
  val attrs: AttributeSet
) {
  // Built from the parser the first time styled attributes are requested.
  private lateinit var attributeSet: AttributeSet

  val name: String
    get() = parser.name

  fun visitAttributes(block: AttributesVisitor.() -> Unit) {
    for (i in 0 until parser.attributeCount) {
      // The same visitor object is reused; setting index points name and value at the i-th parser
      // attribute and getNameResource at the i-th entry of attrs.
      attributeVisitor.index = i
      attributeVisitor.block()
    }
  }

  /**
   * Obtains styled attributes for [theme] from the parser's attributes, invokes [block] with them
   * and recycles them afterwards. The result of [block] is returned.
   */
  fun <R> withStyledAttributes(
    theme: Resources.Theme,
    attrs: IntArray,
    defStyleAttr: Int,
    defStyleRes: Int,
    block: TypedArray.() -> R
  ): R {
    if (!this::attributeSet.isInitialized) {
      attributeSet = Xml.asAttributeSet(parser)
    }
    val styledAttributes = theme.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, defStyleRes)
    try {
      return styledAttributes.block()
    } finally {
      // Runs even when block throws, so the TypedArray must not be used after block returns.
      styledAttributes.recycle()
    }
  }

  fun visitStyledAttributes(
    theme: Resources.Theme,
    attrs: IntArray,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
    block: StyledAttributesVisitor.() -> Unit
  ) {
    withStyledAttributes(theme, attrs, defStyleAttr, defStyleRes) {
      attributeVisitor.maybeStyled = this
      repeat(parser.attributeCount) {
        attributeVisitor.index = it
        attributeVisitor.block()
      }
      // Once cleared, reading styled throws, because styled only works during this walk.
      attributeVisitor.maybeStyled = null
    }
  }

  private val attributeVisitor = object : StyledAttributesVisitor {
    override var index: Int = 0

    var maybeStyled: TypedArray? = null

    // Throws a NullPointerException when read outside visitStyledAttributes.
    override val styled: TypedArray get() = maybeStyled!!

    override fun getNameResource(): Int = attrs.getAttributeNameResource(index)

    override val name: String get() = parser.getAttributeName(index)

    override val value: String get() = parser.getAttributeValue(index)
  }

  fun <R> visitRoot(block: TagVisitor.() -> R): R {
    // The first next() must report START_DOCUMENT, so the parser must not have been advanced yet.
    check(parser.next() == XmlPullParser.START_DOCUMENT) {
      "Not at beginning of visitRoot"
    }
    check(parser.nextChildTag()) {
      "No root element found"
    }
    return block()
  }

  fun <R> visitRoot(
    rootTagName: String,
    block: TagVisitor.() -> R
  ) {
    check(parser.next() == XmlPullParser.START_DOCUMENT) {
      "Not at beginning of visitRoot"
    }
    check(parser.nextChildTag()) {
      "No root element found"
    }
    require(name == rootTagName) {
      "Root differs: $name != $rootTagName"
    }
    block()
  }

  fun visitChildren(block: TagVisitor.() -> Unit) {
    if (!parser.nextChildTag()) {
      return
    }
    // The first child has already been reached, so block runs before the test; nextSiblingTag then
    // stops after the last sibling, at the parent's END_TAG.
    do {
      block()
    } while (parser.nextSiblingTag())
  }

  fun visitChildren(
    tagName: String,
    block: TagVisitor.() -> Unit
  ) {
    if (!parser.nextChildTag()) {
      return
    }
    do {
      // Children with other names are not passed to block, but the parser still steps past them.
      if (name == tagName) {
        block()
      }
    } while (parser.nextSiblingTag())
  }
}
