package com.squareup.tutorialv2

import android.content.res.Resources
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.squareup.sdk.reader.api.R
import com.squareup.tutorialv2.TutorialState.AnchorState.ID_ANCHOR
import com.squareup.tutorialv2.TutorialState.AnchorState.NO_ANCHOR
import com.squareup.tutorialv2.TutorialState.AnchorState.TAG_ANCHOR
import com.squareup.tutorialv2.TutorialState.TooltipAlignment.TOOLTIP_ALIGN_CENTER

/**
 * @param anchorState               what type of tutorial anchor this dialog has
 * @param step                      the step of this tutorial step
 * @param stepCount                 the total count of steps in this tutorial
 */
data class TutorialState private constructor(
  val anchorState: AnchorState = NO_ANCHOR,
  private val content: CharSequence? = null,
  private val contentId: Int = -1,
  val idAnchor: Int = -1,
  val tagAnchor: Any? = null,
  val tooltipPosition: TooltipPosition? = null,
  val step: Int = 0,
  val stepCount: Int = 0,
  val buttonTextId: Int = -1,
  val buttonEvent: String? = null,
  @ColorRes val backgroundColor: Int = R.color.marin_green,
  @ColorRes val closeButtonColor: Int = R.color.marin_white
) {

  companion object {
    @JvmStatic fun display(content: Int): Builder {
      return Builder.display(content)
    }

    @JvmStatic fun display(content: CharSequence): Builder {
      return Builder.display(content)
    }

    /**
     * CLEAR holds only default values, so any all-default state, including one built through
     * Builder with no content, equals it. FINISHED carries its own marker object as tagAnchor
     * (with anchorState still NO_ANCHOR), so data-class equality tells it apart from CLEAR.
     */
    @JvmField val CLEAR = TutorialState()
    @JvmField val FINISHED = TutorialState(tagAnchor = Any())

    // Use this number to hide the button.
    const val HIDE_BUTTON = -1
  }

  enum class AnchorState {
    /**
     * No anchor for this tutorial.
     */
    NO_ANCHOR,
    /**
     * Uses a view id as anchor for this tutorial.
     */
    ID_ANCHOR,
    /**
     * Uses a view tag as anchor for this tutorial.
     */
    TAG_ANCHOR
  }

  enum class TooltipGravity {
    /**
     * The tooltip appears below the anchor.
     */
    TOOLTIP_BELOW_ANCHOR,
    /**
     * The tooltip appears above the anchor.
     */
    TOOLTIP_ABOVE_ANCHOR;

    /**
     * With only two values, applying opposite() twice returns the original gravity.
     */
    fun opposite(): TooltipGravity = if (this == TOOLTIP_ABOVE_ANCHOR) TOOLTIP_BELOW_ANCHOR else TOOLTIP_ABOVE_ANCHOR
  }

  enum class TooltipAlignment {
    /** Align the arrow to the left edge of the anchor. */
    TOOLTIP_ALIGN_LEFT,

    /** Align the arrow to the right edge of the anchor. */
    TOOLTIP_ALIGN_RIGHT,

    /** Align the arrow to the center of the anchor. */
    TOOLTIP_ALIGN_CENTER;

    /**
     * Order of anchor alignment options to check next if the previous was not
     * possible due to lack of space. In all cases we consider the specified
     * alignment first, then Center, then the other two.
     */
    fun checkingOrder(): List<TooltipAlignment> = when (this) {
      // Each list tries the requested alignment first, then center, then the remaining edge; a
      // caller stops at the first one that fits.
      TOOLTIP_ALIGN_LEFT -> listOf(TOOLTIP_ALIGN_LEFT, TOOLTIP_ALIGN_CENTER, TOOLTIP_ALIGN_RIGHT)
      TOOLTIP_ALIGN_RIGHT -> listOf(TOOLTIP_ALIGN_RIGHT, TOOLTIP_ALIGN_CENTER, TOOLTIP_ALIGN_LEFT)
      TOOLTIP_ALIGN_CENTER -> listOf(TOOLTIP_ALIGN_CENTER, TOOLTIP_ALIGN_LEFT, TOOLTIP_ALIGN_RIGHT)
      else -> listOf(TOOLTIP_ALIGN_CENTER, TOOLTIP_ALIGN_LEFT, TOOLTIP_ALIGN_RIGHT)
    }

    /**
     * Mirrors left and right for right-to-left layouts; center is unchanged.
     */
    fun rtl(): TooltipAlignment = when (this) {
      TOOLTIP_ALIGN_LEFT -> TOOLTIP_ALIGN_RIGHT
      TOOLTIP_ALIGN_RIGHT -> TOOLTIP_ALIGN_LEFT
      else -> this
    }
  }

  /**
   * The fields are var, so a positioning pass can change gravity or alignment on the shared
   * instance after build.
   */
  data class TooltipPosition @JvmOverloads constructor(
    @JvmField var gravity: TooltipGravity,
    @JvmField var alignment: TooltipAlignment = TOOLTIP_ALIGN_CENTER
  )

  override fun toString(): String {
    return when {
      // CLEAR and FINISHED differ by the FINISHED marker, so each branch matches only its own
      // constant.
      this == CLEAR -> "TutorialState{CLEAR}"
      this == FINISHED -> "TutorialState{FINISHED}"
      else -> "TutorialState{${getContentOrContentId()}}"
    }
  }

  /**
   * Used only for logging, so a resource id is printed as a number rather than resolved without
   * Resources.
   */
  private fun getContentOrContentId(): CharSequence = content ?: ("contentId: " + contentId)

  /** @return true if this state does not have a content string or resource */
  fun hasNoContent(): Boolean = contentId == -1 && content == null

  /**
   * With no literal content this resolves contentId, so calling it on a state where hasNoContent()
   * is true asks Resources for id -1, which it rejects.
   */
  fun content(resources: Resources): CharSequence = content ?: resources.getText(contentId)

  /**
   * Determines if the current state has a step index and count.
   */
  fun hasStep(): Boolean = step != 0 && stepCount != 0

  init {
    // A state carries at most one content source; Builder sets exactly one, and only the
    // all-default constants carry neither.
    check(!(content != null && contentId != -1)) { "Cannot set content and contentId" }
  }

  /**
   * Tutorial screen data builder.
   */
  class Builder {
    private val contentId: Int
    private val content: CharSequence?

    private var anchorState: AnchorState = NO_ANCHOR
    private var idAnchor: Int = -1
    @StringRes private var buttonTextId: Int = -1
    @ColorRes private var backgroundColor: Int = R.color.marin_green
    @ColorRes private var closeButtonColor: Int = R.color.marin_white
    private var tooltipPosition: TooltipPosition? = null

    private var tagAnchor: Any? = null
    private var step: Int = 0
    private var stepCount: Int = 0
    private var buttonEvent: String? = null

    /**
     * Exactly one of contentId and content is set here, which keeps the constructor check
     * satisfied.
     */
    private constructor(contentId: Int) {
      this.contentId = contentId
      this.content = null
    }

    private constructor(content: CharSequence) {
      this.content = content
      this.contentId = -1
    }

    /**
     * Sets the current step index and the total number of steps in this tutorial.
     */
    fun step(step: Int, stepCount: Int): Builder {
      // Both values must be nonzero for hasStep() to report a step; passing 0 for either hides it.
      this.step = step
      this.stepCount = stepCount

      return this
    }

    /**
     * Uses a view id to add an anchor to the tutorial.
     * This anchor can be further customized for position and alignment.
     *
     * @param tooltipGravity where the tooltip is positioned with respect to the anchor.
     *       e.g., ABOVE or BELOW the anchor.
     */
    fun idAnchor(@IdRes anchor: Int, tooltipGravity: TooltipGravity): Builder {
      return idAnchor(anchor, tooltipGravity, TOOLTIP_ALIGN_CENTER)
    }

    /**
     * Uses a view id to add an anchor to the tutorial.
     * This anchor can be further customized for position and alignment.
     *
     * @param tooltipGravity where the tooltip is positioned with respect to the anchor.
     *       e.g., ABOVE or BELOW the anchor.
     * @param tooltipAlignment how the edges of the tooltip align with the anchor.
     *       e.g., LEFT, RIGHT, CENTER
     */
    fun idAnchor(
      @IdRes anchor: Int,
      tooltipGravity: TooltipGravity,
      tooltipAlignment: TooltipAlignment
    ): Builder {
      // Only one anchor kind may be set per builder; a second idAnchor or tagAnchor call throws
      // instead of silently replacing the first.
      if (anchorState != NO_ANCHOR) {
        throw IllegalStateException("idAnchor or tagAnchor has already been set.")
      }
      anchorState = ID_ANCHOR
      idAnchor = anchor
      tooltipPosition = TooltipPosition(tooltipGravity, tooltipAlignment)

      return this
    }

    /**
     * Uses a view tag for an anchor to the tutorial.
     * This anchor can be further customized for position and alignment.
     *
     * @param tooltipGravity where the tooltip is positioned with respect to the anchor.
     *       e.g., ABOVE or BELOW the anchor.
     */
    fun tagAnchor(tagAnchor: Any, tooltipGravity: TooltipGravity): Builder {
      return tagAnchor(tagAnchor, tooltipGravity, TOOLTIP_ALIGN_CENTER)
    }

    /**
     * Uses a view tag for an anchor to the tutorial.
     * This anchor can be further customized for position and alignment.
     *
     * @param tooltipGravity where the tooltip is positioned with respect to the anchor.
     *       e.g., ABOVE or BELOW the anchor.
     * @param tooltipAlignment how the edges of the tooltip align with the anchor.
     *       e.g., LEFT, RIGHT, CENTER
     */
    fun tagAnchor(
      tagAnchor: Any,
      tooltipGravity: TooltipGravity,
      tooltipAlignment: TooltipAlignment
    ): Builder {
      // Same single-anchor rule as idAnchor, shared through anchorState.
      if (anchorState != NO_ANCHOR) {
        throw IllegalStateException("idAnchor or tagAnchor has already been set.")
      }
      anchorState = TAG_ANCHOR
      this.tagAnchor = tagAnchor
      tooltipPosition = TooltipPosition(tooltipGravity, tooltipAlignment)

      return this
    }

    /**
     * Sets the tutorial's button value, and the type of event to emit.
     */
    fun button(@StringRes buttonTextId: Int, buttonEvent: String): Builder {
      // Passing HIDE_BUTTON as buttonTextId leaves the button hidden even though an event is
      // recorded.
      this.buttonTextId = buttonTextId
      this.buttonEvent = buttonEvent

      return this
    }

    fun backgroundColor(@ColorRes backgroundColor: Int): Builder {
      this.backgroundColor = backgroundColor

      return this
    }

    fun closeButtonColor(@ColorRes closeButtonColor: Int): Builder {
      this.closeButtonColor = closeButtonColor

      return this
    }

    /** Build template screen data.  */
    fun build(): TutorialState {
      // Argument order must match the private constructor; several neighbouring parameters are
      // Int, so a swap still compiles.
      return TutorialState(anchorState, content, contentId, idAnchor, tagAnchor,
          tooltipPosition, step, stepCount, buttonTextId, buttonEvent, backgroundColor,
          closeButtonColor)
    }

    companion object {
      fun display(content: CharSequence): Builder = Builder(content)

      fun display(@StringRes content: Int): Builder = Builder(content)
    }
  }
}
