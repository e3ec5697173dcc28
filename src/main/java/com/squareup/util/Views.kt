@file:JvmName("Views")

package com.squareup.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.NinePatchDrawable
import android.os.Build
import android.os.Vibrator
import android.text.Editable
import android.text.InputFilter
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewParent
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.Px
import androidx.annotation.StringRes
import androidx.annotation.StyleableRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.squareup.debounce.DebouncedOnClickListener
import com.squareup.debounce.DebouncedOnItemClickListener
import com.squareup.thread.enforcer.checkMainThread
import java.util.concurrent.atomic.AtomicInteger

/**
 * Hands out ids from 1 up to 0x00FFFFFF and then wraps back to 1, so 0 is never returned. The
 * compare-and-set loop retries when another thread claimed the same value first, so each caller
 * gets a distinct id until the range wraps.
 */
fun generateViewId(): Int {
  while (true) {
    val result = sNextGeneratedId.get()
    var newValue = result + 1
    // 0x00FFFFFF caps ids below the top byte. For example, when result is 0x00FFFFFF it is
    // returned and the next caller gets 1.
    if (newValue > 0x00FFFFFF) {
      newValue = 1 // Roll over to 1, not 0.
    }
    if (sNextGeneratedId.compareAndSet(result, newValue)) {
      return result
    }
  }
}

fun Resources.createOverlaidDrawable(source: Bitmap, @DrawableRes overlayId: Int): LayerDrawable {
  return createOverlaidDrawable(BitmapDrawable(this, source), overlayId)
}

fun Resources.createOverlaidDrawable(source: Drawable,
  @DrawableRes overlayId: Int): LayerDrawable {
  val overlay = getDrawable(overlayId)
  return LayerDrawable(arrayOf(source, overlay))
}

/**
 * Copies the drawing cache of this view into a new bitmap. Returns null if the cache is not
 * available or if there is not enough memory.
 */
@JvmOverloads
fun View.tryCopyToBitmap(resetViewPressedState: Boolean = false): Bitmap? {
  // Clearing the pressed state first keeps the pressed highlight out of the copied image.
  if (resetViewPressedState) isPressed = false

  var drawingCacheBuilt = false
  try {
    buildDrawingCache()
    // Set only after buildDrawingCache returns, so the finally block never destroys a cache that
    // was not built.
    drawingCacheBuilt = true

    val cacheBitmap = drawingCache ?: return null
    // The cache bitmap is copied into a new bitmap so the result is still valid after the cache is
    // destroyed in finally.
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    Canvas(bitmap).drawBitmap(cacheBitmap, 0f, 0f, null)
    return bitmap
  } catch (e: OutOfMemoryError) {
    return null
  } finally {
    if (drawingCacheBuilt) {
      try {
        destroyDrawingCache()
      } catch (t: Throwable) {
        // Failing to release the cache is not fatal.
      }
    }
  }
}

fun tryCopyToBitmapDrawable(view: View): BitmapDrawable? {
  return view.tryCopyToBitmap(true)?.let {
    BitmapDrawable(view.resources, it)
  }
}

fun get9PatchSized(res: Resources, @DrawableRes ninePatchId: Int, @Px dimen: Int): NinePatchDrawable {
  val drawable = res.getDrawable(
      ninePatchId) as NinePatchDrawable
  // Bounds are a square of dimen by dimen pixels, whatever the nine-patch's own size.
  drawable.bounds = Rect(0, 0, dimen, dimen)
  return drawable
}

fun isDescendant(parent: View, child: View): Boolean {
  // A view that is not a ViewParent cannot have descendants, so the answer is false. Matching is
  // by identity, and the child itself does not count as its own descendant.
  if (parent is ViewParent) {
    var ancestor: ViewParent? = child.parent
    while (ancestor != null) {
      if (ancestor === parent) return true
      ancestor = ancestor.parent
    }
  }
  return false
}

/** Like findViewById, but generically returns the requested class. */
fun <T: View> maybeFindById(view: View, @IdRes id: Int): T? {
  return view.findViewById(id)
}

/** Like findViewById, but generically returns the requested class and throws if not found. */
fun <T: View> View.findById(@IdRes id: Int): T {
  return findViewById(id) ?: throw NullPointerException(
      "Cannot find view ${resources.getResourceName(id)}")
}

