/*
 * NohoActionBar is a top bar built on ConstraintLayout. It inflates a fixed child layout, binds
 * the title, spacer, leading up button and trailing button or icon, and reads edge width and color
 * from styled attributes into an EdgePainter. Callers describe the bar with an immutable Config,
 * usually made with its Builder. Assigning config, as a property or through setConfig, stores it
 * and at once pushes it into the views through updateConfig. The stored config is read again while
 * drawing, to choose which trailing child gets edges.
 */
package com.squareup.noho

import com.squareup.util.findById
import com.squareup.util.setVisibleOrGone
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GravityCompat
import com.squareup.util.onClickDebounced
import com.squareup.noho.NohoActionBar.ActionConfig.ActionButtonConfig
import com.squareup.noho.NohoActionBar.ActionConfig.ActionIconConfig
import com.squareup.resources.ResourceString
import com.squareup.resources.TextModel
import com.squareup.sdk.reader.api.R
import com.squareup.util.VectorFriendly
import com.squareup.widgets.CheatSheet
import kotlin.jvm.JvmStatic

/**
 * A bar displayed at the top of a screen, used for navigation and actions.
 *
 * Populate by calling [setConfig].
 */
public class NohoActionBar @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
  defStyle: Int = R.attr.nohoActionBarStyle
) : ConstraintLayout(VectorFriendly.ensureContext(context), attrs, defStyle) {
  /**
   * Built once in init from the styled attributes and used by both onDraw and dispatchDraw.
   */
  private val edgePainter: EdgePainter
  /**
   * These lateinit views are assigned by bindViews during init, before any config can reach
   * updateConfig.
   */
  private lateinit var title: TextView
  private lateinit var spacer: Space
  private lateinit var upButton: ImageView
  private lateinit var actionButton: NohoButton
  private lateinit var actionIcon: ImageView
  /** Read and set as a property too; setting it applies it, as [setConfig] does. */
  public var config: Config = Config()
    /**
     * Both accessors are renamed on the JVM so they do not clash with the explicit getConfig and
     * setConfig methods below. Java callers see config() and config(Config).
     */
    @JvmName("config") get
    /**
     * The initial Config() is stored straight into the field without running this setter, so
     * updateConfig never touches views before init binds them.
     */
    @JvmName("config") set(value) {
      field = value
      updateConfig(value)
    }

  init {
    // Inflation uses this.context, the context passed to super, while obtainStyledAttributes below
    // uses the raw constructor parameter.
    inflate(this.context, R.layout.noho_action_bar_contents, this)
    bindViews()
    val array = context.obtainStyledAttributes(
        attrs,
        R.styleable.NohoActionBar,
        defStyle,
        R.style.Widget_Noho_TopBar
    )
    // The finally block recycles the TypedArray even if EdgePainter's constructor throws. A
    // missing width or color attribute falls back to -1.
    edgePainter = try {
      val edgeWidth = array.getDimensionPixelSize(R.styleable.NohoActionBar_sqEdgeWidth, -1)
      val edgeColor = array.getColor(R.styleable.NohoActionBar_sqEdgeColor, -1)
      EdgePainter(this, edgeWidth, edgeColor).apply {
        setEdges(8)
      }
    } finally {
      array.recycle()
    }
  }

  /**
   * The configuration for the bar. This contains the title displayed. Optional buttons will also
   * be available for leading, trailing or up navigation. At most one trailing icon or button can
   * be active at a time.
   */
  public data class Config(
    internal val title: TextModel<CharSequence>? = null,
    /** Whether the title be centered horizontally **/
    internal val centeredTitle: Boolean = false,
    internal val upButton: UpButtonConfig? = null,
    internal val action: ActionConfig? = null
  ) {
    /**
     * Copies every current field into a Builder, so a caller can change one part and build a new
     * Config while this one stays unchanged.
     */
    public fun buildUpon(): Builder = Builder(
        title,
        centeredTitle,
        upButton,
        action
    )

    /**
     * The constructor is internal, so code outside the module reaches a Builder through buildUpon,
     * for example Config().buildUpon().
     */
    public class Builder internal constructor(
      private var title: TextModel<CharSequence>? = null,
      private var centeredTitle: Boolean = false,
      private var upButton: UpButtonConfig? = null,
      private var action: ActionConfig? = null
    ) {
      public fun setTitle(title: TextModel<CharSequence>?): Builder = apply {
        this.title = title
      }

      /** Display a leading icon button that allows backwards navigation.*/
      public fun setUpButton(
        @DrawableRes iconRes: Int,
        tooltip: TextModel<CharSequence>,
        command: () -> Unit
      ): Builder = apply {
        // Replaces any up button set earlier on this builder.
        upButton = UpButtonConfig(
            iconRes,
            tooltip,
            command
        )
      }

      /** [setUpButton] for one of the included icons. */
      public fun setUpButton(
        icon: UpIcon,
        command: () -> Unit
      ): Builder = setUpButton(icon.iconRes, ResourceString(icon.tooltipRes), command)

      /** Hide the leading button. */
      public fun hideUpButton(): Builder = apply {
        upButton = null
      }

      /** Display an icon button in the trailing action slot. */
      public fun setActionIcon(
        @DrawableRes iconRes: Int,
        tooltip: TextModel<CharSequence>,
        isEnabled: Boolean = true,
        command: () -> Unit
      ): Builder = apply {
        // The single action field holds either kind of config, so setting an icon discards a
        // button set earlier and the other way round. This is how the bar keeps at most one
        // trailing item.
        action = ActionIconConfig(
            iconRes,
            tooltip,
            isEnabled,
            command
        )
      }

      /** Display a labelled button in the trailing action slot. */
      public fun setActionButton(
        style: NohoActionButtonStyle,
        label: TextModel<CharSequence>,
        isEnabled: Boolean = true,
        command: () -> Unit
      ): Builder = apply {
        action = ActionButtonConfig(
            style,
            label,
            isEnabled,
            command
        )
      }

      /** Hide the trailing icon or button. */
      public fun hideAction(): Builder = apply {
        action = null
      }

      public fun setTitleCentered(isTitleCentered: Boolean): Builder = apply {
        this.centeredTitle = isTitleCentered
      }

      // Each call makes a new Config, so the builder can be reused after building.
      public fun build(): Config = Config(
          title,
          centeredTitle,
          upButton,
          action
      )
    }
  }

  public data class UpButtonConfig(
    @DrawableRes val iconRes: Int,
    val tooltip: TextModel<CharSequence>,
    val command: () -> Unit
  )

  /**
   * Being sealed lets updateConfig and dispatchDraw branch on exactly these two subtypes plus
   * null.
   */
  public sealed class ActionConfig {
    /** An icon to display in the action slot of the bar. */
    public data class ActionIconConfig(
      @DrawableRes val iconRes: Int,
      val tooltip: TextModel<CharSequence>,
      val isEnabled: Boolean,
      val command: () -> Unit
    ) : ActionConfig()

    public data class ActionButtonConfig(
      val style: NohoActionButtonStyle,
      val label: TextModel<CharSequence>,
      val isEnabled: Boolean,
      val command: () -> Unit
    ) : ActionConfig()
  }

  public fun getConfig(): Config = config

  /**
   * Goes through the property setter, so the views update immediately.
   */
  public fun setConfig(value: Config) {
    this.config = value
  }

  @SuppressLint("SetTextI18n")
  private fun updateConfig(config: Config) {
    // A null title clears the text.
    title.text = config.title?.evaluate(context)
    // Both branches center vertically; only the horizontal placement changes. The spacer below is
    // hidden exactly when the title is centered.
    title.gravity = if (config.centeredTitle) {
      Gravity.CENTER or Gravity.CENTER
    } else {
      GravityCompat.START or Gravity.CENTER
    }

    spacer.setVisibleOrGone(!config.centeredTitle)

    // Leading button.
    upButton.setVisibleOrGone(config.upButton != null)
    // An iconRes of 0 throws IllegalArgumentException. This happens after the field was stored,
    // and before the trailing views are updated.
    config.upButton?.let { button ->
      if (button.iconRes == 0) {
        throw IllegalArgumentException("A valid icon resource is required.")
      }
      val drawable = context.getCustomDrawable(button.iconRes)
      upButton.setImageDrawable(drawable)
      upButton.contentDescription = button.tooltip.evaluate(context)
      upButton.onClickDebounced { button.command() }
    }

    // Trailing button.
    actionButton.setVisibleOrGone(config.action is ActionButtonConfig)
    // A non-null action shows exactly one of the two trailing views. A null action hides both, so
    // the null branch below needs no work.
    actionIcon.setVisibleOrGone(config.action is ActionIconConfig)
    when (val it = config.action) {
      is ActionButtonConfig -> {
        actionButton.applyFrom(it.style)
        actionButton.text = it.label.evaluate(context)
        actionButton.onClickDebounced { _ -> it.command() }
        actionButton.isEnabled = it.isEnabled
      }
      is ActionIconConfig -> {
        actionIcon.setImageDrawable(context.getCustomDrawable(it.iconRes))
        actionIcon.contentDescription = it.tooltip.evaluate(context)
        actionIcon.onClickDebounced { _ -> it.command() }
        actionIcon.isEnabled = it.isEnabled
      }
      null -> {
        // Nothing
      }
    }
  }

  /**
   * Only the two icon-only views get CheatSheet.setup; the labelled action button does not.
   */
  private fun bindViews() {
    upButton = this.findById(R.id.up_button)
    spacer = findViewById(R.id.spacer)
    title = this.findById(R.id.title)
    actionButton = this.findById(R.id.action_button)
    actionIcon = this.findById(R.id.action_icon)

    CheatSheet.setup(upButton)
    CheatSheet.setup(actionIcon)
  }

  public companion object {
    /** Returns the [NohoActionBar] with the id `stable_action_bar` inside [view]. */
    @JvmStatic
    public fun findIn(view: View): NohoActionBar {
      // Looks up the fixed id stable_action_bar in the given view and returns it as a non-null
      // NohoActionBar.
      return view.findById(R.id.stable_action_bar)
    }
  }

  /**
   * Runs after the children are drawn, so these edges land on top of them.
   */
  override fun dispatchDraw(canvas: Canvas) {
    super.dispatchDraw(canvas)
    edgePainter.drawChildEdges(canvas, upButton)
    // The up button always gets child edges. An icon action adds actionIcon. A button action adds
    // actionButton only when its style's showsBottomEdge is true. A null action adds nothing.
    val bottomEdgeChild = when (val its = config.action) {
      is ActionButtonConfig -> if (its.style.showsBottomEdge) {
        actionButton
      } else {
        null
      }
      is ActionIconConfig -> actionIcon
      else -> null
    }
    bottomEdgeChild?.let { edgePainter.drawChildEdges(canvas, it) }
  }

  override fun onDraw(canvas: Canvas) {
    // The bar's own edges are painted before the superclass draws.
    edgePainter.drawEdges(canvas)
    super.onDraw(canvas)
  }
}
