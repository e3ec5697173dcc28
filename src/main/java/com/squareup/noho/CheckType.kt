package com.squareup.noho

import com.squareup.util.getStyleResAsTheme
import android.content.Context
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.squareup.sdk.reader.api.R

/**
 * Checkables come in a variety of forms in Noho -- check-boxes, radio buttons, and switches.
 * Internally these are all just [Checkable]s, but they have different display wants in some
 * cases, which is encapsulated by this [CheckType].
 */
sealed class CheckType(
  val canDeselect: Boolean
) {

  /**
   * A radio button cannot be unchecked by tapping it again.
   */
  object RADIO : ImageCheckType(
      canDeselect = false,
      drawableId = R.drawable.noho_radio_vector_selector,
      attrColorsId = R.attr.nohoRadioColors
  )

  object CHECK : ImageCheckType(
      canDeselect = true,
      drawableId = R.drawable.noho_check_vector_selector,
      attrColorsId = R.attr.nohoCheckColors
  )

  object SWITCH : CheckType(
      canDeselect = true
  ) {
    override fun createView(
      context: Context,
      callback: (Boolean) -> Unit
    ): Pair<View, (Boolean) -> Unit> {
      return NohoSwitch(context).apply {
        // A user toggle on the switch reports the new state through callback. The returned setter
        // writes isChecked directly.
        setOnCheckedChangeListener { _, newCheckedState -> callback(newCheckedState) }
      }.let { it to { checked: Boolean -> it.isChecked = checked } }
    }
  }


  internal class Custom(
    canDeselect: Boolean,
    val createViewBlock: (Context, (Boolean) -> Unit) -> Pair<View, (Boolean) -> Unit>
  ) : CheckType(canDeselect) {
    override fun createView(
      context: Context,
      callback: (Boolean) -> Unit
    ): Pair<View, (Boolean) -> Unit> {
      return createViewBlock(context, callback)
    }
  }

  abstract class ImageCheckType(
    canDeselect: Boolean,
    @DrawableRes val drawableId: Int,
    @AttrRes val attrColorsId: Int
  ) : CheckType(canDeselect) {
    override fun createView(
      context: Context,
      callback: (Boolean) -> Unit
    ): Pair<View, (Boolean) -> Unit> {
      // The image only mirrors its parent's checked state through drawable state. It never reports
      // toggles itself, so the returned setter does nothing.
      return AppCompatImageView(context).apply {
        val theme = context.getStyleResAsTheme(attrColorsId)
        setImageDrawable(
            resources.getCustomDrawable(context.classLoader,
                drawableId, theme)
        )
        // The image is not clickable, so taps fall through to the parent.
        // isDuplicateParentStateEnabled then lets the selector drawable follow the parent's
        // checked state.
        isClickable = false
        isDuplicateParentStateEnabled = true
        background = null
      }.let { it to { _: Boolean -> } }
    }
  }

  /**
   * Creates a view for this [CheckType]. [callback] receives the new checked state when the
   * view toggles; the returned function pushes a checked state into the view.
   *
   * Clients can hook into this system for creating a custom check type.
   */
  abstract fun createView(
    context: Context,
    callback: (Boolean) -> Unit
  ): Pair<View, (Boolean) -> Unit>

}
