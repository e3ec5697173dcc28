package com.squareup.balance.core.views.cardpreview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import com.squareup.sdk.reader.api.R
import com.squareup.util.VectorFriendly
import com.squareup.util.findById
import com.squareup.util.getEnum
import com.squareup.util.getHorizontalMargins
import com.squareup.util.getVerticalMargins
import com.squareup.util.noAnimationsForInstrumentation
import com.squareup.util.setVisibleOrGone

/**
 * Shows a graphical depiction of a physical Square card, for businesses or customers.
 *
 * Most parameters are specified with the following properties:
 *
 * * cardOrientation (front or back)
 * * nameOnCard
 * * signature (for front of card)
 * * panLast4
 *
 * As with a physical card, [isEnabled] has a dual visual effect. When disabled, it makes the card
 * less opaque (greyed). It also serves to reduce the shadow under the card, as if the card had
 * been removed from its frame.
 *
 */
class SquareCardPreview @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : RelativeLayout(VectorFriendly.ensureContext(context), attrs, defStyleAttr) {
  // from xml
  private lateinit var cardPreviewMagstripe: SquareCardMagStripe
  private lateinit var nameOnCard: TextView
  private lateinit var panOnCard: TextView
  private lateinit var constraintContainer: ConstraintLayout
  private lateinit var masterCardTypeLogo: SquareMasterCardLogo
  private lateinit var signatureOnCard: ImageView
  private lateinit var squareLogo: ImageView
  private lateinit var chip: ImageView
  private lateinit var frontNameOnCard: TextView

  // attributes
  private var cardOrientation: CardOrientation = CardOrientation.BACK
  private var cardCornerRadius: CardCornerRadius = CardCornerRadius.LARGE
  private var maxWidthInPixels: Int = NO_MAX_WIDTH

  private var enabledStateForAnimation = false
  private val defaultElevation = resources.getDimension(R.dimen.square_card_preview_elevation)
  private val defaultElevationDisabled =
    resources.getDimension(R.dimen.square_card_preview_elevation_disabled)
  /**
   * Reposts itself every animation duration, toggling the target state each time; the animation
   * ends only when removed from the handler.
   */
  private val animationRunnable = object : Runnable {
    override fun run() {
      updateViewState(to = enabledStateForAnimation, animated = true)
      enabledStateForAnimation = !enabledStateForAnimation
      animationHandler.postDelayed(this, this@SquareCardPreview.context.cardPreviewAnimDuration)
    }
  }
  /**
   * Created lazily because it is first used from stopAnimating or the runnable, after
   * construction.
   */
  private val animationHandler by lazy { Handler() }
  private val textScaleMin = resources.getInteger(R.integer.square_card_preview_min_text_size)
  private val textScaleMax = resources.getInteger(R.integer.square_card_preview_max_text_size)
  private val textScaleIncrement =
    resources.getInteger(R.integer.square_card_preview_scale_increment)

  init {
    // The layout must be inflated before bindViews, and attributes must be read before orientation
    // and corner radius are applied.
    inflate(context, R.layout.square_card_preview_view, this)

    bindViews()
    readAttributes(attrs)
    configureNameAndPanViews()
    setupOrientation()
    setupCornerRadius()
  }

  /**
   * Sets the name shown on the card; null shows an empty name.
   */
  fun setName(name: String?) {
    nameOnCard.text = name ?: ""
    frontNameOnCard.text = name ?: ""
    invalidate()
  }

  /**
   * Set the user's signature for the front of the card.
   *
   * This method can only be called if this view is setup for the front of the card.
   */
  fun setSignature(signature: Bitmap) {
    // The signature view is gone on the back, so setting it there would have no visible effect.
    if (cardOrientation != CardOrientation.FRONT) {
      throw IllegalStateException("Signature can only be set for the 'front' of the card")
    }

    signatureOnCard.setImageBitmap(signature)
    invalidate()
  }

  fun setSignature(@DrawableRes signature: Int) {
    if (cardOrientation != CardOrientation.FRONT) {
      throw IllegalStateException("Signature can only be set for the 'front' of the card")
    }
    signatureOnCard.setImageResource(signature)
    invalidate()
  }

