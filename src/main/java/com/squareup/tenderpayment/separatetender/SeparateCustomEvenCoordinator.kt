/*
 * Runs the custom even-split screen: the user types how many ways to split the bill, and a valid
 * count is sent to the workflow as an even split. attach finds the views, sets up the text field,
 * then subscribes twice to the screen stream. Data emissions refresh the title and the scrubber's
 * maximum. Workflow emissions rebind the back, up, Continue and keyboard Done handlers to the
 * current input. Both subscriptions end when the view detaches.
 */
package com.squareup.tenderpayment.separatetender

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
import com.squareup.noho.NohoEditText
import com.squareup.phrase.Phrase
import com.squareup.protos.common.Money
import com.squareup.sdk.reader.api.R
import com.squareup.text.EmptyTextWatcher
import com.squareup.text.Formatter
import com.squareup.text.QuantityScrubber
import com.squareup.text.ScrubbingTextWatcher
import com.squareup.util.Res
import com.squareup.util.findById
import com.squareup.util.disposeOnDetach
import io.reactivex.Observable
import javax.inject.Inject
import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput
import shadow.com.squareup.workflow.ui.setBackHandler

class SeparateCustomEvenCoordinator(
  val screens: Observable<Screen<SeparateTender.SeparateTenderData, SeparateTenderEvent>>,
  val moneyFormatter: Formatter<Money>,
  val res: Res
) : Coordinator() {

  /**
   * Assigned at the start of attach before any other method uses them; reading them earlier throws
   * because they are lateinit.
   */
  private lateinit var actionBar: MarinActionBar
  private lateinit var continueButton: View
  private lateinit var editText: NohoEditText

  /**
   * Shared by the scrubbing text watcher and updateData, which resets its maximum from each new
   * data emission.
   */
  private val quantityScrubber = QuantityScrubber(1L)
  /**
   * Parses the field as a Long; empty or non-numeric text gives 0, so a cleared field counts as
   * invalid.
   */
  private val amountEntered: Long get() = editText.text.toString().toLongOrNull() ?: 0L

  override fun attach(view: View) {
    actionBar = (view.findById<View>(R.id.stable_action_bar) as ActionBarView).presenter
    editText = view.findById(R.id.split_tender_custom_split)
    continueButton = view.findById(R.id.split_tender_confirm_button)

    // Runs after the views are found and before subscribing, so the watchers already exist when
    // the first emission arrives.
    setupEditText()

    // distinctUntilChanged compares with data-class equality, so an equal SeparateTenderData does
    // not rebuild the title.
    screens.map { it.data }
        .distinctUntilChanged()
        .subscribe { data -> updateData(view, data) }
        .disposeOnDetach(view)

    // Handlers are rebound only when a different workflow input arrives, so clicks and key actions
    // reach the latest one.
    screens.map { it.workflow }
        .distinctUntilChanged()
        .subscribe { workflow ->
          updateWorkflow(view, workflow)
        }
        .disposeOnDetach(view)
  }

  private fun updateData(
    view: View,
    data: SeparateTender.SeparateTenderData
  ) {
    val title = Phrase.from(view, R.string.split_tender_equal_split_title)
        .put("total", moneyFormatter.format(data.billAmountRemaining))
        .format()
        .toString()
    actionBar.setConfig(
        actionBar.config.buildUpon()
            .setUpButtonGlyphAndText(GlyphTypeface.Glyph.X, title)
            .build()
    )
    // Sets the maximum that the scrubbing watcher applies to the count from the latest maxSplits.
    quantityScrubber.setMaxValue(data.maxSplits)
  }

  private fun updateWorkflow(
    view: View,
    workflow: WorkflowInput<SeparateTenderEvent>
  ) {
    // Back and the X up button both send CancelSelected, so either one leaves the screen the same
    // way.
    view.setBackHandler { workflow.sendEvent(SeparateTenderEvent.CancelSelected) }
    actionBar.setConfig(
        actionBar.config.buildUpon()
            .showUpButton { workflow.sendEvent(SeparateTenderEvent.CancelSelected) }
            .build()
    )

    continueButton.setOnClickListener(object : DebouncedOnClickListener() {
      override fun doClick(clickedView: View) {
        completeSplitTender(workflow)
      }
    })

    editText.setOnEditorActionListener(object : DebouncedOnEditorActionListener() {
      override fun doOnEditorAction(
        v: TextView,
        actionId: Int,
        keyEvent: KeyEvent?
      ): Boolean {
        // Submits and consumes the action only for Done with a valid count; any other action, or a
        // count of 0 or 1, returns false and leaves default handling in place.
        if (actionId == EditorInfo.IME_ACTION_DONE && isValidAmountEntered()) {
          completeSplitTender(workflow)
          return true
        } else {
          return false
        }
      }
    })
  }

  private fun setupEditText() {
    editText.setImeActionLabel(res.getString(R.string.split_tender_amount_done), EditorInfo.IME_ACTION_DONE)
    editText.addTextChangedListener(ScrubbingTextWatcher(quantityScrubber, editText))
    editText.addTextChangedListener(object : EmptyTextWatcher() {
      override fun afterTextChanged(s: Editable) {
        // Checked after every edit, so Continue is enabled only while the field holds 2 or more.
        continueButton.isEnabled = isValidAmountEntered()
      }
    })
    // Any focus change, gained or lost, empties the field and puts the cursor at 0, which also
    // disables Continue through the watcher above.
    editText.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
      editText.run {
        text?.clear()
        setSelection(text?.length ?: 0)
      }
    }

    // Focus and show the keyboard once the view has been laid out.
    editText.post { editText.focusAndShowKeyboard() }
  }

  /**
   * Strictly above one: "" or "1" fails, "2" passes.
   */
  private fun isValidAmountEntered(): Boolean = amountEntered > 1L

  private fun completeSplitTender(workflow: WorkflowInput<SeparateTenderEvent>) {
    // Sends the parsed count without checking it; the Done path checks first, and the Continue
    // button depends on being disabled while the count is invalid.
    workflow.sendEvent(SeparateTenderEvent.EvenSplitSelected(amountEntered))
  }

  /**
   * Keeps the injected formatter and resources so that build only needs a screen stream.
   */
  class Factory @Inject constructor(
    private val moneyFormatter: Formatter<Money>,
    private val res: Res
  ) {
    fun build(
      screens: Observable<Screen<SeparateTender.SeparateTenderData, SeparateTenderEvent>>
    ): SeparateCustomEvenCoordinator = SeparateCustomEvenCoordinator(
        screens,
        moneyFormatter,
        res
    )
  }
}
