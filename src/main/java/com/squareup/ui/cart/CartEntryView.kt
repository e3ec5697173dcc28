/*
 * Renders a cart row whose child positions are computed by hand. The amount is measured first, the
 * name-and-quantity label gets the width that is left, and the sub-label spans the full content
 * width under the name. present() pushes a CartEntryViewModel into the three children and hides
 * the amount and the sub-label when those parts of the model are null. Sub-label text is set only
 * after the view is measured, because the ellipsizing helper reads the view's width. The animation
 * helpers pulse single children, and reset() clears the animations that fadeIn and the pulse
 * methods start.
 */
package com.squareup.ui.cart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.widget.RelativeLayout
import android.widget.TextView
import com.squareup.marin.widgets.MarinGlyphTextView
import com.squareup.register.widgets.Animations
import com.squareup.sdk.reader.api.R
import com.squareup.util.OnMeasuredCallback
import com.squareup.util.findById
import com.squareup.util.waitForMeasure
import com.squareup.widgets.PreservedLabelView

/**
 * Displays a cart row: a name with an optional quantity, an optional amount
 * and an optional sub-label.
 */
open class CartEntryView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
  protected val nameAndQuantityField: PreservedLabelView
  protected val amountField: MarinGlyphTextView
  protected val subLabelField: TextView
  /**
   * When true, dispatchDraw paints strips of width marinGapMedium over both side edges. It is read
   * once from the halfGutterBlocks styleable attribute and defaults to false.
   */
  private val drawHalfGutterBlocks: Boolean

  protected val marinGapMedium: Int
  protected val marinGapMultiline: Int
  protected val marinMinHeight: Int

  /**
   * Filled with the window background color and used only for the gutter strips.
   */
  private val backgroundPaint: Paint

  init {
    // Let children draw outside their bounds
    clipChildren = false
    clipToPadding = false

    // Inflation must come before the findById lookups, because it creates the children they look
    // up.
    View.inflate(context, R.layout.cart_entry_row_contents, this)
    this.nameAndQuantityField =
        findById<PreservedLabelView>(R.id.cart_entry_row_name_and_quantity)
    this.amountField = findById<MarinGlyphTextView>(R.id.cart_entry_row_amount)
    this.subLabelField = findById<TextView>(R.id.cart_entry_row_sub_label)

    val attributes = context.obtainStyledAttributes(attrs, R.styleable.CartEntryView)
    this.drawHalfGutterBlocks = attributes.getBoolean(R.styleable.CartEntryView_halfGutterBlocks, false)
    // The boolean was already copied into the field, so the typed array can be recycled here.
    attributes.recycle()

    this.marinGapMedium = resources.getDimensionPixelSize(R.dimen.marin_gap_medium)
    this.marinGapMultiline = resources.getDimensionPixelSize(R.dimen.marin_gap_multiline_padding)
    this.marinMinHeight = resources.getDimensionPixelSize(R.dimen.marin_min_height)

    this.backgroundPaint = Paint()
    backgroundPaint.color = resources.getColor(R.color.marin_window_background)
  }

  /**
   * Each read builds a fresh copy of the sub-label's paint, so ellipsizing measures with the text
   * size updateSubLabel set last.
   */
  private val regularTextPaint: TextPaint
    get() = TextPaint(subLabelField.paint)

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec)

    // The amount is measured first because its measured width decides how much room the name gets.
    amountField.measure(
        getChildMeasureSpec(widthMeasureSpec, 0, amountField.layoutParams.width),
        getChildMeasureSpec(heightMeasureSpec, 0, amountField.layoutParams.height))

    // Example: a 400px row with 16px padding on each side, an 80px amount and a 16px gap leaves
    // the name at most 400-32-80-16 = 272px.
    val contentWidth = measuredWidth - paddingLeft - paddingRight

    // The name gets the width the amount leaves over
    nameAndQuantityField.measure(
        getChildMeasureSpec(
            View.MeasureSpec.makeMeasureSpec(
                contentWidth - amountField.measuredWidth - marinGapMedium,
                MeasureSpec.AT_MOST
            ), 0,
            nameAndQuantityField.layoutParams.width
        ),
        getChildMeasureSpec(heightMeasureSpec, 0, nameAndQuantityField.layoutParams.height))

    if (subLabelField.visibility != View.GONE) {
      subLabelField.measure(
          View.MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.AT_MOST),
          getChildMeasureSpec(heightMeasureSpec, 0, subLabelField.layoutParams.height))
    } else {
      // A gone sub-label is measured to 0x0, so it adds nothing to the height sum below.
      subLabelField.measure(
          View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY)
      )
    }

    // The height is name plus sub-label plus the gap above and below, but never less than
    // marinMinHeight. With name 40, sub-label 20 and gap 8 the sum is 76; a min height of 96 gives
    // 96.
    val measuredHeight = maxOf(
        nameAndQuantityField.measuredHeight
            + subLabelField.measuredHeight
            + marinGapMultiline * 2,
        marinMinHeight
    )

    setMeasuredDimension(measuredWidth, measuredHeight)
  }

  override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    // The l, t, r and b arguments are ignored; positions come only from measured sizes, padding
    // and this vertical midpoint.
    val midPoint = measuredHeight / 2
    if (subLabelField.visibility != View.GONE) {
      // Name and sub-label are centered together as one block. With height 96, name 40 and
      // sub-label 20, half is 30, so the name spans 18..58 and the sub-label spans 58..78.
      val halfMeasuredSubtotalContents = (nameAndQuantityField.measuredHeight
          + subLabelField.measuredHeight) / 2
      nameAndQuantityField.layout(
          paddingLeft,
          midPoint - halfMeasuredSubtotalContents,
          paddingLeft + nameAndQuantityField.measuredWidth,
          midPoint - halfMeasuredSubtotalContents + nameAndQuantityField.measuredHeight)

      subLabelField.layout(
          paddingLeft,
          nameAndQuantityField.bottom,
          paddingLeft + subLabelField.measuredWidth,
          midPoint + halfMeasuredSubtotalContents)
    } else {
      // Without a sub-label the name alone is centered; both halves round down, so an odd height
      // loses one pixel.
      nameAndQuantityField.layout(
          paddingLeft,
          midPoint - (nameAndQuantityField.measuredHeight / 2),
          paddingLeft + nameAndQuantityField.measuredWidth,
          midPoint + (nameAndQuantityField.measuredHeight / 2))

      subLabelField.layout(0, 0, 0, 0)
    }
    // The amount is right-aligned against the right padding and takes the name's top and bottom,
    // so it lines up with the name row, not with the whole block.
    amountField.layout(
        (measuredWidth - paddingRight - amountField.measuredWidth),
        nameAndQuantityField.top,
        (measuredWidth - paddingRight),
        nameAndQuantityField.bottom
    )
  }

  override fun dispatchDraw(canvas: Canvas) {
    // Children are drawn first so the strips sit on top of anything they paint at the edges.
    super.dispatchDraw(canvas)

    if (drawHalfGutterBlocks) {
      // Cover the left and right gutters with the window background
      canvas.drawRect(0f, 0f, marinGapMedium.toFloat(), canvas.height.toFloat(), backgroundPaint)
      canvas.drawRect(
          (canvas.width - marinGapMedium).toFloat(),
          0f,
          canvas.width.toFloat(),
          canvas.height.toFloat(),
          backgroundPaint
      )
    }
  }

  /**
   * Amount, quantity and sub-label may be null in the model, and each is then hidden by its update
   * method.
   */
  open fun present(model: CartEntryViewModel) {
    updateName(model.name)
    updateQuantity(model.quantity)
    updateAmount(model.amount)
    updateSubLabel(model.subLabel)
  }

  /**
   * Alpha goes from 0 to 1 over 200 ms. The animation changes only drawing, and reset() clears it.
   */
  fun fadeIn() {
    visibility = VISIBLE

    val animation = AlphaAnimation(0f, 1f)
    animation.duration = 200
    animation.interpolator = AccelerateDecelerateInterpolator()
    startAnimation(animation)
  }

  /**
   * Plays the pulse animation on the title of [nameAndQuantityField].
   */
  fun pulseTitle() {
    val titleView = nameAndQuantityField.titleView
    // Clearing first restarts the pulse from its beginning if one is still running.
    titleView.clearAnimation()
    titleView.startAnimation(Animations.buildPulseAnimation())
  }

  /**
   * Plays the pulse animation on the [nameAndQuantityField] preserved label.
   */
  fun pulsePreservedLabel() {
    val preservedLabelView = nameAndQuantityField.preservedLabelView
    preservedLabelView.clearAnimation()
    preservedLabelView.startAnimation(Animations.buildPulseAnimation())
  }

  /**
   * Plays the pulse animation on the [amountField].
   */
  fun pulseAmount() {
    amountField.clearAnimation()
    val bounce = Animations.buildPulseAnimation()
    amountField.startAnimation(bounce)
  }

  /**
   * Undoes fadeIn and all three pulse methods: the row becomes visible again and each animation
   * they may have started is cleared.
   */
  fun reset() {
    visibility = VISIBLE
    clearAnimation()
    amountField.clearAnimation()
    nameAndQuantityField.titleView.clearAnimation()
    nameAndQuantityField.preservedLabelView
        .clearAnimation()
  }

  private fun updateName(model: CartEntryViewModel.Name) {
    nameAndQuantityField.setTitle(model.label, model.color)
    nameAndQuantityField.titleView.isEnabled = model.enabled
    nameAndQuantityField.setWeight(model.weight)
    // Enabled is set on both the title view and the whole label.
    nameAndQuantityField.isEnabled = model.enabled
  }

  private fun updateQuantity(model: CartEntryViewModel.Quantity?) {
    if (model == null) {
      // A null quantity hides the preserved label, and its text is emptied so an earlier quantity
      // is not left in it.
      nameAndQuantityField.hidePreservedLabel()
      // Clear out fixed text if present.
      nameAndQuantityField.setPreservedLabel("")
    } else {
      nameAndQuantityField.showPreservedLabel()
      nameAndQuantityField.setPreservedLabel(model.label, model.color)
    }
  }

  private fun updateAmount(model: CartEntryViewModel.Amount?) {
    if (model == null) {
      // A null amount only hides the field; onMeasure still measures it and reads its width.
      amountField.visibility = View.GONE
      return
    }

    amountField.visibility = View.VISIBLE

    amountField.text = model.label
    amountField.setTextColor(model.color)
    amountField.setWeight(model.weight)
    amountField.isEnabled = model.enabled

    val glyph = model.glyph
    // With no glyph, any glyph from an earlier present call is removed.
    if (glyph == null) {
      amountField.removeAllGlyphs()
    } else {
      amountField.setGlyph(glyph, 0, model.glyphColor)
    }
  }

  private fun updateSubLabel(model: CartEntryViewModel.SubLabel?) {
    if (model == null) {
      subLabelField.visibility = View.GONE
      return
    }

    subLabelField.visibility = View.VISIBLE
    subLabelField.isEnabled = model.enabled
    // The size is set before the measure callback runs, so regularTextPaint, copied from this
    // paint, ellipsizes with the new size.
    subLabelField.setTextSize(TypedValue.COMPLEX_UNIT_PX, model.labelSize)

    // Ellipsizing depends on the view's width, so wait until it has been measured
    waitForMeasure(object : OnMeasuredCallback {
      override fun onMeasured(view: View, width: Int, height: Int) {
        // Static text is shown as it is; Ellipsized pairs are cut to fit the row width line by
        // line.
        when (val v = model.value) {
          is CartEntryViewModel.SubLabelValue.Static -> {
            subLabelField.text = v.value
          }
          is CartEntryViewModel.SubLabelValue.Ellipsized -> {
            subLabelField.text = v.nameValuePairs.ellipsizeAndJoin()
          }
        }
      }
    })
  }

  /**
   * Each pair becomes one line. The value is ellipsized to the whole view width, the name to
   * whatever width the value leaves, and then name, value and a newline are appended. The width
   * used is this row's, not the sub-label's. Example: width 300 and a value measuring 120px leave
   * 180px for the name.
   */
  fun List<NameValuePair>.ellipsizeAndJoin(): CharSequence {
    val charSequences = this
        .map { (name, value) ->
          val withMods = value != null && value.isNotBlank()
          val builder = SpannableStringBuilder()

          val ellipsizedModifiers = if (withMods) {
            TextUtils.ellipsize(
                value,
                regularTextPaint,
                width.toFloat(),
                TextUtils.TruncateAt.END,
                false,
                null
            )
          } else {
            value
          }

          val availableWidthForBaseItem =
            if (withMods) width - regularTextPaint.measureText(
                ellipsizedModifiers,
                0,
                ellipsizedModifiers!!.length
            ) else
              width.toFloat()

          val ellipsizedItemName = TextUtils.ellipsize(
              name,
              regularTextPaint,
              availableWidthForBaseItem,
              TextUtils.TruncateAt.END,
              false,
              null
          )

          builder.append(ellipsizedItemName)
          if (withMods) {
            builder.append(ellipsizedModifiers)
          }
          builder.append("\n")
        }

    // All lines are appended into the first builder, and trim drops the final newline.
    return charSequences.reduce { a, b -> a.append(b) }.trim()
  }
}