/** Like findViewById, but generically returns the requested class and throws if not found. */
fun <T: View> Activity.findById(@IdRes id: Int): T {
  return findViewById(id) ?: throw NullPointerException(
      "Cannot find view ${resources.getResourceName(id)}")
}

/**
 * Returns the value of the integer that can be mapped to the given enum.
 * Returns a [defaultValue] if [styleableIndex] is
 * not mapped to a particular enum value.
 */
fun <E : Enum<E>> TypedArray.getEnum(
  styleableIndex: Int,
  values: List<E>,
  defaultValue: E): E {
  // -1 marks a missing attribute. A value at or beyond the list size throws rather than falling
  // back to defaultValue.
  val value = getInteger(styleableIndex, -1)
  return if (value >= 0) values[value] else defaultValue
}

fun <E : Enum<E>> TypedArray.getEnum(
  styleableIndex: Int,
  values: Array<E>,
  defaultValue: E?
): E? {
  val value = getInteger(styleableIndex, -1)
  return if (value >= 0) values[value] else defaultValue
}

fun View.doAlpha(fromAlpha: Float, toAlpha: Float, duration: Int): AlphaAnimation {
  val alphaAnimation = AlphaAnimation(fromAlpha, toAlpha)
  alphaAnimation.duration = duration.toLong()
  // fillAfter keeps the final alpha after the animation ends. The view's own alpha property is not
  // changed.
  alphaAnimation.fillAfter = true
  startAnimation(alphaAnimation)
  return alphaAnimation
}

/**
 * Cross-fades [from] and [to] over [duration]ms.
 */
fun crossFade(from: View, to: View, duration: Long) {
  crossFade(from, null, to, object: AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
      from.setGone()
    }

    override fun onAnimationCancel(animation: Animator) {
      // If interrupted, at least stop displaying the old content.
      from.setGone()
    }
  }, duration)
}

/**
 * Cross-fades [from] and [to] over [duration] ms.
 *
 * If [to]'s visibility is not [View.VISIBLE] when calling this method, it will be made so.
 *
 * Sets any provided listener objects to the respective views' animations.
 *
 * Use this version of the method when older content should not be marked
 * [View.GONE] at the end of a successful crossfade
 */
fun crossFade(
  from: View,
  fromListener: Animator.AnimatorListener?,
  to: View,
  toListener: Animator.AnimatorListener,
  duration: Long
) {
  // Alpha is set to transparent before the view is made visible, so it never flashes at full
  // opacity for a frame.
  to.alpha = TRANSPARENT
  to.setVisible()
  to.animate().alpha(OPAQUE).setDuration(duration).setListener(toListener)
  from.animate().alpha(TRANSPARENT).setDuration(duration).setListener(fromListener)
}

