/*
 * Runs the screen where the user types how many equal parts to split the remaining amount into.
 * attach looks up the views, sets up the text field, then subscribes twice to the screens stream.
 * Data updates set the title and the scrubber's cap, and workflow updates rebind the back, up,
 * continue and keyboard-done actions. A count is only accepted when it is above 1.
 */
package com.squareup.tenderpayment

import android.text.Editable
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.squareup.debounce.DebouncedOnClickListener
import com.squareup.debounce.DebouncedOnEditorActionListener
import com.squareup.glyph.GlyphTypeface
import com.squareup.marin.widgets.ActionBarView
import com.squareup.marin.widgets.MarinActionBar
import com.squareup.phrase.Phrase
import com.squareup.protos.common.Money
import com.squareup.sdk.reader.api.R
import com.squareup.tenderpayment.SplitTenderCustomEvenSplit.Event
import com.squareup.tenderpayment.SplitTenderCustomEvenSplit.Event.CancelCustomEvenSplit
import com.squareup.tenderpayment.SplitTenderCustomEvenSplit.Event.DoneCustomEvenSplit
import com.squareup.tenderpayment.SplitTenderCustomEvenSplit.ScreenData
import com.squareup.text.EmptyTextWatcher
import com.squareup.text.Formatter
import com.squareup.text.QuantityScrubber
import com.squareup.text.ScrubbingTextWatcher
import com.squareup.util.Res
import com.squareup.util.disposeOnDetach
import com.squareup.util.findById
import com.squareup.util.showSoftKeyboard
import com.squareup.widgets.SelectableEditText
import io.reactivex.Observable
import javax.inject.Inject
import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput
import shadow.com.squareup.workflow.ui.setBackHandler

class SplitTenderCustomEvenCoordinator(
  private val screens: Observable<Screen<ScreenData, Event>>,
  private val moneyFormatter: Formatter<Money>,
  private val res: Res
) : Coordinator() {
  /**
   * Shared by the scrubbing text watcher and updateData, which resets its max to maxSplits on each
   * new ScreenData.
   */
  private val quantityScrubber: QuantityScrubber = QuantityScrubber(1L)

  /**
   * These three are only assigned in attach, so any helper that runs before attach throws on
   * access.
   */
  private lateinit var actionBar: MarinActionBar
  private lateinit var editText: SelectableEditText
  private lateinit var continueButton: View

  override fun attach(view: View) {
    super.attach(view)
    actionBar = (view.findById<View>(R.id.stable_action_bar) as ActionBarView).presenter
    editText = view.findById(R.id.split_tender_custom_split)
    continueButton = view.findById(R.id.split_tender_confirm_button)

    // Must follow the three lookups, since it uses both editText and continueButton.
    setupEditText()

    // ScreenData does not override equals, so this only drops the same instance sent again; any
    // new instance always updates the view.
    screens.map(Screen<ScreenData, Event>::data)
        .distinctUntilChanged()
        .subscribe { data -> view.updateData(data) }
        .disposeOnDetach(view)

    // Listeners are rebound only when the workflow input changes, separately from data updates.
    screens.map(Screen<ScreenData, Event>::workflow)
        .distinctUntilChanged()
        .subscribe { workflow -> view.updateWorkflow(workflow) }
        .disposeOnDetach(view)
  }

  private fun View.updateData(data: ScreenData) {
    val title = Phrase.from(this, R.string.split_tender_equal_split_title)
        .put("total", moneyFormatter.format(data.amountRemaining))
        .format()
        .toString()
    // Both back and up route to CancelCustomEvenSplit.
    actionBar.setConfig(
        actionBar.config.buildUpon()
            .setUpButtonGlyphAndText(GlyphTypeface.Glyph.X, title)
            .build()
    )
    // Lowering the max here limits what the scrubbing watcher lets the field hold.
    quantityScrubber.setMaxValue(data.maxSplits)
  }

  private fun View.updateWorkflow(workflow: WorkflowInput<in Event>) {
    setBackHandler { workflow.sendEvent(CancelCustomEvenSplit) }
    actionBar.setConfig(
        actionBar.config.buildUpon()
            .showUpButton { workflow.sendEvent(CancelCustomEvenSplit) }
            .build()
    )
    // The click path does not recheck the count and relies on the enabled state set by the text
    // watcher.
    continueButton.setOnClickListener(object : DebouncedOnClickListener() {
      override fun doClick(view: View) {
        workflow.completeSplitTender()
      }
    })

    editText.setOnEditorActionListener(object : DebouncedOnEditorActionListener() {
      override fun doOnEditorAction(
        v: TextView,
        actionId: Int,
        event: KeyEvent?
      ): Boolean {
        // Returning false for other actions or counts of 1 or less leaves the event to default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_DONE && isValidAmountEntered()) {
          workflow.completeSplitTender()
          return true
        }
        return false
      }
    })
  }

  private fun setupEditText() {
    editText.apply {
      setImeActionLabel(res.getString(R.string.split_tender_amount_done), EditorInfo.IME_ACTION_DONE)
      addTextChangedListener(ScrubbingTextWatcher(quantityScrubber, this))
      addTextChangedListener(object : EmptyTextWatcher() {
        override fun afterTextChanged(s: Editable) {
          // For example, "1" disables the button and "2" enables it.
          continueButton.isEnabled = isValidAmountEntered()
        }
      })
      // Any focus change starts the entry over from an empty field.
      setOnFocusChangeListener { _, _ ->
        text?.clear()
        // The cleared text has length 0, so the cursor goes to the start; the elvis covers null
        // text.
        setSelection(text?.length ?: 0)
      }

      requestFocus()
      // Posting defers the keyboard until after the focus request has been handled.
      post { showSoftKeyboard(true) }
    }
  }

  /**
   * Empty, non-numeric or overflowing text all parse to 0.
   */
  private fun amountEntered() = editText.text.toString().toLongOrNull() ?: 0L

  /**
   * At least two splits are needed, so "0" and "1" are rejected.
   */
  private fun isValidAmountEntered() = amountEntered() > 1L

  private fun WorkflowInput<in Event>.completeSplitTender() {
    sendEvent(DoneCustomEvenSplit(numSplits = amountEntered()))
  }

  /**
   * Holds the injected dependencies so each screens stream can get its own coordinator.
   */
  class Factory @Inject constructor(
    private val moneyFormatter: Formatter<Money>,
    private val res: Res
  ) {
    fun build(screens: Observable<Screen<ScreenData, Event>>) =
      SplitTenderCustomEvenCoordinator(screens, moneyFormatter, res)
  }
}
