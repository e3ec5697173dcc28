/*
 * Builds the views for one keypad key. Each subclass inflates its own layout into the given
 * ViewGroup, finds its child views by their layout IDs, gives them freshly generated IDs, and tags
 * the primary view with the SecureKey. attach returns the views it added and records the primary
 * view's new ID in primaryViewId, which setEnabledAppearance then looks up. setEnabledAppearance
 * therefore works only after attach. Each instance keeps a single primaryViewId, so attaching the
 * same instance again replaces the ID recorded by the earlier call.
 */
package com.squareup.securetouch

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.squareup.sdk.reader.api.R
import com.squareup.util.VectorFriendly
import com.squareup.util.inflate

sealed class KeypadButton {

  /** A button containing text and subtext, like "2 ABC" */
  class TextAndSubtext(
    @StringRes textStringId: Int,
    @StringRes subtextStringId: Int
  ) : AbstractTextAndSubtext(textStringId, subtextStringId, R.layout.keypad_key_with_subtext)

  /**
   * Same views and tagging as TextAndSubtext; only the inflated layout differs.
   */
  class TextAndSubtextV2(
    @StringRes textStringId: Int,
    @StringRes subtextStringId: Int
  ) : AbstractTextAndSubtext(
      textStringId,
      subtextStringId,
      R.layout.keypad_key_with_subtext_v2
  )

  /**
   * Holds the shared attach for both text-and-subtext variants, which differ only in layoutRes.
   */
  abstract class AbstractTextAndSubtext(
    @StringRes val textStringId: Int,
    @StringRes val subtextStringId: Int,
    @LayoutRes private val layoutRes: Int
  ) : KeypadButton() {
    /**
     * Overwritten on every attach, so it refers to the most recently inflated copy of this button.
     */
    @IdRes
    override var primaryViewId = View.NO_ID

    override fun attach(
      key: SecureKey,
      viewGroup: ViewGroup
    ): List<View> {
      // Later keys inflate the same layout into the same parent, so layout IDs repeat. The lookups
      // below rename each found view, so a later lookup by the same layout ID cannot return a view
      // an earlier key already took.
      val container = inflate(layoutRes, viewGroup, true) as ViewGroup

      val textView = container.inflateAndAssignId<TextView>(R.id.keypad_key_text)
          .addText(textStringId)

      val subtextView = container.inflateAndAssignId<TextView>(R.id.keypad_key_subtext)
          .addText(subtextStringId)

      // Only the main text view is tagged; the subtext view is returned but carries no SecureKey.
      textView.tag = key

      // The text view, not the subtext view, is the one setEnabledAppearance toggles.
      primaryViewId = textView.id
      return listOf(textView, subtextView)
    }
  }

  /** A button containing only a number, like "0", or a letter, like "C" */
  class TextOnly(@StringRes val textStringId: Int) : KeypadButton() {
    @IdRes
    override var primaryViewId = View.NO_ID

    override fun attach(
      key: SecureKey,
      viewGroup: ViewGroup
    ): List<View> {
      val container = inflate(R.layout.keypad_key_text_only, viewGroup, true) as ViewGroup
      val textView = container.inflateAndAssignId<TextView>(R.id.keypad_key_text)
          .addText(textStringId)

      textView.tag = key

      primaryViewId = textView.id
      return listOf(textView)
    }
  }

  /** A button containing only a drawable, like a backspace arrow */
  class IconOnly(@DrawableRes val iconId: Int) : KeypadButton() {
    @IdRes
    override var primaryViewId = View.NO_ID

    override fun attach(
      key: SecureKey,
      viewGroup: ViewGroup
    ): List<View> {
      // The drawable is loaded through the context returned by VectorFriendly.ensureContext rather
      // than directly from viewGroup.context.
      val context = VectorFriendly.ensureContext(viewGroup.context)
      val container = inflate(R.layout.keypad_key_image_only, viewGroup, true) as ViewGroup

      val imageView = container.inflateAndAssignId<ImageView>(R.id.keypad_key_icon)
      imageView.setImageDrawable(context.getDrawable(iconId))

      imageView.tag = key

      primaryViewId = imageView.id
      return listOf(imageView)
    }
  }

  /**
   * Fills an unused grid cell: it inflates a view with no text set, but still tags it and records
   * its ID, just like a real key.
   */
  class KeypadEmptySpace : KeypadButton() {
    @IdRes
    override var primaryViewId = View.NO_ID

    override fun attach(
      key: SecureKey,
      viewGroup: ViewGroup
    ): List<View> {
      val container = inflate(R.layout.keypad_key_empty, viewGroup, true) as ViewGroup
      val emptyView = container.inflateAndAssignId<TextView>(R.id.keypad_key_empty)

      emptyView.tag = key

      primaryViewId = emptyView.id
      return listOf(emptyView)
    }
  }

  /**
   * Attaches and inflates the views comprising the button appearance.
   *
   * @returns All views attached to [viewGroup] by this.
   */
  abstract fun attach(
    key: SecureKey,
    viewGroup: ViewGroup
  ): List<View>

  /**
   * The ID of the Button itself, not the (potentially many) Views that make it up.
   *
   * Set by [attach]; [View.NO_ID] before that.
   */
  @setparam:IdRes
  abstract var primaryViewId: Int

  /**
   * Looks up primaryViewId inside containingView, so containingView must hold the views from the
   * latest attach. Only the primary view changes; other views from attach, such as a subtext, keep
   * their state.
   */
  fun setEnabledAppearance(
    containingView: View,
    enabled: Boolean
  ) {
    containingView.findViewById<View>(primaryViewId).apply { isEnabled = enabled }
  }
}
