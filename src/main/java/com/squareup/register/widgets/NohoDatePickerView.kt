package com.squareup.register.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.appcompat.widget.AppCompatTextView
import com.squareup.dagger.Components
import com.squareup.noho.NohoEdgeController
import com.squareup.register.widgets.NohoDatePickerRunner.Companion.DEFAULT_MAX_DATE
import com.squareup.register.widgets.NohoDatePickerRunner.Companion.DEFAULT_MIN_DATE
import com.squareup.register.widgets.NohoDatePickerRunner.DatePickerArgs
import com.squareup.sdk.reader.api.R
import com.squareup.util.unsubscribeOnDetach
import com.squareup.debounce.DebouncedOnClickListener
import java.text.DateFormat
import java.util.Calendar
import java.util.Random
import javax.inject.Inject

/**
 * A noho editor for selecting a date using a date picker dialog.
 */
class NohoDatePickerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = R.attr.nohoEditTextStyle
) : AppCompatTextView(context, attrs, defStyle) {

  @Inject
  internal lateinit var runner: NohoDatePickerRunner

  /** The date format used for this text view. */
  @VisibleForTesting
  val dateFormat: DateFormat =
    android.text.format.DateFormat.getLongDateFormat(context)

  private val edgeController = NohoEdgeController(this, attrs, defStyle)

  /**
   * Random so each picker instance gets its own id; results from the shared runner are matched to
   * this view by this token, so two pickers on one screen don't receive each other's dates.
   */
  private var token: Long = Random().nextLong()

  /**
   * The earliest date selectable in the date picker dialog, defaulting to
   * [DEFAULT_MIN_DATE] if null.
   *
   * @see NohoDatePickerRunner.DEFAULT_MIN_DATE
   */
  var minDate: Calendar? = null

  /**
   * The latest date selectable in the date picker dialog, defaulting to
   * [DEFAULT_MAX_DATE] if null.
   *
   * @see NohoDatePickerRunner.DEFAULT_MAX_DATE
   */
  var maxDate: Calendar? = null

  /**
   * The date selected, or `null` if no date is currently set.
   *
   * The date is read back from the displayed text, so it is only populated once the user picks a
   * date or when assigned a non-null date.
   */
  var date: Calendar?
    get() = getInternalDate()
    set(date) {
      setInternalDate(date)
    }

  /**
   * There should be a single onDateSelectedListener for a NohoDatePickerView.
   */
  var onDateSelectedListener: ((Calendar?) -> Unit)? = null

  init {
    Components.componentInParent(context, Component::class.java).inject(this)

    // The drawn edge from the edge controller stands in for the default edit text background.
    background = null

    isClickable = true
    isFocusableInTouchMode = true

    setOnClickListener(object : DebouncedOnClickListener() {
      override fun doClick(view: View) {
        val datePickerView = view as NohoDatePickerView
        datePickerView.requestFocus()
        datePickerView.showDatePickerDialog()
      }
    })
  }

  /**
   * Retrieve the result sent from the date picker dialog.
   */
  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Subscribed per attach and dropped on detach, so a result emitted while detached is not
    // delivered here; only emissions carrying this view's token update the text.
    runner.datePicked()
        .filter { it.token == token }
        .subscribe { setInternalDate(it.date) }
        .unsubscribeOnDetach(this)
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent): Boolean {
    // The first tap on an unfocused view only takes focus in touch mode and would not fire a
    // click, so the click is forced here to open the dialog on that first tap.
    if (event.action == MotionEvent.ACTION_UP && !hasFocus()) {
      performClick()
    }
    return super.onTouchEvent(event)
  }

  override fun onDraw(canvas: Canvas) {
    edgeController.onDraw(canvas)
    super.onDraw(canvas)
  }

  /**
   * Save the token that maps this View to the result sent by the date picker dialog.
   */
  override fun onSaveInstanceState(): Parcelable {
    val bundle = Bundle()
    bundle.putParcelable(KEY_SUPER_STATE, super.onSaveInstanceState())
    bundle.putLong(KEY_TOKEN, token)
    return bundle
  }

  override fun onRestoreInstanceState(state: Parcelable) {
    if (state !is Bundle) {
      super.onRestoreInstanceState(state)
      return
    }

    super.onRestoreInstanceState(
        state.getParcelable<Parcelable>(KEY_SUPER_STATE))

    // Restoring the saved token keeps the view matched to a dialog that was opened before
    // recreation; without it the new random token would filter out that result.
    token = state.getLong(KEY_TOKEN)
  }

  /**
   * Sends a request to show a Noho date picker dialog.
   */
  internal fun showDatePickerDialog() {
    // Read once because the getter re-parses the text; null means no date chosen, so today is
    // offered and the last argument tells the dialog nothing was set.
    val selectedDate = date

    val args = DatePickerArgs(
        token,
        selectedDate ?: Calendar.getInstance(),
        minDate ?: DEFAULT_MIN_DATE,
        maxDate ?: DEFAULT_MAX_DATE,
        selectedDate != null
    )

    runner.showDatePickerDialog(args)
  }

  /**
   * Round-trips through the long date format, so only the calendar day survives; time of day is
   * lost and empty text gives null.
   */
  private fun getInternalDate(): Calendar? = (text?.takeIf { it.isNotEmpty() }
      ?.let { dateFormat.parse(it.toString()) }
      ?.let { Calendar.getInstance().apply { timeInMillis = it.time } })

  private fun setInternalDate(date: Calendar?) {
    // The listener fires on every set, including assignments from code and null, not just user
    // picks.
    text = date?.let { dateFormat.format(it.time) }
    onDateSelectedListener?.invoke(date)
  }

  /**
   * Provides a method for Dagger to inject this view.
   */
  interface Component {
    fun inject(datePickerView: NohoDatePickerView)
  }

  companion object {
    private const val KEY_TOKEN = "picker_token"
    private const val KEY_SUPER_STATE = "parent_state"
  }
}
