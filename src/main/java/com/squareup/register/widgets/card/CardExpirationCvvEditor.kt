/*
 * Pairs an expiration editor and a cvv editor from one inflated layout, sharing a single pan
 * validation strategy between them. Focus moves forward to the cvv once the expiration is valid,
 * and a backspace in the cvv moves it back. Every text change in either editor recomputes combined
 * validity and pushes it through a relay. Setting cardTenderBrand converts it to cardBrand, whose
 * setter reconfigures the cvv editor's brand, guesser and hint.
 */
package com.squareup.register.widgets.card

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.widget.FrameLayout
import com.jakewharton.rxrelay.PublishRelay
import com.squareup.card.toCardBrand
import com.squareup.protos.client.bills.CardTender
import com.squareup.sdk.reader.api.R
import com.squareup.text.AutoAdvanceTextWatcher
import com.squareup.text.EmptyTextWatcher
import com.squareup.util.unsubscribeOnDetach
import com.squareup.util.findById
import com.squareup.widgets.OnDeleteEditText
import rx.Observable
import rx.functions.Func0
import shadow.com.squareup.Card

/**
 * Wrapper view for an expiration editor and cvv editor that manages proper formatting and focus
 * switching as editing continues. Pass a card tender brand to let it know which cvv length to
 * expect and validate against.
 */
class CardExpirationCvvEditor(
  context: Context,
  attrs: AttributeSet
) : FrameLayout(context, attrs) {
  private val panValidationStrategy = CardPanValidationStrategy()

  /**
   * Receives a value on every text change, including repeats; onInputsValidityChange removes
   * consecutive duplicates for subscribers.
   */
  private val onInputValidityChange = PublishRelay.create<Boolean>()

  private lateinit var expirationEditor: ExpirationEditor
  private lateinit var cvvEditor: CvvEditor

  /**
   * An unparseable or empty cvv reads back as "" rather than null.
   */
  var cvv: String
    get() = cvvEditor.extractCvv() ?: ""
    set(value: String) {
      cvvEditor.setText(value)
    }

  var expiration: String
    get() = expirationEditor.extractCardExpiration() ?: ""
    set(value: String) {
      expirationEditor.setText(value)
    }

  /**
   * Converting before storing runs the cardBrand setter, so both brand properties stay in step.
   */
  var cardTenderBrand: CardTender.Card.Brand = CardTender.Card.Brand.UNKNOWN_BRAND
    set(value) {
      cardBrand = value.toCardBrand()
      field = value
    }

  /**
   * The initializer does not run the setter, so the cvv editor gets no brand, guesser or hint
   * until cardBrand or cardTenderBrand is assigned.
   */
  var cardBrand: Card.Brand = Card.Brand.UNKNOWN
    set(value) {
      // The guesser always returns the brand captured here, ignoring whatever is typed.
      cvvEditor.setStrategyAndBrandGuesser(panValidationStrategy, Func0 { value })
      cvvEditor.setBrand(value)
      // The hint has one zero per expected cvv digit, e.g. "0000" for a brand whose cvvLength is
      // 4.
      cvvEditor.setHint("0".repeat(value.cvvLength()))
      field = value
    }

  /**
   * bindViews must run before the other calls, since they all touch the lateinit editors.
   */
  init {
    inflate(getContext(), R.layout.card_expiration_cvv_editor, this)
    bindViews()

    expirationEditor.setStrategy(panValidationStrategy)
    // With saving disabled, Android won't restore the children's text on its own; callers restore
    // it through the cvv and expiration properties.
    disableSaveEnabledOnChildren()
    enableAutoNextForExpiration()
    enableAutoPreviousForCvv()
    listenForValidInput()
  }

  fun onInputsValidityChange(): Observable<Boolean> {
    return onInputValidityChange.distinctUntilChanged()
  }

  private fun disableSaveEnabledOnChildren() {
    expirationEditor.isSaveEnabled = false
    cvvEditor.isSaveEnabled = false
  }

  private fun enableAutoNextForExpiration() {
    //we want to automatically focus the next view if the expiration is valid
    unsubscribeOnDetach {
      // Once the expiration becomes valid, focus jumps to the cvv editor.
      expirationEditor.onExpirationValid().subscribe {
        AutoAdvanceTextWatcher.focusNextView(expirationEditor, cvvEditor, false)
      }
    }
    expirationEditor.addTextChangedListener(
        AutoAdvanceTextWatcher(
            false, expirationEditor, cvvEditor, 5))
  }

  private fun enableAutoPreviousForCvv() {
    // Treat backspace as moving to the previous view
    cvvEditor.setOnDeleteKeyListener(OnDeleteEditText.OnDeleteKeyListener {
      AutoAdvanceTextWatcher.focusNextView(cvvEditor, expirationEditor, false)
    })
  }

  private fun listenForValidInput() {
    // One watcher is shared by both editors, so an edit to either re-checks both fields together.
    val textWatcher = object : EmptyTextWatcher() {
      override fun afterTextChanged(editable: Editable) {
        checkIfAllInputsValid()
      }
    }
    expirationEditor.addTextChangedListener(textWatcher)
    cvvEditor.addTextChangedListener(textWatcher)
  }

  private fun checkIfAllInputsValid() {
    // Validity is only recomputed on text changes, so a later cardBrand change does not emit until
    // the text changes.
    onInputValidityChange.call(
        cvvValid() && expirationValid()
    )
  }

  private fun cvvValid(): Boolean {
    return panValidationStrategy.cvvValid(cvvEditor.extractCvv(), cardBrand)
  }

  private fun expirationValid(): Boolean {
    return panValidationStrategy.expirationValid(expirationEditor.extractCardExpiration())
  }


  private fun bindViews() {
    expirationEditor = findById(R.id.expiration_editor)
    cvvEditor = findById(R.id.cvv_editor)
  }
}