fun Context.getDisplaySize(): Point {
  val size = Point()
  (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(size)
  return size
}

fun View.hideSoftKeyboard() {
  (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
      .hideSoftInputFromWindow(windowToken, 0)
}

/** Vibrates for [milliseconds], 250ms by default. */
@Suppress("DEPRECATION")
@JvmOverloads
fun vibrate(context: Context, milliseconds: Long = 250L) {
  (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(milliseconds)
}

/**
 * Simulates a click on [MotionEvent.ACTION_UP], cancelling the press when the pointer
 * moves out of the view.
 */
fun View.performClickOnUp() {
  val config = ViewConfiguration.get(context)
  val slop = config.scaledTouchSlop.toFloat()
  setOnTouchListener { v, event ->
    if (!v.isEnabled) return@setOnTouchListener false
    if (!v.isClickable) return@setOnTouchListener false
    when (event.action) {
      MotionEvent.ACTION_DOWN -> v.isPressed = true
      MotionEvent.ACTION_MOVE -> {
        // Coordinates are truncated to whole pixels. The press is released only once the pointer
        // is more than the touch slop outside the view.
        if (!v.pointInView(event.x.toInt().toFloat(), event.y.toInt().toFloat(), slop)) {
          v.isPressed = false
        }
      }
      MotionEvent.ACTION_CANCEL -> v.isPressed = false
      MotionEvent.ACTION_UP -> {
        if (v.isPressed) {
          v.performClick()
          v.isPressed = false
        }
      }
    }
    // Consuming every event on an enabled, clickable view keeps the gesture here. This replaces
    // the view's normal touch handling, including its own click detection.
    return@setOnTouchListener true
  }
}

private fun View.pointInView(localX: Float, localY: Float, slop: Float): Boolean {
  // The bounds use right - left and bottom - top, i.e. width and height in local coordinates,
  // widened by slop on every side. For a 100px view with 8px slop, x from -8 up to but not
  // including 108 counts as inside.
  return localX >= -slop && localY >= -slop && localX < right - left + slop && localY < bottom - top + slop
}

/**
 * Test to see if a screen coordinate is in the View's rectangle.
 */
fun View.pointInViewRaw(rawX: Float, rawY: Float): Boolean {
  val location = IntArray(2)
  getLocationOnScreen(location)
  return location[0] <= rawX
      && rawX < location[0] + width
      && location[1] <= rawY
      && rawY < location[1] + height
}

/**
 * Shows the Soft Keyboard for the receiving view.
 *
 * @param force Will force the keyboard to be shown, even if a hardware keyboard is present.
 */
@JvmOverloads
fun View.showSoftKeyboard(force: Boolean = false) {
  val imm = inputMethodManager
  // SHOW_FORCED through toggle keeps the keyboard up even when a hardware keyboard is attached.
  if (force) imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)

  // With a hardware keyboard that is present but hidden (not in use), the soft keyboard is forced.
  // If the hardware keyboard is in use, nothing more is shown.
  if (context.resources.configuration.hasHardKeyboard()
      && !context.resources.configuration.isHardKeyboardInUse()) {
    imm.showSoftInput(this, InputMethodManager.SHOW_FORCED)
  } else if (!context.resources.configuration.hasHardKeyboard()) {
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
  }
}

fun restartInput(view: View) {
  view.inputMethodManager.restartInput(view)
}

private val View.inputMethodManager: InputMethodManager
  get() = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

private fun Configuration.hasHardKeyboard() = keyboard != Configuration.KEYBOARD_NOKEYS

private fun Configuration.isHardKeyboardInUse() = hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO

/**
 * This method works if the view is contained in a [ScrollView].
 */
fun View.scrollToVisible() {
  // Posted so that layout positions are final before offsets are read.
  post {
    var parent: View? = this
    var offset = 0

    var scrollContainer: ScrollView? = null
    while (parent != null) {
      if (parent is ScrollView) {
        scrollContainer = parent
        break
      }
      // Sums each view's top up to, but not including, the ScrollView, giving the offset inside
      // the scroll content. This ignores translation and any scroll offset of intermediate
      // containers.
      offset += parent.top
      parent = parent.parent as? View
    }

    // Only scroll to this view if there is indeed a [ScrollView] container.
    if (scrollContainer != null) {
      // Centers the view's top edge vertically in the ScrollView. For an offset of 900 and a
      // height of 600, it scrolls to 600.
      scrollContainer.scrollTo(0, offset - scrollContainer.height / 2)
    }
  }
}

fun View.waitForMeasure(callback: OnMeasuredCallback) {
  waitForMeasure(callback, false)
}

fun View.waitForHeightMeasure(callback: OnMeasuredCallback) {
  waitForMeasure(callback, true)
}

/**
 * Wait for the view to be measured before executing `callback`.

 * If the view has already been laid out, can run immediately. Otherwise, will add a
 * `ViewTreeObserver.OnGlobalLayoutListener` that arranges to invoke callback when the
 * view tree layout pass is complete.
 *
 * @param heightOnly If true, the view needs only be measured vertically. Otherwise, must be
 * measured vertically and horizontally.
 * @param callback Some action to take on the view after it has been measured.
 */
internal fun View.waitForMeasure(
  callback: OnMeasuredCallback,
  heightOnly: Boolean
) {
  // Measuring counts as done only when the required dimension is above zero. A view that really
  // has zero size never runs the callback immediately.
  if (width > 0 && height > 0 || heightOnly && height > 0) {
    callback.onMeasured(this, width, height)
  } else {
    val l = LayoutListener(this, callback, heightOnly)
    viewTreeObserver.apply {
      // Listeners can only be added to a live observer; on a dead one the callback is never
      // scheduled.
      if (isAlive) {
        addOnGlobalLayoutListener(l)
        addOnAttachStateChangeListener(l)
      }
    }
  }
}

/**
 * Unsafe, throws if the view's context has no [Activity].
 */
val View.activity: Activity
  get() = context.activity!!

fun View.getVerticalMargins(): Int {
  val params = layoutParams as ViewGroup.MarginLayoutParams
  return params.topMargin + params.bottomMargin
}

fun View.getHorizontalMargins(): Int {
  val params = layoutParams as ViewGroup.MarginLayoutParams
  return params.marginStart + params.marginEnd
}

fun expandTouchArea(bigView: View, smallView: View) {
  // Posted so bigView has been laid out before the delegate reads its bounds.
  bigView.post { bigView.touchDelegate = SharingTouchDelegate(bigView, smallView, false) }
}

val Context.isPortrait: Boolean
  get() = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

val TextView.value: String
  get() {
    // Multi-line views keep their line breaks; single-line views collapse them to spaces.
    return strip(text.toString(), maxLines > 1)
  }

fun strip(s: String, ignoreNewLines: Boolean = false): String {
  var start = 0
  var end = s.length - 1
  var startedTrimming = false

  // Walks inward from the start until it meets a character above ' ', then from the end. Anything
  // at or below ' ' counts as blank, control characters included. An empty or all-blank string
  // ends with start past end, so the substring is empty.
  while (start <= end) {
    val index = if (startedTrimming) end else start
    val match = s[index] <= ' '
    if (!startedTrimming) {
      if (!match) startedTrimming = true else start += 1
    } else {
      if (!match) break else end -= 1
    }
  }

  // end + 1 is needed because end is inclusive. For "  ab " start is 2 and end is 3, so the result
  // is "ab".
  val trimmed = s.subSequence(start, end + 1).toString()
  // With ignoreNewLines, runs of non-newline whitespace collapse to one space and line breaks are
  // kept. Otherwise every run, newlines included, becomes one space.
  return if (ignoreNewLines) {
    trimmed.replaceAll(COLLAPSE_WHITESPACE_IGNORE_NEWLINE, " ")
  } else {
    trimmed.replaceAll(COLLAPSE_WHITESPACE, " ")
  }
}

val TextView.isSet: Boolean
  get() {
    return !value.isBlank()
  }

fun isSet(vararg texts: TextView): Boolean {
  for (view in texts) {
    if (!view.isSet) return false
  }
  return true
}

fun getEmptyView(vararg views: TextView): TextView? {
  for (view in views) {
    if (!view.isSet) return view
  }
  return null
}

fun View.setBackgroundResourceCompat(@DrawableRes backgroundId: Int) {
  // setBackgroundResource can replace the padding with the drawable's own, so the padding is saved
  // first and restored after.
  val left = paddingLeft
  val top = paddingTop
  val right = paddingRight
  val bottom = paddingBottom
  setBackgroundResource(backgroundId)
  setPadding(left, top, right, bottom)
}

/**
 * Removes any drawables attached to this view or its children.
 */
fun View?.nullViewDrawablesRecursive() {
  if (this == null) return

  if (this is ViewGroup) {
    val count = childCount
    for (i in 0 until count) {
      // Children are cleared before their parent; a null receiver is a no-op.
      getChildAt(i).nullViewDrawablesRecursive()
    }
  }
  nullViewDrawable()
}

/**
 * Removes drawables from the view.
 */
private fun View.nullViewDrawable() {
  (this as? ImageView)?.setImageDrawable(null)
  background = null
}

fun <T: View> inflate(@LayoutRes layoutResId: Int, viewGroup: ViewGroup): T {
  return inflate(layoutResId, viewGroup, false)
}

fun <T: View> inflate(@LayoutRes layoutResId: Int, viewGroup: ViewGroup, attachToRoot: Boolean = false): T {
  @Suppress("UNCHECKED_CAST")
  return LayoutInflater.from(viewGroup.context).inflate(layoutResId, viewGroup, attachToRoot) as T
}

fun Context.inflate(@LayoutRes layoutResId: Int): View =
  // Do not attach.
  LayoutInflater.from(this).inflate(layoutResId, null)

/**
 * Loads the vector drawable [id] using this context's resources and theme.
 */
fun Context.getDrawableCompat(@DrawableRes id: Int): VectorDrawableCompat {
  // Throws if the resource cannot be parsed as a vector drawable.
  return VectorDrawableCompat.create(resources, id, theme)!!
}

inline fun <T> Context.withStyledAttributes(
    set: AttributeSet?,
    attrs: IntArray,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
    block: TypedArray.() -> T
): T {
  val a = obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes)
  try {
    return block(a)
  } finally {
    a.recycle()
  }
}

inline fun <T> Resources.Theme.withStyledAttributes(attrs: IntArray, block: TypedArray.() -> T): T {
  val a = obtainStyledAttributes(attrs)
  try {
    return block(a)
  } finally {
    a.recycle()
  }
}

inline fun <T> Resources.Theme.withStyledAttributes(
  attributeSet: AttributeSet?,
  attrs: IntArray,
  defStyleAttr: Int,
  defStyleRes: Int,
  block: TypedArray.() -> T
): T {
  val a = obtainStyledAttributes(attributeSet, attrs, defStyleAttr, defStyleRes)
  try {
    return block(a)
  } finally {
    a.recycle()
  }
}

/**
 * Resolves the style referenced by [attrId] and returns it as a new theme.
 */
fun Context.getStyleResAsTheme(attrId: Int): Resources.Theme {
  val themeStyleId = withStyledAttributes(null, intArrayOf(attrId)) {
    // Index 0 is attrId, the only requested attribute. 0 means it is not set.
    getResourceId(0, 0)
  }
  return styleAsTheme(themeStyleId)
}

fun Context.styleAsTheme(styleId: Int) = resources.styleAsTheme(styleId)

fun Resources.styleAsTheme(styleId: Int) = newTheme().apply {
  applyStyle(styleId, true)
}

fun Resources.getFloatCompat(dimen: Int): Float {
  // Before API level Q there is no Resources.getFloat, so the resolved TypedValue is read instead.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
    return getFloat(dimen)
  }
  val outValue = TypedValue()
  getValue(dimen, outValue, true)
  return outValue.float
}

