/*
 * Hosts a buyer-facing action bar that inflates its own layout and rebuilds its rows of buttons
 * each time `config` is assigned. The setter passes the new `Config` to `applyConfig`, which
 * clears both containers and adds one `NohoButton` per action. Each button runs its `command`
 * through a debounced click stream. On tablets, primary actions become weighted, horizontal
 * primary-style buttons themed by `TitleSize`. On phones, the primary container is vertical and
 * primary actions reuse the full-width secondary style. The call-to-action and helper text views
 * are hidden whenever their text is empty.
 */
package com.squareup.ui.buyer

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.squareup.marketfont.FontSpan
import com.squareup.marketfont.MarketFont
import com.squareup.noho.NohoButton
import com.squareup.noho.NohoButtonType
import com.squareup.sdk.reader.api.R
import com.squareup.text.span
import com.squareup.util.debouncedOnClicked
import com.squareup.util.VectorFriendly
import com.squareup.util.ViewString
import com.squareup.util.findById
import com.squareup.util.setVisibleOrGone
import com.squareup.widgets.MessageView

class BuyerActionContainer @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int = R.attr.nohoActionBarStyle
) : RelativeLayout(VectorFriendly.ensureContext(context), attrs, defStyleAttr) {
  /**
   * Read lazily from a boolean resource, so the same view class picks its layout per device
   * configuration.
   */
  private val isTablet by lazy { resources.getBoolean(R.bool.sq_is_tablet) }

  /**
   * These lazy lookups depend on the views that `init` inflates, so none may be touched before
   * `View.inflate` runs.
   */
  private val primaryActionContainer: LinearLayout by lazy {
    findById(R.id.primary_action_container)
  }

  private val secondaryActionContainer: LinearLayout by lazy {
    findById(R.id.secondary_action_container)
  }

  private val callToAction: MessageView by lazy {
    findById(R.id.noho_buyer_action_container_call_to_action)
  }

  private val helperText: TextView by lazy { findById(R.id.helper_text) }

  /**
   * The initial default does not go through the setter, so no buttons are built until a caller
   * assigns a `Config`.
   */
  var config: Config = Config()
    set(value) {
      field = value
      applyConfig(value)
    }

  init {
    View.inflate(context, R.layout.buyer_action_container, this)

    // Only phones change the orientation; tablets keep the orientation given by the inflated
    // layout so primary buttons sit side by side.
    if (!isTablet) {
      primaryActionContainer.orientation = LinearLayout.VERTICAL
    }
  }

  fun setCallToAction(text: ViewString) {
    callToAction.text = text.getString(resources)
    // Visibility is GONE when the resolved text is null or empty, so a blank `ViewString`
    // collapses the view instead of leaving an empty gap.
    callToAction.setVisibleOrGone(!TextUtils.isEmpty(text.getString(resources)))
  }

  fun setHelperText(text: ViewString) {
    helperText.text = text.getString(resources)
    helperText.setVisibleOrGone(!TextUtils.isEmpty(text.getString(resources)))
  }

  fun hideHelperText() {
    helperText.visibility = View.GONE
  }

  private fun applyConfig(config: Config) {
    // Both rows are cleared first so that reassigning `config` replaces the buttons instead of
    // appending duplicates.
    primaryActionContainer.removeAllViews()
    secondaryActionContainer.removeAllViews()

    // On phones, primary and secondary actions are all stacked vertically.
    // On tablets, the primary actions have a unique style and are laid out horizontally.
    primaryActionContainer.setVisibleOrGone(config.primaryActions.isNotEmpty())
    // The index decides spacing. With two actions, index 0 gets no margin and index 1 gets the gap
    // dimension, so a gap appears only between buttons.
    if (isTablet) {
      config.primaryActions.forEachIndexed { index, button ->
        createPrimaryButton(button, doesNotRequireTopMargin = index == 0)
      }
    } else {
      config.primaryActions.forEachIndexed { index, button ->
        createSecondaryButton(
            button,
            doesNotRequireTopMargin = index == 0,
            parent = primaryActionContainer
        )
      }
    }

    secondaryActionContainer.setVisibleOrGone(config.secondaryActions.isNotEmpty())
    config.secondaryActions.forEachIndexed { index, button ->
      createSecondaryButton(
          button,
          doesNotRequireTopMargin = index == 0,
          parent = secondaryActionContainer
      )
    }
  }

  private fun createPrimaryButton(
    button: PrimaryButtonInfo,
    doesNotRequireTopMargin: Boolean
  ) {
    // `PrimaryButtonInfo` always passes a non-null `titleSize`, defaulting to Large, so this
    // assertion only matters for other `ButtonInfo` subclasses.
    val theme = when (button.titleSize!!) {
      TitleSize.Small -> R.style.Theme_BuyerFacing_SmallTitle
      TitleSize.Large -> R.style.Theme_BuyerFacing_LargeTitle
    }
    val themedContainerContext = ContextThemeWrapper(context, theme)
    val newButton = NohoButton(themedContainerContext, null)
        .apply {
          apply(NohoButtonType.PRIMARY)

          // A zero width with weight 1 splits the row evenly, so three buttons each get a third of
          // the width after margins. The spacing is applied as a left margin because this row is
          // horizontal.
          layoutParams = LinearLayout.LayoutParams(
              context.resources.getDimensionPixelOffset(R.dimen.noho_gap_0), WRAP_CONTENT,
              1f
          ).apply {
            gravity = Gravity.CENTER
            leftMargin = if (doesNotRequireTopMargin) {
              0
            } else {
              context.resources.getDimensionPixelOffset(R.dimen.noho_gap_big_not_converted_from_marin)
            }
          }

          text = button.title.getString(resources)

          // A subtitle is shown as the button's sub-text only when one is supplied; otherwise the
          // sub-text is left unset.
          button.subtitle?.let {
            subText = it.getString(resources)
          }
        }

    newButton.debouncedOnClicked()
        .subscribe { button.command() }

    primaryActionContainer.addView(newButton)
  }

  private fun createSecondaryButton(
    button: ButtonInfo,
    doesNotRequireTopMargin: Boolean,
    parent: LinearLayout
  ) {
    val themedContainerContext = ContextThemeWrapper(context, R.style.Theme_BuyerFacing)
    val newButton = NohoButton(themedContainerContext, null)
        .apply {
          apply(NohoButtonType.SECONDARY)
          // Buttons fill the parent's width and are stacked, so spacing goes on the top edge.
          layoutParams = ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            topMargin = if (doesNotRequireTopMargin) {
              0
            } else {
              context.resources.getDimensionPixelOffset(R.dimen.buyer_facing_bar_button_margin)
            }
          }

          // With a subtitle, the text becomes the title followed by " (subtitle)", and only the
          // appended part is in the regular weight. For example, title "Pay" with subtitle "Now"
          // yields "Pay (Now)". `SecondaryButtonInfo` always has a null subtitle, so this branch
          // is reached only by primary actions laid out on phones.
          text = if (button.subtitle == null) {
            button.title.getString(resources)
          } else {
            SpannableStringBuilder().apply {
              val titleText = button.title.getString(resources).toString()
              append(titleText)

              val subTitle = button.subtitle.getString(resources)
              append(
                  SpannableString(" ($subTitle)").span(
                      FontSpan(
                          context,
                          MarketFont.Weight.resourceIdFor(MarketFont.Weight.REGULAR, 0)
                      )
                  )
              )
            }
          }
        }

    newButton.debouncedOnClicked()
        .subscribe { button.command() }

    parent.addView(newButton)
  }

  /**
   * Selects the button theme for tablet primary actions: Small or Large title styling.
   */
  sealed class TitleSize {
    object Small : TitleSize()
    object Large : TitleSize()
  }

  abstract class ButtonInfo(
    val title: ViewString,
    val command: () -> Unit,
    val subtitle: ViewString?,
    val titleSize: TitleSize?
  )

  class PrimaryButtonInfo(
    title: ViewString,
    command: () -> Unit,
    subtitle: ViewString?,
    titleSize: TitleSize = TitleSize.Large
  ) : ButtonInfo(title, command, subtitle, titleSize)

  /**
   * Fixes both subtitle and title size to null, so secondary actions always render as plain title
   * text.
   */
  class SecondaryButtonInfo(
    title: ViewString,
    command: () -> Unit
  ) : ButtonInfo(title, command, null, null)

  /**
   * Changing any button means assigning a new `Config`, which rebuilds both rows from scratch.
   */
  data class Config(
    val primaryActions: List<PrimaryButtonInfo> = listOf(),
    val secondaryActions: List<SecondaryButtonInfo> = listOf()
  )
}
