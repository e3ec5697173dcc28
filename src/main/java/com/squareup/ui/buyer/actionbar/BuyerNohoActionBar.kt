/*
 * A buyer-facing action bar view that inflates one of two layouts based on orientation and screen
 * size. Its setters fill in text, show or hide child views and attach debounced click commands.
 * Child views are looked up lazily, so they resolve only after init has inflated the layout. The
 * subtitle's visibility depends on the ticket name text at call time, so callers should set the
 * ticket name before the subtitle.
 */
package com.squareup.ui.buyer.actionbar

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.squareup.debounce.Debouncers
import com.squareup.glyph.GlyphTypeface.Glyph
import com.squareup.glyph.SquareGlyphView
import com.squareup.noho.NohoButton
import com.squareup.sdk.reader.api.R
import com.squareup.util.VectorFriendly
import com.squareup.util.ViewString
import com.squareup.util.findById
import com.squareup.util.setVisibleOrGone

class BuyerNohoActionBar @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int = R.attr.nohoActionBarStyle
) : RelativeLayout(VectorFriendly.ensureContext(context), attrs, defStyleAttr) {

  /**
   * Lazy lookups run on first access, which is after init has inflated the layout that holds these
   * ids.
   */
  private val upGlyphButton by lazy { findById<SquareGlyphView>(R.id.noho_buyer_action_bar_up_button) }
  private val leftButton by lazy { findById<NohoButton>(R.id.noho_buyer_action_bar_left_button) }
  private val leftGlyphButton by lazy { findById<SquareGlyphView>(R.id.noho_buyer_action_bar_left_glyph_button) }
  private val rightButton by lazy { findById<NohoButton>(R.id.noho_buyer_action_bar_right_button) }
  private val ticketName by lazy { findById<TextView>(R.id.noho_buyer_action_bar_ticket_name) }
  private val title by lazy { findById<TextView>(R.id.noho_buyer_action_bar_title) }
  private val subtitle by lazy { findById<TextView>(R.id.noho_buyer_action_bar_subtitle) }
  private val isLandscape by lazy { !resources.getBoolean(com.squareup.sdk.reader.api.R.bool.sq_is_portrait) }
  private val isTablet10Inch by lazy { resources.getBoolean(com.squareup.sdk.reader.api.R.bool.sq_is_tablet_10inch) }
  private val isPhone by lazy { !resources.getBoolean(com.squareup.sdk.reader.api.R.bool.sq_is_tablet) }
  /**
   * Uses the same test as init, so it matches whichever layout was inflated.
   */
  private var useCondensed = isLandscape && !isTablet10Inch

  init {
    // A landscape phone or a landscape non-10-inch tablet gets the condensed layout, while a
    // 10-inch tablet in landscape gets the full one.
    if (isLandscape && !isTablet10Inch) {
      View.inflate(context, R.layout.buyer_noho_action_bar_condensed, this)
    } else {
      View.inflate(context, R.layout.buyer_noho_action_bar, this)
    }
  }

  fun setTitle(title: ViewString) {
    this.title.text = title.getString(resources)
    // An empty string hides the title with GONE, so it takes no space.
    this.title.setVisibleOrGone(!TextUtils.isEmpty(title.getString(resources)))
  }

  fun hideTitle() {
    title.visibility = View.GONE
  }

  fun setSubtitle(newSubtitle: ViewString?) {
    val subtitleText = newSubtitle?.getString(resources)
    // The condensed layout puts the subtitle inline, so "Table 4" is shown as " (Table 4)".
    subtitle.text = if (useCondensed) " ($subtitleText)" else subtitleText
    // An empty subtitle is GONE when condensed or when a ticket name is showing. Otherwise it is
    // INVISIBLE, which keeps its space. Any non-empty text makes it VISIBLE.
    subtitle.visibility = if (TextUtils.isEmpty(subtitleText)) if (useCondensed || !TextUtils.isEmpty(ticketName.text)) View.GONE else View.INVISIBLE else View.VISIBLE
  }

  fun hideSubtitle() {
    subtitle.visibility = View.GONE
  }

  fun setUpRightButton(
    text: ViewString,
    command: () -> Unit
  ) {
    rightButton.text = text.getString(resources)
    rightButton.setVisibleOrGone(!TextUtils.isEmpty(text.getString(resources)))
    // Each call replaces the previous click listener, so only the latest command runs.
    rightButton.setOnClickListener(Debouncers.debounce(View.OnClickListener { command() }))
  }

  fun hideRightButton() {
    rightButton.visibility = View.GONE
  }

  fun showRightButton() {
    rightButton.visibility = View.VISIBLE
  }

  fun setLeftGlyphButton(
    glyph: Glyph,
    command: () -> Unit
  ) {
    showLeftGlyphButton()
    leftGlyphButton.setGlyph(glyph)
    leftGlyphButton.setOnClickListener(Debouncers.debounce(View.OnClickListener { command() }))
  }

  fun hideLeftGlyphButton() {
    leftGlyphButton.visibility = View.GONE
  }

  fun showLeftGlyphButton() {
    leftGlyphButton.visibility = View.VISIBLE
  }

  fun setUpLeftButton(
    text: ViewString,
    command: () -> Unit
  ) {
    leftButton.text = text.getString(resources)
    leftButton.setVisibleOrGone(!TextUtils.isEmpty(text.getString(resources)))
    // A left text button hides the up glyph, and a later setupUpGlyph call shows it again.
    hideUpGlyph()
    leftButton.setOnClickListener(Debouncers.debounce(View.OnClickListener { command() }))
  }

  fun setTicketName(
    text: ViewString?
  ) {
    ticketName.text = text?.getString(resources)
    // Null or empty text hides the ticket name. setSubtitle reads this text, so the order of the
    // two calls matters.
    ticketName.setVisibleOrGone(!TextUtils.isEmpty(text?.getString(resources)))
  }

  fun setupUpGlyph(
    glyph: Glyph,
    command: () -> Unit
  ) {
    showUpGlyph()
    upGlyphButton.setGlyph(glyph)
    upGlyphButton.setOnClickListener(Debouncers.debounce(View.OnClickListener { command() }))

    // Only support X and back arrow glyphs for now.
    val accessibilityResId: Int? = when (glyph) {
      Glyph.X -> R.string.content_description_navigate_x_button
      Glyph.BACK_ARROW -> R.string.content_description_navigate_up_button
      else -> null
    }

    if (accessibilityResId != null) {
      upGlyphButton.contentDescription = resources.getString(accessibilityResId)
    }
  }

  fun hideUpGlyph() {
    upGlyphButton.visibility = View.GONE
  }

  fun showUpGlyph() {
    upGlyphButton.visibility = View.VISIBLE
  }

  /** Set the background on all 4 possible buttons */
  fun setButtonBackground(backgroundColor: Int) {
    // The value is applied as a background resource id, not as a color value.
    leftButton.setBackgroundResource(backgroundColor)
    leftGlyphButton.setBackgroundResource(backgroundColor)
    rightButton.setBackgroundResource(backgroundColor)
    upGlyphButton.setBackgroundResource(backgroundColor)
  }
}