/**
 * Retrieves the [textAppearance][android.widget.TextView.getTextAppearance]
 * attribute at [resId] and styles [textView].
 *
 * If 0 is found at [resId], nothing happens.
 */
fun TypedArray.styleTextView(resId: Int, textView: TextView) {
  getResourceId(resId, 0).let { id ->
    if (id != 0) {
      TextViewCompat.setTextAppearance(textView, id)
    }
  }
}

/**
 * Call [Animator.end] if the [View] is detached from its window.
 *
 * The detach listener is removed again once the animator ends.
 */
fun endOnDetach(animator: Animator?, view: View?) {
  if (animator == null || view == null) return

  val attachStateListener = object : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
    }

    override fun onViewDetachedFromWindow(v: View) {
      // Detach removes this listener and ends the animator once. Ending the animator also triggers
      // the removal below, which is harmless twice.
      view.removeOnAttachStateChangeListener(this)
      animator.end()
    }
  }

  view.addOnAttachStateChangeListener(attachStateListener)
  animator.addListener(object : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
      view.removeOnAttachStateChangeListener(attachStateListener)
    }
  })
}

/**
 * If [text] is not null and not blank, or [stringRes] is not -1, set [setText] with that text and
 * set [setVisible]. Otherwise, [setGone].
 */
