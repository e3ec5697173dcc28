/*
 * Builds a StateListDrawable from selector XML in which each item is a VectorDrawableCompat,
 * inflated with either the given theme or a theme built from that item's style. create parses a
 * resource by id, checks that the root is <selector>, and hands off to the shared inflate. The
 * inflate override sends framework inflation down the same path. Items are added in document
 * order, and a selector with no items is rejected.
 */
package com.squareup.noho

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.SparseArray
import androidx.annotation.XmlRes
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.squareup.sdk.reader.api.R
import org.xmlpull.v1.XmlPullParser

public class StateListVectorDrawable : StateListDrawable() {
  override fun inflate(
    r: Resources,
    parser: XmlPullParser,
    attrs: AttributeSet,
    theme: Resources.Theme?
  ) {
    // A null theme is replaced with a new theme from these resources.
    inflate(this, r, parser, attrs, theme ?: r.newTheme())
  }

  public companion object {
    public const val SELECTOR: String = "selector"
    public const val VECTOR: String = "vector"
    private val ITEM_ATTRIBUTES = R.styleable.StateListVectorDrawableItem
    private val ITEM_STYLE = R.styleable.StateListVectorDrawableItem_vectorStyle
    private val ITEM_DEFAULT_STYLE = R.styleable.StateListVectorDrawableItem_defaultStyle
    private val ITEM_DRAWABLE = R.styleable.StateListVectorDrawableItem_android_drawable
    private const val ITEM = "item"
    private const val STYLE = "vectorStyle"
    private const val DEFAULT_STYLE = "defaultStyle"
    private const val DRAWABLE = "drawable"
    private const val NO_ID = 0

    @JvmStatic
    public fun create(
      r: Resources,
      @XmlRes id: Int,
      theme: Resources.Theme
    ): Drawable {
      val drawable = StateListDrawable()
      val parser = r.getXml(id)
      try {
        val root = TagVisitor(parser, parser)
        // The first event must be START_DOCUMENT; otherwise check throws IllegalStateException.
        check(root.parser.next() == XmlPullParser.START_DOCUMENT) { "Not at beginning of visitRoot" }

        check(root.parser.nextChildTag()) { "No root element found" }

        // A root element other than selector throws IllegalArgumentException.
        require(root.parser.name == SELECTOR) {
          "Root differs: ${root.parser.name} != $SELECTOR"
        }

        inflate(drawable, r, root.parser, root.attrs, theme)

        return drawable
      } finally {
        // The parser is closed in finally, so this also happens when a check or require fails.
        parser.close()
      }
    }

    internal fun inflate(
      stateListDrawable: StateListDrawable,
      r: Resources,
      parser: XmlPullParser,
      attrs: AttributeSet,
      theme: Resources.Theme
    ) {
      // Set to false by the first <item> that is added, and checked after the loop.
      var emptyStatelist = true
      // Themes are cached by style id, so items that share a style reuse one theme.
      val themes = SparseArray<Resources.Theme>()
      val tag = TagVisitor(parser, attrs)
      if (tag.parser.nextChildTag()) {
        do {
          // Tags other than <item> are skipped.
          if (tag.parser.name == ITEM) {
            val states = mutableListOf<Int>()
            var drawableId = NO_ID
            var defStyleId = NO_ID
            var styleId = NO_ID

            tag.visitStyledAttributes(theme, ITEM_ATTRIBUTES) {
              when (name) {
                STYLE -> styleId = styled.getResourceId(ITEM_STYLE, NO_ID)
                DEFAULT_STYLE -> defStyleId = styled
                    .getResourceId(ITEM_DEFAULT_STYLE, NO_ID)
                DRAWABLE -> drawableId = styled.getResourceId(ITEM_DRAWABLE, NO_ID)
                else -> {
                  // Any other attribute is treated as a state: state_pressed="true" adds its
                  // attribute id, and "false" adds the negated id, which means the state must be
                  // absent.
                  val stateSet = attrs.getAttributeBooleanValue(index, false)
                  val attr = getNameResource()
                  states.add(if (stateSet) attr else -attr)
                }
              }
            }

            if (drawableId == NO_ID) {
              throw IllegalArgumentException(
                  "drawable cannot " +
                      "be undefined at ${parser.lineNumber}"
              )
            }

            // With no style at all, the base theme is used. vectorStyle takes priority over
            // defaultStyle; for example, only defaultStyle=X resolves to X. A styled theme starts
            // from a new empty theme, not from the passed one.
            val temp =
              if (styleId == NO_ID && defStyleId == NO_ID) {
                theme
              } else {
                if (styleId == NO_ID) styleId = defStyleId
                themes[styleId] ?: r.newTheme().also {
                  it.applyStyle(styleId, true)
                  themes.put(styleId, it)
                }
              }

            val drawable = VectorDrawableCompat.create(r, drawableId, temp)
            // StateListDrawable uses the first state set that matches, so the item order in the
            // XML decides which drawable wins.
            stateListDrawable.addState(states.toIntArray(), drawable)

            emptyStatelist = false
          }
        } while (tag.parser.nextSiblingTag())
      }
      // Throws if the selector held no <item> children.
      require(!emptyStatelist) { "There are no items" }
    }
  }
}
