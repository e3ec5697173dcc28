package com.squareup.noho

import com.squareup.util.getEnum
import com.squareup.util.restartInput
import com.squareup.util.valueOrEmpty
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.inputmethod.InputMethodManager
import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP
import androidx.annotation.StyleableRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.customview.widget.ExploreByTouchHelper
import com.squareup.marketfont.MarketUtils
import com.squareup.sdk.reader.api.R
import com.squareup.text.HasSelectableText
import com.squareup.text.ScrubbingTextWatcher
import com.squareup.text.SelectionWatcher
import kotlin.properties.Delegates

/**
 * An EditText that allows for custom rendering of "plugins" to the left and right of the text.
 * Each plug-in has a size/layout pass, and an onDraw pass where it can draw onto canvas. The plug-in
 * also receives notifications for some UI events (attach/detach, focus changes, on click).
 *
 * Plug-ins are useful for optional UI widgets like a clear button, a search icon, etc.
 */
class NohoEditRow : AppCompatEditText,
  HasSelectableText {

  var alignment: Side by Delegates.observable(Side.START) { _, _, _ -> updateGravity() }

  private var _positionInList: PositionInList? = null
  /**
   * Reading this before it is assigned throws; the constructor always assigns it from the styled
   * attributes.
   */
  var positionInList: PositionInList
    get() = _positionInList!!
    set(value) {
      _positionInList = value
      refreshDrawableState()
    }
  var isError: Boolean = false
    set(value) {
      field = value
      refreshDrawableState()
    }
  var isValidated: Boolean = false
    set(value) {
      field = value
      refreshDrawableState()
    }

  private val plugins: MutableList<Plugin> = ArrayList()
  private val totalRect = Rect()
  private val currentRect = Rect()

  var scrubber: ScrubbingTextWatcher? = null
    set(value) {
      // Detaches the previous scrubber first so two watchers never scrub the same text.
      field?.let {
        removeTextChangedListener(it)
      }
      field = value
      value?.let(this::addTextChangedListener)
    }

  private var drawingInfos: List<DrawingInfo>? = null

  // Delays requesting the keyboard until the window has focus.
  private var showKeyboardDelayed: Boolean = false

  private val touchHelper = TouchHelper()

  /** See [android.view.View.getPaddingLeft] */
  val originalPaddingLeft = paddingLeft

  /** See [android.view.View.getPaddingRight] */
  val originalPaddingRight = paddingRight

  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.nohoEditStyle
  ) : super(context, attrs, defStyleAttr) {
    val a = context.obtainStyledAttributes(
        attrs,
        R.styleable.NohoEditRow,
        defStyleAttr,
        R.style.Widget_Noho_Edit
    )
    try {
      positionInList = a.getEnum(
          R.styleable.NohoEditRow_sqPositionInList,
          PositionInList.values(),
          PositionInList.MIDDLE
      )!!

      alignment = a.getEnum(
          R.styleable.NohoEditRow_sqTextAlignment,
          Side.values(),
          Side.START
      )!!

      initPlugins(a)
    } finally {
      a.recycle()
    }

    MarketUtils.configureOptimalPaintFlags(paint)

    ViewCompat.setAccessibilityDelegate(this, touchHelper)
  }

  override fun onCreateDrawableState(extraSpace: Int): IntArray {
    // Three extra slots cover the position-in-list state plus the optional error and validated
    // states merged below.
    val state = super.onCreateDrawableState(extraSpace + 3)
    // Falls back to MIDDLE because the superclass constructor can build drawable state before
    // positionInList is first assigned.
    mergeDrawableStates(state, (_positionInList ?: PositionInList.MIDDLE).stateIds)

    if (isError) {
      mergeDrawableStates(state, ERROR_DRAWABLE_STATE)
    }
    if (isValidated) {
      mergeDrawableStates(state, VALIDATED_DRAWABLE_STATE)
    }
    return state
  }

  /**
   * Retrieve a registered plugin of a given type.
   *
   * @return the first plugin of type [T], or null if none matches.
   */
  inline fun <reified T : Plugin> plugin(): T? {
    return plugin(clazz = T::class.java)
  }

  /**
   * Retrieve a registered plugin of a given type.
   *
   * @param clazz the class to match plugins against.
   * @return the first plugin matching [clazz], or null if none matches.
   */
  fun <T : Plugin> plugin(clazz: Class<T>): T? {

    plugins.forEach {
      if (clazz.isInstance(it)) {
        return@plugin it as T
      }
    }

    return null
  }

  private fun initPlugins(a: TypedArray) {
    val labelLayoutWeight = a.getFloat(R.styleable.NohoEditRow_sqLabelLayoutWeight, 0.75f)

    // A row with a label gets no further plugins.
    if (initFlexibleLabel(a, labelLayoutWeight)
        || initLabel(a, labelLayoutWeight)
    ) return

    maybeAddPlugin(
        a,
        R.styleable.NohoEditRow_sqClearButton
    ) { ClearPlugin(context) }
    maybeAddPlugin(
        a,
        R.styleable.NohoEditRow_sqViewPasswordButton
    ) { ViewPasswordPlugin(context) }
    maybeAddPlugin(
        a,
        R.styleable.NohoEditRow_sqSearchIcon
    ) { SearchIconPlugin(context) }
  }

  private fun initFlexibleLabel(
    a: TypedArray,
    labelLayoutWeight: Float
  ): Boolean {
    // The result is true exactly when the attribute held a string and a plugin was added.
    return a.getString(R.styleable.NohoEditRow_sqFlexibleLabel)
        ?.also {
          addPlugin(
              FlexibleLabelPlugin(
                  context,
                  text = it,
                  maxWidthPercentage = labelLayoutWeight,
                  appearanceId = R.style.TextAppearance_Widget_Noho_Edit_Label
              )
          )
        } != null
  }

  private fun initLabel(
    a: TypedArray,
    labelLayoutWeight: Float
  ): Boolean {
    return a.getString(R.styleable.NohoEditRow_sqLabelText)
        ?.also { text ->
          addPlugin(
              a.getBoolean(R.styleable.NohoEditRow_sqFillAvailableArea, false)
                  .takeIf { it }
                  ?.let {
                    LabelPlugin(
                        context,
                        text,
                        appearanceId = R.style.TextAppearance_Widget_Noho_Edit_Label
                    )
                  } ?: LabelPlugin(
                  context,
                  text,
                  appearanceId = R.style.TextAppearance_Widget_Noho_Edit_Label,
                  maxWidthPercentage = labelLayoutWeight
              )
          )
        } != null
  }

  private inline fun maybeAddPlugin(
    a: TypedArray,
    @StyleableRes styleableId: Int,
    pluginBlock: () -> Plugin
  ) {
    if (a.getBoolean(styleableId, false)) {
      addPlugin(pluginBlock())
    }
  }

  /**
   * Add a plugin to the NohoEditRow.
   */
  fun addPlugin(plugin: Plugin) {
    // Attaching before adding lets the plugin see the row before it is ever measured or drawn.
    plugin.attach(this)
    plugins.add(plugin)
    invalidateDrawingInfo()
    invalidate()
  }

  /**
   * Remove a plugin from the NohoEditRow.
   */
  fun removePlugin(plugin: Plugin) {
    // Detach runs only for a plugin that was really registered, so removing an unknown plugin does
    // nothing.
    if (plugins.remove(plugin)) {
      plugin.detach(this)
      invalidateDrawingInfo()
      invalidate()
    }
  }

  override fun onSizeChanged(
    w: Int,
    h: Int,
    oldw: Int,
    oldh: Int
  ) {
    // Cleared before super so any layout work the superclass triggers measures plugins against the
    // new size.
    invalidateDrawingInfo()
    super.onSizeChanged(w, h, oldw, oldh)
  }

  fun invalidateDrawingInfo() {
    drawingInfos = null
  }

  /**
   * Results are cached until invalidateDrawingInfo clears them; the entries line up index for
   * index with plugins, which touch, drawing and accessibility all rely on.
   */
  private fun ensureDrawingInfo(): List<DrawingInfo> {
    val infos = drawingInfos
    if (infos != null) return infos

    totalRect.set(0, 0, width, height)
    val textRect = Rect(totalRect)

    /**
     * Get sizes of all plugins, for calculating the text rect size (for plugins on the
     * start or end, we subtract that width from the text rect, to make space for them).
     */
    val pluginSizes =
      plugins
          .map { it.measure(totalRect) }
          .onEach {
            when (it.side) {
              // Each start plugin pushes the text start inward by its width and margin; for
              // example a 40 px icon with an 8 px margin moves it 48 px.
              Side.START -> textRect.left += it.width + it.marginOnSide
              Side.END -> textRect.right -= it.width + it.marginOnSide
            }
          }

    /**
     * In addition to plugins, extend fixed (programmatic or xml) padding into [textRect].
     */
    textRect.left += originalPaddingLeft
    // The text area is narrowed on both sides, so wide plugins can leave textRect with left
    // greater than right.
    textRect.right -= originalPaddingRight

    /**
     * Now layout the plugins. [currentRect] will contain the remaining space in the view.
     */
    currentRect.set(totalRect)

    // Start plugins are packed left to right from the view's edge and end plugins right to left,
    // in registration order within each side.
    val newInfos = mutableListOf<DrawingInfo>()
    pluginSizes.forEachIndexed { i, size ->
      when (size.side) {
        Side.START -> {
          val left = currentRect.left + size.marginOnSide
          val right = left + size.width
          val pluginRect = Rect(left, 0, right, totalRect.bottom)

          currentRect.left = right
          newInfos.add(
              DrawingInfo(
                  totalRect = totalRect,
                  pluginRect = pluginRect,
                  textRect = textRect
              )
          )
        }
        Side.END -> {
          val right = currentRect.right - size.marginOnSide
          val left = right - size.width
          val pluginRect = Rect(left, 0, right, totalRect.bottom)

          currentRect.right = left
          newInfos.add(
              DrawingInfo(
                  totalRect = totalRect,
                  pluginRect = pluginRect,
                  textRect = textRect
              )
          )
        }
      }
    }

    // Adjust the padding so that when we call through to super the view looks correct.
    setPadding(textRect.left, paddingTop, totalRect.right - textRect.right, paddingBottom)
    // setPadding can request layout, but the cache is stored right after it, so a measure pass
    // during that layout rebuilds the infos once more rather than reading stale ones.
    drawingInfos = newInfos
    return newInfos
  }

  private var lastTouchArea = -1

  override fun onTouchEvent(event: MotionEvent): Boolean {
    when (event.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        // Handle the [ACTION_DOWN] event when the touch is on plugin area.
        lastTouchArea = pluginAreaFromMotionEvent(event = event)
        // Consuming the down on a clickable plugin keeps the EditText from placing the cursor or
        // starting a selection there.
        if (lastTouchArea >= 0) return true
      }
      MotionEvent.ACTION_UP -> {
        // Handle a [ACTION_UP] event on the same area as the handled [ACTION_DOWN].
        val nowTouchArea = pluginAreaFromMotionEvent(event = event)
        // A click only counts when the finger lifts over the same plugin it went down on; dragging
        // off it falls through to normal text handling.
        val isClicked = nowTouchArea >= 0 && lastTouchArea == nowTouchArea
        lastTouchArea = -1

        if (!isClicked) return super.onTouchEvent(event)

        // Even if clicking a plugin doesn't return true,
        // we still don't want to proceed as having clicked in the EditText
        // because doing so would allow text editing.
        if (clickPlugin(pluginId = nowTouchArea)) {
          requestFocus()
        }
        return true
      }
      // A cancelled gesture must not let a later up count as a click on the old plugin.
      MotionEvent.ACTION_CANCEL -> lastTouchArea = -1
    }

    return super.onTouchEvent(event)
  }

  override fun dispatchHoverEvent(event: MotionEvent): Boolean {
    return touchHelper.dispatchHoverEvent(event) || super.dispatchHoverEvent(event)
  }

  private fun pluginAreaFromMotionEvent(event: MotionEvent): Int {
    val x = event.x.toInt()

    ensureDrawingInfo().forEachIndexed { i, info: DrawingInfo ->
      if (info.pluginRect.contains(x, 0)) {
        // A non-clickable plugin under the touch stops the search, so the touch goes to the text
        // even if another rect overlaps.
        if (!plugins[i].isClickable) return@pluginAreaFromMotionEvent -1
        return@pluginAreaFromMotionEvent i
      }
    }

    return -1
  }

  private fun clickPlugin(pluginId: Int): Boolean {
    return plugins[pluginId].onClick()
  }

  override fun onFocusChanged(
    focused: Boolean,
    direction: Int,
    previouslyFocusedRect: Rect?
  ) {
    super.onFocusChanged(focused, direction, previouslyFocusedRect)

    plugins.forEach {
      it.focusChanged()
    }
  }

  override fun onMeasure(
    widthMeasureSpec: Int,
    heightMeasureSpec: Int
  ) {
    // Builds the layout before super measures so the padding it sets is already in place.
    ensureDrawingInfo()
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
  }

  override fun onDraw(canvas: Canvas) {
    ensureDrawingInfo()
    super.onDraw(canvas)
    drawPlugins(canvas = canvas)
  }

  private fun drawPlugins(canvas: Canvas) {
    val infos = ensureDrawingInfo()
    // Saving and restoring to this count undoes the translation and anything a plugin leaves on
    // the canvas.
    val count = canvas.save()

    // Lets plugins draw relative to the visible area, regardless of scroll position.
    canvas.translate(
        scrollX.toFloat(),
        scrollY.toFloat()
    )

    // Draw each plugin at the calculated rect.
    plugins.forEachIndexed { i, plugin ->
      plugin.onDraw(
          canvas = canvas,
          drawingInfo = infos[i]
      )
    }
    canvas.restoreToCount(count)
  }

  /**
   * Keeps the gravity in sync with the number of lines.
   */
  override fun setSingleLine(singleLine: Boolean) {
    super.setSingleLine(singleLine)
    updateGravity()
  }

  @RestrictTo(LIBRARY_GROUP)
  fun updateGravity() {
    // Single-line rows centre text vertically; multi-line rows start at the top.
    val verticalGravity = if (maxLines == 1) Gravity.CENTER_VERTICAL else Gravity.TOP
    val horizontalGravity = alignment.associatedGravity
    gravity = horizontalGravity or verticalGravity

    // Gravity does not move plugins, but the cache is cleared so the next pass recomputes padding.
    invalidateDrawingInfo()
  }

  private fun notSupported(tried: String): Nothing =
    throw UnsupportedOperationException("Don't use NohoEditRow as a HasSelectionText. See DESIGNSYS-285.")

  override fun addSelectionWatcher(watcher: SelectionWatcher) = notSupported("addSelectionWatcher")
  override fun removeSelectionWatcher(watcher: SelectionWatcher) =
    notSupported("removeSelectionWatcher")

  override fun postRestartInput() {
    post { restartInput(this) }
  }

  override fun onSelectionChanged(
    selectionStart: Int,
    selectionEnd: Int
  ) {
    super.onSelectionChanged(selectionStart, selectionEnd)
    scrubber?.onSelectionChanged(selectionStart, selectionEnd)
  }

  /** Focus the NohoEditRow and show the keyboard.  */
  fun focusAndShowKeyboard() {
    requestFocus()
    // The flag remembers the request when the window has no focus yet; onWindowFocusChanged
    // retries.
    showKeyboardDelayed = true
    maybeShowKeyboard()
  }

  /**
   * Show the keyboard as soon as the parent has focus.
   */
  override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
    super.onWindowFocusChanged(hasWindowFocus)
    maybeShowKeyboard()
  }

  private fun maybeShowKeyboard() {
    if (!showKeyboardDelayed) return
    if (!hasWindowFocus()) return

    if (isFocused) {
      // Posting defers the request until after the current focus change has been handled.
      Handler(Looper.getMainLooper()).post(Runnable {
        val imm = context.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
      })
    }

    // The flag is cleared once the window has focus even when the row did not take focus, so the
    // keyboard is asked for at most once per call.
    showKeyboardDelayed = false
  }

  class PluginSize(
    val side: Side,
    val width: Int,
    val marginOnSide: Int
  )

  interface Plugin {
    /**
     * Called when the plugin is added to a [NohoEditRow].
     */
    fun attach(editText: NohoEditRow)

    /**
     * Calculate desired size of the view, and what side it will render on. The width component
     * of the returned size should be less than the parameter width, but the height should be
     * ignored: the plugin will always be drawn with height equal to the total view height.
     */
    fun measure(editRect: Rect): PluginSize

    /**
     * Called from [View.onDraw], after the text is drawn. The canvas will already be translated
     * for the view's scroll position.
     */
    fun onDraw(
      canvas: Canvas,
      drawingInfo: DrawingInfo
    )

    /**
     * Called from [NohoEditRow.onFocusChanged].
     */
    fun focusChanged() { /* empty */
    }

    /**
     * Called when the plugin is removed from a [NohoEditRow].
     */
    fun detach(editText: NohoEditRow) { /* empty */
    }

    /**
     * Called when the plugin is clicked. Returning true makes the row request focus.
     */
    fun onClick(): Boolean = true

    /**
     * Whether clicks on this plugin are intercepted.
     */
    val isClickable: Boolean

    /**
     * Return what view-description component this plugin makes up.
     */
    fun description(editDescription: CharSequence): String =
      throw UnsupportedOperationException(
          "If Plugin.isAccessible you need to implement description."
      )
  }

  class DrawingInfo(
    /**
     * The total bounds of the whole NohoEditRow
     */
    val totalRect: Rect,
    /**
     * The bounds where the plugin can draw.
     */
    val pluginRect: Rect,
    /**
     * The area left for the text.
     */
    val textRect: Rect
  )

  enum class Side(val associatedGravity: Int) {
    START(Gravity.START),
    END(Gravity.END)
  }

  enum class PositionInList(
    val stateIds: IntArray
  ) {
    FIRST(intArrayOf(android.R.attr.state_first)),
    MIDDLE(intArrayOf(android.R.attr.state_middle)),
    LAST(intArrayOf(android.R.attr.state_last))
  }

  private inner class TouchHelper : ExploreByTouchHelper(this@NohoEditRow) {
    override fun getVirtualViewAt(
      x: Float,
      y: Float
    ): Int {
      val intX = x.toInt()
      val intY = y.toInt()

      // Like touch handling, a non-clickable plugin yields no virtual view; both x and y are checked.
      ensureDrawingInfo().forEachIndexed { i, info: DrawingInfo ->
        if (info.pluginRect.contains(intX, intY)) {
          if (!plugins[i].isClickable) return@getVirtualViewAt ExploreByTouchHelper.INVALID_ID
          return@getVirtualViewAt i
        }
      }

      return ExploreByTouchHelper.INVALID_ID
    }

    override fun getVisibleVirtualViews(virtualViewIds: MutableList<Int>) {
      // Only clickable plugins are exposed, so description is required only of those.
      plugins.forEachIndexed { i, plugin ->
        if (plugin.isClickable) virtualViewIds.add(i)
      }
    }

    override fun onPopulateEventForVirtualView(
      virtualViewId: Int,
      event: AccessibilityEvent
    ) {
      val plugin = plugins[virtualViewId]
      event.text.add(plugin.description(getAccessibilityDescription()))
    }

    override fun onPopulateNodeForVirtualView(
      virtualViewId: Int,
      node: AccessibilityNodeInfoCompat
    ) {
      val drawingInfos = ensureDrawingInfo()
      val plugin = plugins[virtualViewId]

      node.text = plugin.description(getAccessibilityDescription())
      node.setBoundsInParent(drawingInfos[virtualViewId].pluginRect)
      node.addAction(AccessibilityNodeInfoCompat.ACTION_CLICK)
    }

    override fun onPerformActionForVirtualView(
      virtualViewId: Int,
      action: Int,
      arguments: Bundle?
    ): Boolean {
      return when (action) {
        AccessibilityNodeInfoCompat.ACTION_CLICK -> {
          // The result of onClick is ignored here, so an accessibility click never requests focus.
          clickPlugin(pluginId = virtualViewId)
          true
        }
        else -> false
      }
    }

    /**
     * content description or hint text
     */
    fun getAccessibilityDescription(): CharSequence {
      // An empty string is used when there is neither a content description nor a hint.
      return contentDescription ?: hint.valueOrEmpty()
    }
  }
}