fun TextView.setTextAndVisibility(text: CharSequence?) {
  // Visibility follows blankness, but the text is still set, so whitespace-only text is applied to
  // a gone view.
  setVisibleOrGone(!text.isNullOrBlank())
  setText(text)
}

fun TextView.setTextAndVisibility(@StringRes stringRes: Int) {
  setVisibleOrGone(stringRes != -1)
  if (stringRes != -1) {
    setText(stringRes)
  } else {
    setText(null)
  }
}

/** Check if this [View]'s visibility is [View.VISIBLE]. */
val View.isVisible
  get() = visibility == View.VISIBLE

/** Check if this [View]'s visibility is [View.INVISIBLE]. */
val View.isInvisible
  get() = visibility == View.INVISIBLE

/** Check if this [View]'s visibility is [View.GONE]. */
val View.isGone
  get() = visibility == View.GONE

/** Set this view's visibility to [View.VISIBLE]. */
fun View.setVisible() {
  visibility = View.VISIBLE
}

/** Set this view's visibility to [View.INVISIBLE]. */
fun View.setInvisible() {
  visibility = View.INVISIBLE
}

/** Set this view's visibility to [View.GONE]. */
fun View.setGone() {
  visibility = View.GONE
}

/** [setVisible] if true, [setGone] otherwise. */
fun View.setVisibleOrGone(visible: Boolean) {
  if (visible) setVisible() else setGone()
}

/** [setVisible] if true, [setInvisible] otherwise. */
fun View.setVisibleOrInvisible(visible: Boolean) {
  if (visible) setVisible() else setInvisible()
}

/** Fade this view in over [durationMs] milliseconds. */
fun View.fadeIn(durationMs: Int) {
  fadeIn(startDelayMs = 0, durationMs = durationMs)
}

