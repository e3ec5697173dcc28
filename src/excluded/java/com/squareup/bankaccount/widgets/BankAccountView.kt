/*
 * Shows one bank account as a vertical stack of rows inflated from a fixed layout, with a divider
 * drawn between rows. Each setter writes straight into its child view, and each getter reads back
 * from that same view, so the view holds no copy of its own. Two setters change the layout as well
 * as the text: a blank secondary institution name hides that row, and a blank estimated completion
 * date adds a trailing divider.
 */
package com.squareup.bankaccount.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.squareup.sdk.reader.api.R
import com.squareup.util.value
import com.squareup.util.visibleOrGone
import com.squareup.widgets.MessageView
import com.squareup.widgets.ShorteningTextView
import com.squareup.widgets.list.NameValueRow

public class BankAccountView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

  private val titleView: TextView
  private val accountTypeView: ShorteningTextView
  private val accountHolderNameView: NameValueRow
  private val primaryInstitutionNumberView: NameValueRow
  private val secondaryInstitutionNumberView: NameValueRow
  private val accountNumberView: NameValueRow
  private val verificationStatusView: NameValueRow
  private val estimatedCompletionDateView: MessageView

  /**
   * Inflation must come before the findViewById calls, because the child views exist only once the
   * layout has been added to this view.
   */
  init {
    inflate(context, R.layout.bank_account_view_contents, this)
    orientation = LinearLayout.VERTICAL

    val drawable = ContextCompat.getDrawable(context, R.drawable.marin_divider_horizontal_light_gray)
    setDividerDrawable(drawable)

    // Only middle dividers at first; setEstimatedCompletionDate later replaces this value each
    // time it is called.
    showDividers = SHOW_DIVIDER_MIDDLE

    titleView = findViewById(R.id.title)
    accountTypeView = findViewById(R.id.account_type)
    accountHolderNameView = findViewById(R.id.account_holder_name)
    primaryInstitutionNumberView = findViewById(R.id.primary_institution_number)
    secondaryInstitutionNumberView = findViewById(R.id.secondary_institution_number)
    accountNumberView = findViewById(R.id.account_number)
    verificationStatusView = findViewById(R.id.status)
    estimatedCompletionDateView = findViewById(R.id.estimated_completion_date)
  }

  fun setTitle(value: CharSequence) {
    titleView.text = value
  }

  fun getTitle(): CharSequence {
    return titleView.value
  }

  fun setAccountType(value: CharSequence) {
    accountTypeView.text = value
  }

  fun getAccountType(): CharSequence {
    return accountTypeView.text
  }

  fun setAccountHolderName(value: CharSequence) {
    accountHolderNameView.value = value
  }

  fun getAccountHolderName(): CharSequence {
    return accountHolderNameView.value
  }

  /**
   * Unlike the secondary row, this row stays visible whatever name is passed.
   */
  fun setPrimaryInstitutionalNumber(name: CharSequence, value: CharSequence) {
    primaryInstitutionNumberView.name = name
    primaryInstitutionNumberView.value = value
  }

  fun setAccountNumber(value: CharSequence) {
    accountNumberView.value = value
  }

  fun getAccountNumber(): CharSequence {
    return accountNumberView.value
  }

  fun setSecondaryInstitutionalNumber(name: CharSequence, value: CharSequence) {
    secondaryInstitutionNumberView.name = name
    secondaryInstitutionNumberView.value = value
    // A name of "" or "   " makes the row gone, so it takes no space and gets no divider, though
    // the value is still stored in it.
    secondaryInstitutionNumberView.visibleOrGone = name.isNotBlank()
  }

  fun setVerificationStatus(value: CharSequence) {
    verificationStatusView.value = value
  }

  fun getVerificationStatus(): CharSequence {
    return verificationStatusView.value
  }

  /**
   * Each call sets the dividers again: "" turns on middle and end dividers, and a later call with
   * a non-blank date goes back to middle only.
   */
  fun setEstimatedCompletionDate(value: CharSequence) {
    estimatedCompletionDateView.setTextAndVisibility(value)
    // without an estimated date, also draw a divider after the last visible row
    showDividers = if (value.isBlank()) SHOW_DIVIDER_MIDDLE or SHOW_DIVIDER_END else SHOW_DIVIDER_MIDDLE
  }

  /**
   * After a blank value has been set, this returns that blank text rather than null.
   */
  fun getEstimatedCompletionDate(): CharSequence {
    return estimatedCompletionDateView.text
  }
}
