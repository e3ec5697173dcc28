package com.squareup.noho

import com.squareup.sdk.reader.api.R
import com.squareup.util.disableActionsExceptPaste
import android.content.Context
import android.graphics.PorterDuff
import android.text.Editable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.squareup.debounce.DebouncedTextWatcher
import com.squareup.debounce.Debouncers

/**
 * A component that contains a label, an edit row, and a details
 * text below. The details text becomes an error if the text in the edit row is not valid, according
 * to what is set by calling [error], and a suggestion if a new checker is set by passing a
 * [Suggestion] to [suggestion].
 */
class NohoInputBox @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = R.attr.sqInputBoxStyle
) : ConstraintLayout(context, attrs, defStyleAttr) {

  private var detailsAppearance: Int = 0
  private var errorAppearance: Int = 0

  private val label: AppCompatTextView = AppCompatTextView(context)
  val edit: NohoEditRow = NohoEditRow(context)
  private val details: AppCompatTextView = AppCompatTextView(context)

  private var validationChecker: ((CharSequence) -> Boolean)? = null
  private val errorCheckers = mutableListOf<(CharSequence, Boolean) -> Error?>()
  private val suggestionCheckers = mutableListOf<(CharSequence, Boolean) -> Suggestion?>()

  /**
   * The status plugins are created and added to the edit row only on first use, so boxes without
   * validation or errors carry no icon plugin.
   */
  private val validatedPlugin by lazy {
    createStatusPlugin(
        icon = R.drawable.circle_check_24,
        colorRes = R.color.noho_edit_background_underline_validated
    )
  }
  private val errorPlugin by lazy {
    createStatusPlugin(
        icon = R.drawable.circle_alert_24,
        colorRes = R.color.noho_edit_background_underline_error
    )
  }

  var text: String
    get() = edit.text!!.toString()
    set(value) {
      edit.setText(value, TextView.BufferType.EDITABLE)
    }

  var title: String
    get() = label.text!!.toString()
    set(value) {
      label.text = value
    }

  private val checkerListener = object : DebouncedTextWatcher() {
    override fun doAfterTextChanged(newText: Editable) {
      refreshState()
    }
  }

  init {

    // Without a movement method, a ClickableSpan in a suggestion draws as a link but does not
    // respond to taps.
    details.movementMethod = LinkMovementMethod.getInstance()

    context.obtainStyledAttributes(attrs, R.styleable.NohoInputBox, defStyleAttr, 0)
        .run {
          // Styled attributes are recycled even if reading them throws.
          try {
            val labelAppearance = getResourceId(R.styleable.NohoInputBox_sqLabelAppearance, 0)
            detailsAppearance = getResourceId(R.styleable.NohoInputBox_sqDetailsAppearance, 0)
            errorAppearance = getResourceId(R.styleable.NohoInputBox_sqErrorAppearance, 0)

            TextViewCompat.setTextAppearance(label, labelAppearance)
            label.text = getString(R.styleable.NohoInputBox_sqLabel) ?: ""

            // When requested in the style, the clear button is added before the status plugins.
            // The status plugins are added later, when they are first used.
            if (getBoolean(R.styleable.NohoInputBox_sqClearButton, false)) {
              edit.addPlugin(ClearPlugin(context))
            }
          } finally {
            recycle()
          }
        }

    edit.positionInList = NohoEditRow.PositionInList.FIRST

    label.id = R.id.label
    edit.id = R.id.edit
    details.id = R.id.details

    addView(label, LayoutParams(0, LayoutParams.WRAP_CONTENT))
    addView(edit, LayoutParams(0, LayoutParams.WRAP_CONTENT))
    addView(details, LayoutParams(0, LayoutParams.WRAP_CONTENT))

    // The clone is taken after the addView calls, so it contains the three views. Their ids are
    // set first so they can be referenced here.
    ConstraintSet().apply {
      clone(this@NohoInputBox)

      val innerPadding = context.resources.getDimensionPixelOffset(R.dimen.noho_gap_8)

      label.apply {
        connect(R.id.label, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
        connect(R.id.label, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
        connect(R.id.label, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
        // The gap between label and edit comes from this bottom margin. The edit row's top edge
        // uses no margin.
        connect(R.id.label, ConstraintSet.BOTTOM, R.id.edit, ConstraintSet.TOP, innerPadding)
      }
      edit.apply {
        connect(R.id.edit, ConstraintSet.TOP, R.id.label, ConstraintSet.BOTTOM, 0)
        connect(R.id.edit, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
        connect(R.id.edit, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
        connect(R.id.edit, ConstraintSet.BOTTOM, R.id.details, ConstraintSet.TOP, 0)
      }
      details.apply {
        connect(R.id.details, ConstraintSet.TOP, R.id.edit, ConstraintSet.BOTTOM, innerPadding)
        connect(R.id.details, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
        connect(R.id.details, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
        connect(R.id.details, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
      }

      applyTo(this@NohoInputBox)
    }

    edit.addTextChangedListener(checkerListener)
    // Checks that skip the focused state would otherwise not run until the next edit. Leaving the
    // field re-runs them right away.
    edit.setOnFocusChangeListener { _, hasFocus ->
      if (!hasFocus) {
        refreshState()
      }
    }

    // This sets the initial details state for the styled label and any initial text. No checkers
    // exist yet, so details start hidden.
    refreshState()
  }

  private fun createStatusPlugin(
    @DrawableRes icon: Int,
    @ColorRes colorRes: Int
  ): HideablePlugin {
    val invalidDrawable =
      VectorDrawableCompat.create(context.resources, icon, context.theme)!!
          .apply {
            setTint(context.resources.getColor(colorRes))
            setTintMode(PorterDuff.Mode.SRC_ATOP)
          }

    val iconPlugin =
      IconPlugin(
          side = NohoEditRow.Side.END,
          drawable = invalidDrawable,
          marginBefore = context.resources.getDimensionPixelOffset(R.dimen.noho_edit_default_margin)
      )

    // Starts hidden. refreshState toggles isVisible instead of adding and removing the icon.
    return HideablePlugin(iconPlugin, false)
        .also(edit::addPlugin)
  }

  /**
   * Allows extra configuration of the embedded [NohoEditRow]. Configuration that changes
   * height, visibility, etc... is not allowed (things you can do with setting a top-level style
   * using [com.squareup.noho.R.attr.nohoEditRowStyle]).
   */
  fun configureEdit(block: NohoEditRow.() -> Unit) {
    edit.block()
  }

  /**
   * Shows details in the error appearance if the [checker] returns true for the current text.
   * [message] will be displayed as the details. Examples of reasonable errors are ones about
   * formatting, and duplicates (things that would not be shown by a suggestion). [checkAlways]
   * indicates that the [message] check should run even if the edit row is in focus; the check is
   * normally skipped while the user is typing.
   */
  fun error(
    message: String,
    checkAlways: Boolean = false,
    checker: (CharSequence) -> Boolean
  ) {
    error { text, isFocused ->
      if (checkAlways || !isFocused) {
        if (checker(text)) {
          Error(message)
        } else {
          null
        }
      } else {
        null
      }
    }
  }

  /**
   * Shows details in the error appearance if the [checker] returns true for the current text. The
   * string for [id] will be displayed as the details. Examples of reasonable errors are ones about
   * formatting, and duplicates (things that would not be shown by a suggestion). [checkAlways]
   * indicates that the [id] check should run even if the edit row is in focus; the check is
   * normally skipped while the user is typing.
   */
  fun error(
    @StringRes id: Int,
    checkAlways: Boolean = false,
    checker: (CharSequence) -> Boolean
  ) {
    // The string is resolved once, when the checker is registered, rather than on every check.
    val message = context.getString(id)
    error { text, isFocused ->
      if (checkAlways || !isFocused) {
        if (checker(text)) {
          Error(message)
        } else {
          null
        }
      } else {
        null
      }
    }
  }

  fun error(block: (CharSequence, isFocused: Boolean) -> Error?) {
    errorCheckers.add(block)
  }

  fun suggestion(
    message: String,
    checkAlways: Boolean = false,
    checker: (CharSequence) -> Boolean
  ) {
    suggestion { text, isFocused ->
      if (checkAlways || !isFocused) {
        if (checker(text)) {
          Suggestion(message)
        } else {
          null
        }
      } else {
        null
      }
    }
  }

  fun suggestion(
    message: Suggestion,
    checkAlways: Boolean = false,
    checker: (CharSequence) -> Boolean
  ) {
    suggestion { text, isFocused ->
      if (checkAlways || !isFocused) {
        if (checker(text)) {
          // The same Suggestion instance is returned each time, and it is re-bound to this edit
          // row whenever it is shown.
          message
        } else {
          null
        }
      } else {
        null
      }
    }
  }

  fun suggestion(block: (CharSequence, isFocused: Boolean) -> Suggestion?) {
    suggestionCheckers.add(block)
  }

  fun validation(block: (CharSequence) -> Boolean) {
    this.validationChecker = block
  }

  fun checkAll() {
    // This runs every check as if the field had lost focus. It is useful before submitting.
    refreshState(forceEditNotFocused = true)
  }

  fun disableActionsExceptPaste() {
    edit.disableActionsExceptPaste()
  }

  private fun refreshState(forceEditNotFocused: Boolean = false) {

    // checkAll passes true here, so checks that normally wait for focus loss run even while the
    // user is typing.
    val isEditFocused = !forceEditNotFocused && edit.isFocused
    // Error checkers run in the order they were added, and the first non-null result wins. If any
    // error is shown, suggestions are not consulted at all.
    val hasError = firstNotNull(
        checkers = errorCheckers,
        isEditFocused = isEditFocused,
        text = text
    )?.let {
      show(it)
    } != null

    if (!hasError) {
      // A suggestion can only be shown when there is no error. If no suggestion applies either,
      // the details line is hidden.
      firstNotNull(
          checkers = suggestionCheckers,
          isEditFocused = isEditFocused,
          text = text
      )?.let {
        showSuggestion(it)
      } ?: hideDetails()
    }

    // The error state and icon are only touched once an error checker exists, so a box with no
    // error checkers never sets edit.isError. Reading the lazy errorPlugin adds its icon to the
    // edit row on first use, so this guard also keeps that icon out.
    if (errorCheckers.isNotEmpty()) {
      edit.isError = hasError
      errorPlugin.visible = edit.isError
    }

    // With no validation checker, the validated state and icon are left alone. The check icon is
    // hidden while an error is shown, even for valid text.
    validationChecker?.invoke(text)?.let { isValid ->
      edit.isValidated = isValid
      validatedPlugin.visible = edit.isValidated && !edit.isError
    }
  }

  private fun <T> firstNotNull(
    checkers: Collection<(CharSequence, Boolean) -> T?>,
    isEditFocused: Boolean,
    text: CharSequence
  ): T? {
    return checkers.asSequence()
        .map { it(text, isEditFocused) }
        .filterNotNull()
        .firstOrNull()
  }

  private fun show(error: Error) {
    details.text = error.message
    TextViewCompat.setTextAppearance(details, errorAppearance)
    details.isVisible = true
  }

  private fun showSuggestion(suggestion: Suggestion) {
    // The suggestion is bound to this edit row only when it is shown. onClick reads this lateinit
    // field, so a Suggestion that was never shown must not be clicked.
    suggestion.editToFix = edit
    details.text = suggestion.displayText
    TextViewCompat.setTextAppearance(details, detailsAppearance)
    details.isVisible = true
  }

  private fun hideDetails() {
    details.isVisible = false
  }

  /**
   * Properly formatted message for an error that is shown below the edit row.
   */
  class Error(val message: String)

  /**
   * Properly formatted message for a suggestion that is shown below the edit row.
   */
  /**
   * @param message The message to display. Any *** markers are removed from the displayed text.
   *
   * @param action If provided, makes the part of [message] that follows the first *** (up to the
   * next ***) clickable. Nothing is clickable if the message contains no ***. Clicking replaces
   * the text of the edit row with the result of calling [action] on that text. Example input might
   * be 12345. Example output might be 12-345. The message might look like "You can fix this to
   * ***12-345***", which is displayed as "You can fix this to 12-345".
   */
  class Suggestion(
    message: String,
    val action: ((String) -> String)? = null
  ) {
    internal lateinit var editToFix: NohoEditRow
    internal val displayText: SpannableString

    init {
      // Splitting on "***" and joining with "" drops every marker from the shown text. A message
      // with no marker yields one piece, so no span is added.
      val parsedMessage = message.split("***")
      displayText = SpannableString(parsedMessage.joinToString(""))
      if (parsedMessage.size > 1 && action != null) {
        val clickable = object : ClickableSpan() {
          override fun onClick(view: View) {
            // Repeated taps are dropped, so one burst of clicks applies the action once instead of
            // chaining it on its own output.
            if (Debouncers.attemptPerform(view)) {
              editToFix.setText(action.invoke(editToFix.text.toString()), TextView.BufferType.EDITABLE)
            }
          }
        }
        val beforeSpan = parsedMessage[0].length
        val afterSpan = parsedMessage[1].length + beforeSpan
        // Span runs from the end of the first piece to the end of the second. For "fix to
        // ***12-345***" the pieces are "fix to ", "12-345", "", so the span covers [7, 13) of the
        // joined text "fix to 12-345".
        displayText.setSpan(clickable, beforeSpan, afterSpan, 0)
      }
    }
  }
}