/**
 * Fade this view in over [durationMs] milliseconds.
 *
 * If the view's alpha is < 1, this function will animate to 1.
 * If the view's alpha is 1, nothing will happen.
 * If the view's visibility is not "visible", its alpha will be set to [ALMOST_TRANSPARENT] and
 * then animated up to 1, and whatever visibility was set before will be replaced with "visible"
 */
fun View.fadeIn(startDelayMs: Int, durationMs: Int) {
  if (!this.isVisible) {
    // Starting just above zero instead of at zero keeps the alpha below OPAQUE, so the animation
    // below still runs.
    this.alpha = ALMOST_TRANSPARENT
    this.setVisible()
  }
  if (this.alpha < OPAQUE) {
    this.animate()
        .setInterpolator(DecelerateInterpolator())
        .alpha(OPAQUE)
        .setStartDelay(startDelayMs.toLong())
        .setDuration(durationMs.toLong())
        .start()
  }
}

/** Fade this view out, and set visibility to [View.INVISIBLE], over [durationMs] milliseconds. */
fun View.fadeOutToInvisible(durationMs: Int) {
  fadeOut(durationMs = durationMs, endAction = View::setInvisible)
}

/** Fade this view out, and set visibility to [View.GONE], over [durationMs] milliseconds. */
fun View.fadeOutToGone(durationMs: Int) {
  fadeOut(durationMs = durationMs, endAction = View::setGone)
}

/**
 * Fade this view out over [durationMs] milliseconds.
 *
 * @param [startDelayMs] Will wait this long to start the animation
 * @param [endAction] will be called on the end of the animation, *unless* any cancellation occurs,
 * in which case we leave the view at whatever alpha and visibility it was in the middle of the
 * animation.
 */
@JvmOverloads
fun View.fadeOut(
  startDelayMs: Int = 0,
  durationMs: Int,
  endAction: ((View) -> Unit)?
) {
  // Already transparent or not visible views are left unchanged, and endAction is not called.
  if (this.alpha != TRANSPARENT && this.isVisible) {
    if (this.alpha == OPAQUE) {
      // A value just below one lets a fully opaque view start from a non-OPAQUE alpha.
      this.alpha = ALMOST_OPAQUE
    }
    this.animate()
        .setInterpolator(DecelerateInterpolator())
        .alpha(TRANSPARENT)
        .setStartDelay(startDelayMs.toLong())
        .setDuration(durationMs.toLong())
        .setListener(object : AnimatorListenerAdapter() {
          private var canceled = false
          override fun onAnimationEnd(animator: Animator) {
            // endAction runs only when the fade really reached zero and was not canceled. A later
            // animation that replaces this one leaves the view as is.
            if (!canceled && this@fadeOut.alpha == TRANSPARENT){
              endAction?.invoke(this@fadeOut)
            }
          }

          override fun onAnimationCancel(animator: Animator) {
            canceled = true
          }
        })
        .start()
  }
}

/**
 * Sets visibility to [View.VISIBLE] and slides in from the left.
 *
 * @param [durationMs] the number of milliseconds for the slide animation
 */
fun View.slideInFromLeft(durationMs: Int) {
  setVisible()
  // Starts one full width of the view to the left and ends at its own position.
  val animation = TranslateAnimation(
      Animation.RELATIVE_TO_SELF, -1f,
      Animation.RELATIVE_TO_SELF, 0f,
      Animation.RELATIVE_TO_SELF, 0f,
      Animation.RELATIVE_TO_SELF, 0f
  ).apply {
    interpolator = DecelerateInterpolator()
    duration = durationMs.toLong()
  }
  startAnimation(animation)
}

val View.locationOfViewOnScreen: Rect
  get() {
    return locationOfViewOnScreen(IntArray(2), Rect())
  }

/**
 * Returns a [Rect] corresponding to the location and size of the view on the screen. Takes in
 * [location] and [rect] params so that these objects may be reused to avoid allocations
 *
 * @param location a 2-element array that will be filled in with the screen coordinates of this view,
 * if desired.
 * @param rect [Rect] that will be filled in with the view's location bounds on the screen
 */

fun View.locationOfViewOnScreen(location: IntArray, rect: Rect): Rect {
  getLocationOnScreen(location)
  rect.left = location[0]
  rect.top = location[1]
  rect.right = location[0] + width
  rect.bottom = location[1] + height
  return rect
}

