package com.squareup.noho

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.squareup.sdk.reader.api.R

/**
 * The array order matches the index read from XML, so reordering it changes what each XML value
 * means.
 */
private val CHECK_TYPES_FROM_XML = arrayOf<CheckType>(CheckType.RADIO, CheckType.CHECK, CheckType.SWITCH)

/**
 * The state set for a checked view, with android's state_checked as its only entry.
 */
val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)

/**
 * A [NohoRow] that is checked or not, showing its state at the end of the row in the view of its
 * [type] (radio, check or switch). Tapping the row toggles it, except that a checked row whose
 * type cannot be deselected stays checked; every change of state is reported to
 * [onCheckedChange].
 */
open class NohoCheckableRow @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = R.attr.sqRowStyle
) : NohoRow(context, attrs, defStyleAttr), ListenableCheckable<NohoCheckableRow> {
  private var checked = false
  private var checkView: View? = null
  private var setCheckViewState: (Boolean) -> Unit = {}

  override var onCheckedChange: ((NohoCheckableRow, Boolean) -> Unit)? = null

  /** How the state is shown; a new type replaces the check view. */
  var type: CheckType = CheckType.CHECK
    set(value) {
      field = value
      showType()
    }

  init {
    isClickable = true
    showType()
  }

  private fun showType() {
    checkView?.let(::removeView)
    val (view, setState) = type.createView(context) { newState -> isChecked = newState }
    checkView = view
    setCheckViewState = setState
    addView(view)
    setState(checked)
  }

  override fun performClick(): Boolean {
    if (!checked || type.canDeselect) toggle()
    return super.performClick()
  }

  override fun isChecked(): Boolean = checked

  override fun setChecked(checked: Boolean) {
    if (this.checked == checked) return
    this.checked = checked
    setCheckViewState(checked)
    refreshDrawableState()
    onCheckedChange?.invoke(this, checked)
  }

  override fun toggle() {
    isChecked = !checked
  }

  override fun onCreateDrawableState(extraSpace: Int): IntArray {
    val state = super.onCreateDrawableState(extraSpace + 1)
    if (checked) mergeDrawableStates(state, CHECKED_STATE_SET)
    return state
  }
}
