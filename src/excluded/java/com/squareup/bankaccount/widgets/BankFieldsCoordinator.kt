/*
 * Base for coordinators of bank field screens, tracking field edits and showing validation icons
 * on text fields. A subclass registers each TextView with registerFieldChange, which sends its
 * debounced edits into one shared relay of FieldChange events tagged by FieldType. The
 * fieldChanged overloads filter that stream per field, and validation observables are turned into
 * end icons on chosen fields. Every subscription goes into one composite that is cleared on
 * detach, together with the context, so listeners and validation are set up again on each attach.
 */
package com.squareup.bankaccount.widgets

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

import com.jakewharton.rxrelay.PublishRelay
import com.squareup.bankaccount.widgets.BankAccountFieldsView.FieldChange
import com.squareup.bankaccount.widgets.BankAccountFieldsView.FieldType
import com.squareup.sdk.reader.api.R
import com.squareup.util.debouncedOnChanged
import com.squareup.util.value
import com.squareup.util.rx.plusAssign

import rx.Observable
import rx.subscriptions.CompositeSubscription

import shadow.com.squareup.coordinators.Coordinator

abstract class BankFieldsCoordinator(@LayoutRes val layoutId: Int) : Coordinator() {
  /**
   * Shared by every registered field; it replays nothing, so a subscriber only sees changes made
   * after it subscribes.
   */
  private val fieldChanged = PublishRelay.create<FieldChange>()
  private val subscriptions = CompositeSubscription()
  /**
   * Non-null only between attach and detach, and needed to load validation icons.
   */
  private var context: Context? = null

  override fun attach(view: View) {
    super.attach(view)
    context = view.context
  }

  override fun detach(view: View) {
    super.detach(view)
    // clear unsubscribes everything but leaves the composite usable, so registrations made on a
    // later attach still work.
    subscriptions.clear()
    context = null
  }

  abstract fun getField(fieldType: FieldType): String
  abstract fun setField(fieldType: FieldType, fieldText: String)

  protected fun registerFieldChange(
    field: TextView,
    fieldType: FieldType
  ) {
    // The text sent is read from the field when the debounced event fires, not taken from the
    // event itself.
    subscriptions += field.debouncedOnChanged()
        .subscribe {
          fieldChanged.call(
              FieldChange(
                  field = fieldType,
                  text = field.value
              )
          )
        }
  }

  protected fun fieldChanged(fieldType: FieldType): Observable<String> {
    // For example, the stream for CONFIRM_ACCOUNT ignores events tagged ACCOUNT.
    return fieldChanged.filter { it.field == fieldType }
        .map { it.text }
  }

  protected fun fieldChanged(
    fieldType: FieldType,
    listener: (String) -> Unit
  ) {
    subscriptions += fieldChanged(fieldType)
        .subscribe { listener(it) }
  }

  abstract fun emptyField(): View?
  protected fun observeValidation(
    validationResult: Observable<ValidationResult>,
    vararg destinationViews: TextView
  ) {
    // The results are singleton objects, so repeating the same result neither reloads nor redraws
    // the icon.
    subscriptions += validationResult.distinctUntilChanged()
        .subscribe { result: ValidationResult ->
          val icon = context?.let {
            getIcon(
                context = it,
                result = result
            )
          }
          // Sets only the end drawable slot and clears the start, top and bottom drawables.
          destinationViews.forEach { it.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null) }
        }
  }

  protected fun validateAccountNumbersMatch(vararg accountFields: TextView) {
    // combineLatest emits only once both fields have changed at least once; then "123" and ""
    // gives NotApplicable, "123" and "123" gives Success, and "123" and "124" gives Failure.
    val validationResult =
      Observable.combineLatest(
          fieldChanged(FieldType.ACCOUNT),
          fieldChanged(FieldType.CONFIRM_ACCOUNT)
          ) { account, confirmAccount ->
            when {
              account.isBlank() || confirmAccount.isBlank() -> ValidationResult.NotApplicable
              account == confirmAccount -> ValidationResult.Success
              else -> ValidationResult.Failure
            }
          }

    observeValidation(validationResult, *accountFields)
  }

  fun fieldChanged(): Observable<FieldChange> = fieldChanged.asObservable()

  private fun getIcon(
    context: Context,
    result: ValidationResult
  ): Drawable? {
    // NotApplicable carries 0 here, which means no icon at all.
    if (result.iconRes == 0) {
      return null
    }

    return ContextCompat.getDrawable(context, result.iconRes)
        ?.apply {
          // SRC_ATOP paints the result's colour over the icon's opaque pixels and leaves its
          // transparent areas clear.
          colorFilter = PorterDuffColorFilter(
              ContextCompat.getColor(context, result.colorRes),
              PorterDuff.Mode.SRC_ATOP
          )
        }
  }

  /**
   * Pairs each outcome with the icon and tint colour that getIcon uses.
   */
  sealed class ValidationResult(@DrawableRes val iconRes: Int, @ColorRes val colorRes: Int) {
    object Success : ValidationResult(R.drawable.icon_check, R.color.bank_fields_icon_success)
    object Failure : ValidationResult(R.drawable.icon_x, R.color.bank_fields_icon_failure)
    object NotApplicable : ValidationResult(0, android.R.color.transparent)
  }
}