val View.locationOfViewInWindow: Rect
  get() {
    return locationOfViewInWindow(IntArray(2), Rect())
  }

/**
 * Returns a [Rect] corresponding to the location and size of the view in the window's coordinates. Takes in
 * [location] and [rect] params so that these objects may be reused to avoid allocations
 *
 * @param location a 2-element array that will be filled in with the window coordinates of this view,
 * if desired.
 * @param rect [Rect] that will be filled in with the view's location bounds in the window's coordinates.
 */
fun View.locationOfViewInWindow(location: IntArray, rect: Rect): Rect {
  getLocationInWindow(location)
  rect.left = location[0]
  rect.top = location[1]
  rect.right = location[0] + width
  rect.bottom = location[1] + height
  return rect
}

/**
 * Gets the location on screen of this [View], after deflating the bounds by its padding
 */
val View.locationOfViewOnScreenWithoutPadding: Rect
  get() {
    // The getter returns a new Rect each time, so changing it does not affect the view.
    val rect = locationOfViewOnScreen
    rect.top += paddingTop
    rect.bottom -= paddingBottom
    rect.left += paddingLeft
    rect.right -= paddingRight
    return rect
  }

fun View.getLeftRelativeToHost(host: ViewGroup): Int {
  var currLeft = 0
  var currView: View = this

  // host must be an ancestor. Otherwise the cast throws when it reaches the root.
  do {
    // Translation is truncated for each view.
    currLeft += (currView.left + currView.translationX).toInt()
    currView = currView.parent as View
  } while (host != currView)
  return currLeft
}

fun View.getRightRelativeToHost(host: ViewGroup): Int {
  var currRight = width
  var currView: View = this

  do {
    currRight += (currView.left + currView.translationX).toInt()
    currView = currView.parent as View
  } while (host != currView)

  return currRight
}

fun View.getTopRelativeToHost(host: ViewGroup): Int {
  var currTop = 0
  var currView: View = this

  do {
    currTop += (currView.top + currView.translationY).toInt()
    currView = currView.parent as View
  } while (currView != host)

  return currTop
}

fun View.getBottomRelativeToHost(host: ViewGroup): Int {
  var currBottom = height
  var currView: View = this

  do {
    currBottom += (currView.top + currView.translationY).toInt()
    currView = currView.parent as View
  } while (currView != host)

  return currBottom
}

/**
 * Sets the [Rect]'s bounds to this [View]'s bounds, offset by the translation of each [View]
 * we pass through in the tree up to the provided [host] [ViewGroup].
 */
fun View.getBoundsRelativeToHost(host: ViewGroup, rect: Rect) {
  // Starts from this view's bounds in its parent. Only translations up the chain are added; parent
  // positions are not.
  rect.set(
      this.left,
      this.top,
      this.left + this.width,
      this.top + this.height
  )

  var currView: View = this
  do {
    val currViewTranslationY = currView.translationY
    val currViewTranslationX = currView.translationX

    rect.left += currViewTranslationX.toInt()
    rect.top += currViewTranslationY.toInt()
    rect.right += currViewTranslationX.toInt()
    rect.bottom += currViewTranslationY.toInt()

    currView = currView.parent as View
  } while (currView != host)
}

fun View.onDetach(runnable: Runnable) {
  onDetach(runnable::run)
}

/**
 * Register [block] to run each time this view is detached from its window.
 */
fun View.onDetach(block: () -> Unit) {
  // The listener is never removed, so block runs on every detach.
  addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
    override fun onViewDetachedFromWindow(v: View) {
      block()
    }

    override fun onViewAttachedToWindow(v: View) {
    }
  })
}

/**
 * Notifies listener of view's attachment/detachment events once until view has been detached,
 * even if the view is later re-attached.
 */
fun View.notifyAttachAndDetachOnce(listener: View.OnAttachStateChangeListener) {
  // If already attached, the listener is told right away and told of the first detach. Otherwise
  // it is registered directly and unregistered on the first detach, so it can see the attach
  // before then.
  if (isAttachedToWindowCompat) {
    listener.onViewAttachedToWindow(this)
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
      override fun onViewDetachedFromWindow(v: View) {
        removeOnAttachStateChangeListener(this)
        listener.onViewDetachedFromWindow(this@notifyAttachAndDetachOnce)
      }

      override fun onViewAttachedToWindow(v: View) {
      }
    })
  } else {
    addOnAttachStateChangeListener(listener)
    onDetach {
      removeOnAttachStateChangeListener(listener)
    }
  }
}