  /**
   * Set the last 4 digits of the card number or obfuscates the PAN if it's null or blank.
   *
   * This method can only be called if this view is setup for the back of the card.
   */
  fun setPanLast4(pan: String?) {
    // The PAN view is gone on the front.
    if (cardOrientation != CardOrientation.BACK) {
      throw IllegalStateException("Pan can only be set for 'back' of the card")
    }

    // The result always shows four groups of four: three masked groups and then the given digits,
    // or a fourth masked group when null or blank.
    panOnCard.text =
      PAN_PREFIX + if (pan.isNullOrBlank()) OBFUSCATED_PAN_BLOCK else pan!!
    invalidate()
  }

  override fun onMeasure(
    widthMeasureSpec: Int,
    heightMeasureSpec: Int
  ) {
    var height = View.MeasureSpec.getSize(heightMeasureSpec)
    var width = View.MeasureSpec.getSize(widthMeasureSpec)
    // A negative max width means no cap; otherwise the requested width is clamped before the
    // aspect ratio is applied.
    if (maxWidthInPixels != NO_MAX_WIDTH) {
      if (width > maxWidthInPixels) {
        width = maxWidthInPixels
      }
    }
    // An unspecified height (size zero) is derived from the width so the card keeps its aspect
    // ratio.
    if (height <= 0) {
      height = adjustHeight(width)
    }
    // Margins are removed before fitting so the card itself, not its frame, keeps the
    // width-to-height ratio.
    width -= constraintContainer.getHorizontalMargins()
    height -= constraintContainer.getVerticalMargins()
    // Fits the card inside the available box: if the width-derived height would overflow, width is
    // derived from height instead. For example, 300 wide gives 186 high; if only 150 is available,
    // width becomes 242.
    if (height < adjustHeight(width)) {
      width = adjustWidth(height)
    } else {
      height = adjustHeight(width)
    }

    // Sizing the container through its layout params must happen before super.onMeasure, which
    // measures children with these values.
    constraintContainer.layoutParams.width = width
    constraintContainer.layoutParams.height = height

    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
  }

  /**
   * Changes the drawable state of all views that draw on the card preview.
   */
  override fun setEnabled(enabled: Boolean) = setEnabled(enabled, animate = false)

  fun setEnabled(enabled: Boolean, animate: Boolean) {
    stopAnimating()

    // Skipping an unchanged state avoids restarting fades and elevation animators; stopAnimating
    // runs first so a pending loop tick cannot override the explicit state. A stopped pulse last
    // drew the opposite of enabledStateForAnimation, so the look is redrawn when that differs.
    if (enabled == this.isEnabled && enabledStateForAnimation != enabled) return

    updateViewState(to = enabled, animated = animate)
    super.setEnabled(enabled)
  }

  override fun onDetachedFromWindow() {
    stopAnimating()
    super.onDetachedFromWindow()
  }

  fun startAnimatingIndefinitely() {
    if (noAnimationsForInstrumentation) return

    // The first tick animates to the opposite of the current state, then each tick flips the
    // target, so the card pulses between enabled and disabled looks.
    enabledStateForAnimation = !isEnabled
    animationRunnable.run()
  }

  /**
   * The loop only ends here; it runs until setEnabled, detach or this call removes the pending
   * runnable.
   */
  fun stopAnimating() = animationHandler.removeCallbacks(animationRunnable)

  /**
   * Applies uniform text auto-sizing to the name and PAN views.
   */
  private fun configureNameAndPanViews() {
    autoSize(nameOnCard)
    autoSize(panOnCard)
    autoSize(frontNameOnCard)
  }

  private fun readAttributes(attrs: AttributeSet?) {
    context.obtainStyledAttributes(attrs, R.styleable.SquareCardPreview)
        .apply {
          try {
            cardOrientation = getEnum(R.styleable.SquareCardPreview_sqCardOrientation, CardOrientation.values(),
                CardOrientation.BACK
            )!!
            cardCornerRadius = getEnum(R.styleable.SquareCardPreview_sqCardCornerRadius, CardCornerRadius.values(),
                CardCornerRadius.LARGE
            )!!
            maxWidthInPixels = getDimensionPixelSize(R.styleable.SquareCardPreview_sqMaxCardWidth, NO_MAX_WIDTH)
          } finally {
            // Typed arrays must be recycled even when reading throws.
            recycle()
          }
        }
  }

