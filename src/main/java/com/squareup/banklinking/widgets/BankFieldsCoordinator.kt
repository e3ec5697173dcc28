/*
 * Base class for country-specific bank field coordinators. Subclasses call registerFieldChange to
 * forward debounced text edits into one shared relay. They then react through fieldChanged(type)
 * listeners or validation helpers that set a right-hand icon on fields. All subscriptions go into
 * one CompositeSubscription that is cleared on detach. context is held only between attach and
 * detach, so icons resolve to null outside that window.
 */
package com.squareup.banklinking.widgets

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
import com.squareup.banklinking.widgets.BankAccountFieldsView.FieldChange
import com.squareup.banklinking.widgets.BankAccountFieldsView.FieldType
import com.squareup.sdk.reader.api.R
import com.squareup.util.debouncedOnChanged
import com.squareup.util.rx.plusAssign
import com.squareup.util.value
import rx.Observable
import rx.Observable.combineLatest
import rx.subscriptions.CompositeSubscription
import shadow.com.squareup.coordinators.Coordinator

/**
 * A zero resource id means no icon: getIcon returns null and the compound drawable is cleared.
 */
const val NO_RESOURCE = 0

abstract class BankFieldsCoordinator(@param:LayoutRes val layoutId: Int) : Coordinator() {

  /**
   * PublishRelay does not replay, so a subscriber added after an edit only sees later edits.
   */
  private val fieldChanged = PublishRelay.create<FieldChange>()
  private var context: Context? = null
  private val subscriptions = CompositeSubscription()

  fun fieldChanged(): Observable<FieldChange> {
    return fieldChanged.asObservable()
  }

  abstract fun emptyField(): View?

  abstract fun setField(
    fieldType: FieldType,
    fieldText: String
  )

  abstract fun getField(fieldType: FieldType): String

  override fun attach(view: View) {
    super.attach(view)
    context = view.context
  }

  override fun detach(view: View) {
    super.detach(view)
    // clear unsubscribes everything but leaves the composite usable, so a later attach can
    // register new subscriptions.
    subscriptions.clear()
    context = null
  }

  protected fun registerFieldChange(
    field: TextView,
    fieldType: FieldType
  ) {
    // The text is read from the field when the debounced event fires, not captured when the
    // subscription is made.
    subscriptions += field.debouncedOnChanged().subscribe {
      fieldChanged.call(FieldChange(fieldType, field.value))
    }
  }

  protected fun fieldChanged(fieldType: FieldType): Observable<String> {
    return fieldChanged.filter { it.field == fieldType }.map { it.text }
  }

  protected fun fieldChanged(
    fieldType: FieldType,
    listener: (String) -> Unit
  ) {
    subscriptions += fieldChanged(fieldType).subscribe(listener)
  }

  protected fun observeValidation(
    validationResult: Observable<ValidationResult>,
    vararg destinationViews: TextView
  ) {
    // Identical consecutive results are dropped, so icons are only reset when the outcome actually
    // changes.
    subscriptions += validationResult.distinctUntilChanged().subscribe { result ->
      val icon = context?.getIcon(result)
      destinationViews.forEach {
        it.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
      }
    }
  }

  /**
   * Validates that the account and confirm-account values match. Updates all given fields on the
   * right side with a success or failure icon, or none while either value is blank.
   */
  protected fun validateAccountNumbersMatch(vararg accountFields: TextView) {
    // combineLatest emits nothing until both fields have changed at least once. For example, with
    // account "123" and confirm "12" the result is Failure. Changing confirm to "123" gives
    // Success, and clearing account gives NotApplicable.
    val validationResult = combineLatest(
        fieldChanged(FieldType.ACCOUNT), fieldChanged(FieldType.CONFIRM_ACCOUNT)
    ) { account, confirm ->
      when {
        account.isBlank() || confirm.isBlank() -> ValidationResult.NotApplicable
        account == confirm -> ValidationResult.Success
        else -> ValidationResult.Failure
      }
    }
    observeValidation(
        validationResult, *accountFields)
  }

  private fun Context.getIcon(result: ValidationResult): Drawable? {
    if (result.iconRes == NO_RESOURCE) return null
    // The drawable is tinted with the result's color using SRC_ATOP, so its shape keeps only that
    // color.
    return ContextCompat.getDrawable(this, result.iconRes)?.apply {
      colorFilter = PorterDuffColorFilter(
          ContextCompat.getColor(this@getIcon, result.colorRes), PorterDuff.Mode.SRC_ATOP
      )
    }
  }

  sealed class ValidationResult(
    @DrawableRes val iconRes: Int,
    @ColorRes val colorRes: Int
  ) {
    object Success : ValidationResult(R.drawable.icon_check, R.color.bank_fields_icon_success)
    object Failure : ValidationResult(R.drawable.icon_x, R.color.bank_fields_icon_failure)
    /**
     * NotApplicable uses NO_RESOURCE, so getIcon returns before colorRes is ever read.
     */
    object NotApplicable : ValidationResult(NO_RESOURCE, android.R.color.transparent)
  }
}