/** Helper to bridge the view extension [ViewCompat.isAttachedToWindow]. */
val View.isAttachedToWindowCompat
  get() = ViewCompat.isAttachedToWindow(this)

/**
 * See [DebouncedOnClickListener] for details.
 */
fun <T : View> T.onClickDebounced(listener: (v: T) -> Unit) {
  setOnClickListener(object : DebouncedOnClickListener() {
    override fun doClick(v: View) {
      listener(v as T)
    }
  })
}

var TextView.maxLength: Int
  get() {
    // -1 means no length filter is set.
    return filters.filterIsInstance<InputFilter.LengthFilter>()
        .firstOrNull()?.max ?: -1
  }
  set(limit) {
    // Replaces every existing input filter, not just a length filter.
    filters = arrayOf(
        // Constrains user input to only 'limit' number of characters.
        InputFilter.LengthFilter(limit))
  }

/**
 * See [DebouncedOnItemClickListener] for details.
 */
fun <T : AdapterView<*>> T.onClickDebounced(listener: (v: T) -> Unit) {
  onItemClickListener = object : DebouncedOnItemClickListener() {
    override fun doItemClick(
      parent: AdapterView<*>?,
      view: View?,
      position: Int,
      id: Long
    ) {
      listener(parent as T)
    }
  }
}

@get:JvmName("noAnimationsForInstrumentation")
@set:JvmName("disableAnimationsForInstrumentation")
var noAnimationsForInstrumentation = false

const val TRANSPARENT = 0f
const val OPAQUE = 1f
const val ALMOST_OPAQUE = 0.999f
const val ALMOST_TRANSPARENT = 0.001f

/**
 * Next id handed out by [generateViewId].
 *
 * Only valid for this process, and only if all other IDs were generated by this method.
 */
private val sNextGeneratedId = AtomicInteger(1)

private val COLLAPSE_WHITESPACE = "\\s+".toPattern()

private val COLLAPSE_WHITESPACE_IGNORE_NEWLINE = "[^\\S\\r\\n]+".toPattern()

private fun Resources.getDrawableCompat(@DrawableRes overlayId: Int): Drawable {
  return getDrawable(overlayId)
}

inline fun TypedArray.getDrawableCompat(context: Context, @StyleableRes index: Int, @DrawableRes defaultId: Int = 0): Drawable? {
  val resolvedDrawableId = getResourceId(index, defaultId)
  // 0 means neither the attribute nor the default resolved to a drawable.
  if (resolvedDrawableId == 0) return null
  return AppCompatResources.getDrawable(context, resolvedDrawableId)
}

val ViewGroup.children: Sequence<View>
  get() {
    return (0 until childCount).asSequence().map {
      getChildAt(it)
    }
  }

/**
 * Runs [block] with AppCompat's vector support for resources enabled on platforms older than
 * [VectorFriendly.VECTOR_CAPABLE_VERSION], and restores the previous setting afterwards.
 *
 * Must be called on the main thread.
 */
inline fun <T> vectorFriendly(block: () -> T): T {
  // The AppCompat flag is global, so calls from other threads could restore the wrong value.
  checkMainThread()

  // initial records the previous flag, and is true above the threshold, so the finally block only
  // turns the flag off again when this call turned it on.
  val initial = if (Build.VERSION.SDK_INT < VectorFriendly.VECTOR_CAPABLE_VERSION) {
    AppCompatDelegate.isCompatVectorFromResourcesEnabled().also {
      AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }
  } else {
    // No need for a workaround
    true
  }
  return try {
    block()
  } finally {
    if (Build.VERSION.SDK_INT < VectorFriendly.VECTOR_CAPABLE_VERSION && !initial) {
      AppCompatDelegate.setCompatVectorFromResourcesEnabled(false)
    }
  }
}

/**
 * Returns the Context prepared by [VectorFriendly.ensureContext].
 */
fun Context.vectorFriendly() = VectorFriendly.ensureContext(this)

fun EditText.requireText(): Editable {
  return requireNotNull(text) { "The text is not editable or hasn't been initialized, yet." }
}

/**
 * Adds 0.5 before truncating to round. For example, 10dp at 480dpi is 10 * 3 + 0.5 = 30.5, which
 * becomes 30. The result is off by one for negative values.
 */
fun Float.dpToPxRounded(densityDpi: Int) = (this * (densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat()) + 0.5f).toInt()