  /**
   * Uses the background with the smaller corner radius when configured.
   */
  private fun setupCornerRadius() {
    // LARGE keeps the background from the layout; only SMALL replaces it.
    if (cardCornerRadius == CardCornerRadius.SMALL) {
      constraintContainer.setBackgroundResource(R.drawable.white_square_card_preview_base_small_radius)
    }
  }

  private fun setupOrientation() {
    val cardFront = cardOrientation == CardOrientation.FRONT
    // Each child is visible on exactly one side: back shows name, magstripe, PAN and network logo;
    // front shows signature, logo, chip and front name.
    nameOnCard.setVisibleOrGone(!cardFront)
    cardPreviewMagstripe.setVisibleOrGone(!cardFront)
    panOnCard.setVisibleOrGone(!cardFront)
    masterCardTypeLogo.setVisibleOrGone(!cardFront)
    signatureOnCard.setVisibleOrGone(cardFront)
    squareLogo.setVisibleOrGone(cardFront)
    chip.setVisibleOrGone(cardFront)
    frontNameOnCard.setVisibleOrGone(cardFront)
  }

  /**
   * Updating all various styles that are disabled when the view becomes inactive
   */
  private fun updateViewState(
    to: Boolean,
    animated: Boolean = false
  ) {
    masterCardTypeLogo.setEnabled(to, animated)
    cardPreviewMagstripe.setEnabled(to, animated)

    val alphaTarget = if (to) ENABLED_ALPHA else DISABLED_ALPHA
    val elevationTarget = if (to) defaultElevation else defaultElevationDisabled

    nameOnCard.fadeCardPreview(alphaTarget, animated)
    frontNameOnCard.fadeCardPreview(alphaTarget, animated)
    panOnCard.fadeCardPreview(alphaTarget, animated)
    chip.fadeCardPreview(alphaTarget, animated)
    squareLogo.fadeCardPreview(alphaTarget, animated)

    // Animating from the current elevation lets a reversal mid-animation continue smoothly; with
    // duration zero it jumps to the target.
    ValueAnimator.ofFloat(constraintContainer.elevation, elevationTarget)
        .apply {
          addUpdateListener { animator ->
            constraintContainer.elevation = animator.animatedValue as Float
          }
          duration = if (animated) context.cardPreviewAnimDuration else 0L
        }
        .start()
  }

  private fun adjustHeight(width: Int): Int {
    return Math.round(width * WIDTH_HEIGHT_RATIO)
  }

  private fun adjustWidth(height: Int): Int {
    return Math.round(height / WIDTH_HEIGHT_RATIO)
  }

  private fun autoSize(view: TextView) {
    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
      view, textScaleMin, textScaleMax,
      textScaleIncrement, TypedValue.COMPLEX_UNIT_DIP
    )
  }

  private fun bindViews() {
    cardPreviewMagstripe = findById(R.id.card_preview_magstripe)
    nameOnCard = findById(R.id.name_on_card)
    panOnCard = findById(R.id.pan)
    constraintContainer = findById(R.id.card_preview_constraint_container)
    masterCardTypeLogo = findById(R.id.card_preview_logo)
    signatureOnCard = findById(R.id.signature_on_card)
    squareLogo = findById(R.id.card_preview_square_logo)
    chip = findById(R.id.card_preview_chip)
    frontNameOnCard = findById(R.id.front_business_name)
  }

  private enum class CardOrientation {
    FRONT, BACK
  }

  private enum class CardCornerRadius {
    SMALL, LARGE
  }

  private companion object {
    /**
     * Height is width times this ratio, for example 1000 wide gives 621 high.
     */
    const val WIDTH_HEIGHT_RATIO = 0.6208955f
  }
}

private const val OBFUSCATION_CHAR = '\u2022'

/**
 * Dynamically created text that obfuscates the PAN of a card.
 */
private val OBFUSCATED_PAN_BLOCK = OBFUSCATION_CHAR.toString().repeat(4)
/**
 * Three masked groups, each followed by a space, placed before the last four.
 */
private val PAN_PREFIX = (OBFUSCATED_PAN_BLOCK + " ").repeat(3)

private const val NO_MAX_WIDTH = -1
