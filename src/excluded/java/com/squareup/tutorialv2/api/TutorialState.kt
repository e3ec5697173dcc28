package com.squareup.tutorialv2.api

import android.content.res.Resources
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.squareup.sdk.reader.api.R
import com.squareup.tutorialv2.api.TutorialState.AnchorState.ID_ANCHOR
import com.squareup.tutorialv2.api.TutorialState.AnchorState.NO_ANCHOR
import com.squareup.tutorialv2.api.TutorialState.AnchorState.TAG_ANCHOR
import com.squareup.tutorialv2.api.TutorialState.TooltipAlignment.TOOLTIP_ALIGN_CENTER
import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * Represents the state of the tutorial overlay which comprises:
 *
 *
 *  * display text
 *  * anchor view
 *  * step info
 *  * anchor state
 *
 */
data class TutorialState private constructor(
  @JvmField val anchorState: AnchorState = NO_ANCHOR,
  private val content: CharSequence? = null,
  @StringRes private val contentId: Int = -1,
  @IdRes @JvmField val idAnchor: Int = -1,
  @JvmField val tagAnchor: Any? = null,
  @JvmField val tooltipPosition: TooltipPosition? = null,
  @JvmField val step: Int = 0,
  @JvmField val stepCount: Int = 0,
  @StringRes @JvmField val buttonTextId: Int = -1,
  @JvmField val buttonEvent: String? = null,
  @ColorRes @JvmField val backgroundColor: Int = R.color.marin_green,
  @ColorRes @JvmField val closeButtonColor: Int = R.color.marin_white,
) {
  init {
    // Text and a string resource are mutually exclusive. The Builder keeps this rule by setting
    // exactly one of them in each private constructor.
    if (content != null && contentId != -1) {
      throw IllegalStateException("Cannot set content and contentId")
    }
  }

  override fun toString(): String {
    return when {
      // CLEAR and FINISHED hold only default values, so == treats them as equal to each other and
      // to any other default state. Only identity tells them apart, so these checks must stay ===.
      this === CLEAR -> "TutorialState{CLEAR}"
      this === FINISHED -> "TutorialState{FINISHED}"
      else -> super.toString()
    }
  }

  fun hasNoContent(): Boolean {
    return contentId == -1 && content == null
  }

  /**
   * Call hasNoContent() first. With neither text nor id set, this looks up resource -1, which
   * Resources.getText rejects with NotFoundException.
   */
  fun content(resources: Resources): CharSequence {
    return content ?: resources.getText(contentId)
  }

  /**
   * A step label needs both numbers. For example, step(2, 5) yields true, while step(0, 5) or
   * step(2, 0) yields false.
   */
  fun hasStep(): Boolean {
    return step != 0 && stepCount != 0
  }

  /**
   * Indicates how the tutorial card is anchored: not at all, by view id or by view tag.
   */
  enum class AnchorState {
    NO_ANCHOR, ID_ANCHOR, TAG_ANCHOR
  }

  /**
   * Tells the tutorial overlay whether to place its main card above or below its anchor.
   */
  enum class TooltipGravity {
    TOOLTIP_BELOW_ANCHOR, TOOLTIP_ABOVE_ANCHOR;

    /**
     * BELOW maps to ABOVE through the else branch. If a new gravity is added, it would also map to
     * ABOVE.
     */
    fun opposite(): TooltipGravity {
      return when (this) {
        TOOLTIP_ABOVE_ANCHOR -> TOOLTIP_BELOW_ANCHOR
        else -> TOOLTIP_ABOVE_ANCHOR
      }
    }
  }

  /**
   * Tells the tutorial overlay how to align the caret with the card to make it point to its anchor.
   *
   */
  enum class TooltipAlignment {
    /** Anchor the card leftmost  */
    TOOLTIP_ALIGN_LEFT,

    /** Anchor the card rightmost  */
    TOOLTIP_ALIGN_RIGHT,

    /** Let the overlay center the tooltip over the anchor when possible  */
    TOOLTIP_ALIGN_CENTER;

    /**
     * The preferred alignment is tried first, then center, then the opposite side. For example,
     * LEFT is tried in the order LEFT, CENTER, RIGHT. Center falls back to left before right.
     */
    fun checkingOrder(): List<TooltipAlignment> {
      return when (this) {
        TOOLTIP_ALIGN_LEFT -> listOf(TOOLTIP_ALIGN_LEFT, TOOLTIP_ALIGN_CENTER, TOOLTIP_ALIGN_RIGHT)
        TOOLTIP_ALIGN_RIGHT -> listOf(TOOLTIP_ALIGN_RIGHT, TOOLTIP_ALIGN_CENTER, TOOLTIP_ALIGN_LEFT)
        TOOLTIP_ALIGN_CENTER -> listOf(TOOLTIP_ALIGN_CENTER, TOOLTIP_ALIGN_LEFT, TOOLTIP_ALIGN_RIGHT)
      }
    }

    /**
     * Mirrors the horizontal side for right-to-left layouts. CENTER is symmetric and is returned
     * unchanged.
     */
    fun rtl(): TooltipAlignment {
      return when (this) {
        TOOLTIP_ALIGN_LEFT -> TOOLTIP_ALIGN_RIGHT
        TOOLTIP_ALIGN_RIGHT -> TOOLTIP_ALIGN_LEFT
        else -> this
      }
    }
  }

  data class TooltipPosition @JvmOverloads constructor(
    @JvmField var gravity: TooltipGravity,
    @JvmField var alignment: TooltipAlignment = TOOLTIP_ALIGN_CENTER,
  )

  class Builder {
    companion object {
      /**
       * Both overloads are exposed to Java under the same name. Their parameter types, Int and
       * CharSequence, keep the JVM signatures distinct.
       */
      @JvmName("display")
      fun display(@StringRes content: Int): Builder {
        return Builder(content)
      }

      @JvmName("display")
      fun display(content: CharSequence): Builder {
        return Builder(content)
      }
    }

    private var anchorState = NO_ANCHOR
    private val contentId: Int
    private val content: CharSequence?

    @IdRes
    private var idAnchor = -1
    private var tagAnchor: Any? = null
    private var tooltipPosition: TooltipPosition? = null
    private var step = 0
    private var stepCount = 0

    @StringRes
    private var buttonTextId = -1
    private var buttonEvent: String? = null

    @ColorRes
    private var backgroundColor = R.color.marin_green

    @ColorRes
    private var closeButtonColor = R.color.marin_white

    private constructor(@StringRes contentId: Int) {
      this.contentId = contentId
      content = null
    }

    private constructor(content: CharSequence) {
      this.content = content
      contentId = -1
    }

    /**
     * Set the current tutorial step to be shown in the tutorial overlay
     *
     * @param step Current step
     * @param stepCount Total number of steps in the tutorial
     */
    fun step(step: Int, stepCount: Int): Builder {
      this.step = step
      this.stepCount = stepCount
      return this
    }

    /**
     * {@link #idAnchor(int, TooltipGravity, TooltipAlignment)} using default TooltipAlignment.
     */
    fun idAnchor(
      @IdRes anchor: Int,
      tooltipGravity: TooltipGravity,
    ): Builder {
      // The result of the three-argument call is the same builder, so returning this is
      // equivalent.
      idAnchor(anchor, tooltipGravity, TOOLTIP_ALIGN_CENTER)
      return this
    }

    /**
     * Set the id of the target anchor view for the overlay.
     *
     * This method also specifies whether the overlay should try to position
     * itself above or below the provided view, as well as specifying if it should try to align
     * itself to the left or right of the anchor.
     */
    fun idAnchor(
      @IdRes anchor: Int,
      tooltipGravity: TooltipGravity,
      tooltipAlignment: TooltipAlignment,
    ): Builder {
      // A state carries a single anchor, either by id or by tag. A second anchor call of either
      // kind throws rather than overwriting the first.
      if (anchorState != NO_ANCHOR) {
        throw IllegalStateException("idAnchor or tagAnchor has already been set.")
      }
      anchorState = ID_ANCHOR
      idAnchor = anchor
      tooltipPosition = TooltipPosition(tooltipGravity, tooltipAlignment)
      return this
    }

    /**
     * {@link #tagAnchor(Object, TooltipGravity, TooltipAlignment)} using default TooltipAlignment.
     */
    fun tagAnchor(
      tagAnchor: Any,
      tooltipGravity: TooltipGravity,
    ): Builder {
      tagAnchor(tagAnchor, tooltipGravity, TOOLTIP_ALIGN_CENTER)
      return this
    }

    /**
     * Set the tag of the target anchor view for the overlay.
     *
     * This method also specifies whether the overlay should try to position
     * itself above or below the provided view, as well as specifying if it should try to align
     * itself to the left or right of the anchor.
     */
    fun tagAnchor(
      tagAnchor: Any,
      tooltipGravity: TooltipGravity,
      tooltipAlignment: TooltipAlignment,
    ): Builder {
      // This shares the single-anchor rule with idAnchor. Setting a tag after an id, or a second
      // tag, throws.
      if (anchorState != NO_ANCHOR) {
        throw IllegalStateException("idAnchor or tagAnchor has already been set.")
      }
      anchorState = TAG_ANCHOR
      this.tagAnchor = tagAnchor
      tooltipPosition = TooltipPosition(tooltipGravity, tooltipAlignment)
      return this
    }

    /**
     * Configures the primary button shown in the tutorial overlay card
     *
     * @param buttonTextId String id for button text
     * @param buttonEvent Event name associated with the button
     */
    fun button(
      @StringRes buttonTextId: Int,
      buttonEvent: String,
    ): Builder {
      // Passing HIDE_BUTTON here hides the button while still recording the event name.
      this.buttonTextId = buttonTextId
      this.buttonEvent = buttonEvent
      return this
    }

    /**
     * Sets the colour of the overlay. If not set, defaults to [R.color.marin_green]
     */
    fun backgroundColor(@ColorRes backgroundColor: Int): Builder {
      this.backgroundColor = backgroundColor
      return this
    }

    /**
     * Sets the colour of the close button.
     */
    fun closeButtonColor(@ColorRes closeButtonColor: Int): Builder {
      this.closeButtonColor = closeButtonColor
      return this
    }

    /**
     * No anchor is required. Without one, anchorState stays NO_ANCHOR and tooltipPosition stays
     * null.
     */
    fun build(): TutorialState {
      return TutorialState(
        anchorState,
        content,
        contentId,
        idAnchor,
        tagAnchor,
        tooltipPosition,
        step,
        stepCount,
        buttonTextId,
        buttonEvent,
        backgroundColor,
        closeButtonColor
      )
    }
  }

  companion object {
    /**
     * Button text id meaning that no button is shown.
     */
    const val HIDE_BUTTON = -1

    /**
     * Compare against this with ===, because == also matches FINISHED and any other all-default
     * state.
     */
    @JvmField
    val CLEAR = TutorialState()

    /**
     * Kept as a separate instance from CLEAR so callers can tell the two apart by identity, even
     * though the two are equal as data.
     */
    @JvmField
    val FINISHED = TutorialState()

    /**
     * These forward to Builder, so Java callers can write TutorialState.display(...) without going
     * through the Builder companion.
     */
    @JvmStatic
    @JvmName("display")
    fun display(@StringRes content: Int): Builder {
      return Builder.display(content)
    }

    @JvmStatic
    @JvmName("display")
    fun display(content: CharSequence): Builder {
      return Builder.display(content)
    }
  }
}
