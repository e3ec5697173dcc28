/*
 * Binds the screen for manually adding or removing a customer's loyalty points to its runner,
 * which holds the adjustment type, the balance, the entered amount, the chosen reason and the
 * loading state. attach must run first, because it stores the view that every lazily found widget
 * reads. Typed amounts pass through a scrubber and then go to the runner. The runner's adjustment
 * stream drives the balance preview and Save enablement, while reason taps set the reason and
 * recheck Save. Save, the Done key and the loading-state stream hand control back to the runner.
 */
package com.squareup.ui.crm.cards.loyalty

import android.text.Editable
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.squareup.debounce.DebouncedOnEditorActionListener
import com.squareup.debounce.DebouncedTextWatcher
import com.squareup.glyph.GlyphTypeface
import com.squareup.loyalty.LoyaltyServiceHelper.AdjustPointsReason
import com.squareup.loyalty.LoyaltyServiceHelper.AdjustPointsReason.DecrementPointsReason.PointsAccidentallyAwarded
import com.squareup.loyalty.LoyaltyServiceHelper.AdjustPointsReason.DecrementPointsReason.SuspiciousActivity
import com.squareup.loyalty.LoyaltyServiceHelper.AdjustPointsReason.DecrementPointsReason.TransactionRefunded
import com.squareup.loyalty.LoyaltyServiceHelper.AdjustPointsReason.IncrementPointsReason.ComplimentaryPoints
import com.squareup.loyalty.LoyaltyServiceHelper.AdjustPointsReason.IncrementPointsReason.MissedPointsInTransaction
import com.squareup.loyalty.PointsTermsFormatter
import com.squareup.marin.widgets.ActionBarView
import com.squareup.marketfont.MarketTextView
import com.squareup.noho.LabelPlugin
import com.squareup.noho.NohoCheckableGroup
import com.squareup.noho.NohoCheckableRow
import com.squareup.noho.NohoEditRow
import com.squareup.sdk.reader.api.R
import com.squareup.settings.server.LoyaltySettings
import com.squareup.text.QuantityScrubber
import com.squareup.text.ScrubbingTextWatcher
import com.squareup.ui.ErrorsBarPresenter
import com.squareup.ui.crm.cards.loyalty.AdjustPointsScreen.AdjustPointsLoadingState.ERROR
import com.squareup.ui.crm.cards.loyalty.AdjustPointsScreen.AdjustPointsLoadingState.LOADING
import com.squareup.ui.crm.cards.loyalty.ViewLoyaltyBalanceScreen.Runner.AdjustmentType.ADD_POINTS
import com.squareup.ui.crm.cards.loyalty.ViewLoyaltyBalanceScreen.Runner.AdjustmentType.REMOVE_POINTS
import com.squareup.util.Res
import com.squareup.util.removeNonDigits
import com.squareup.util.findById
import com.squareup.util.setVisibleOrGone
import com.squareup.util.value
import com.squareup.util.subscribeWith
import com.squareup.widgets.MessageView
import javax.inject.Inject
import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.workflow.ui.setBackHandler

/**
 * The runner supplies screen state and actions, loyaltySettings supplies the point terms for the
 * preview, and errorsBar shows the banner when loading fails.
 */
class AdjustPointsCoordinator @Inject constructor(
  private val runner: AdjustPointsScreen.Runner,
  private val loyaltySettings: LoyaltySettings,
  private val res: Res,
  private val errorsBar: ErrorsBarPresenter,
  private val formatter: PointsTermsFormatter
) : Coordinator() {
  /**
   * Set at the start of attach. Every lazy widget lookup below reads it, so touching any of them
   * before attach throws an uninitialized-property error.
   */
  private lateinit var view: View
  private val actionBar by lazy { ActionBarView.findIn(view) }
  private val progressBar by lazy { view.findById<View>(R.id.crm_progress_bar) }
  private val content by lazy { view.findById<View>(R.id.adjust_points_content) }
  private val currentBalanceTextView by lazy { view.findById<TextView>(R.id.crm_current_balance_calculation) }
  private val adjustmentAmount by lazy { view.findById<NohoEditRow>(R.id.adjust_points_amount) }
  private val adjustPointsReasonTitle by lazy {
    view.findById<MarketTextView>(R.id.adjust_points_reason_title)
  }
  private val reasonCheckGroup by lazy {
    view.findById<NohoCheckableGroup>(R.id.reason_checkable_group)
  }
  private val adjustPointsReason1 by lazy { view.findById<NohoCheckableRow>(R.id.adjust_points_reason_1) }
  private val adjustPointsReason2 by lazy { view.findById<NohoCheckableRow>(R.id.adjust_points_reason_2) }
  private val adjustPointsReason3 by lazy { view.findById<NohoCheckableRow>(R.id.adjust_points_reason_3) }
  private val smsDisclaimer by lazy { view.findById<MessageView>(R.id.sms_disclaimer) }

  override fun attach(view: View) {
    this.view = view
    // Read once per attach, so the preview and the removal cap both use this snapshot of the
    // balance.
    val currentPointsBalance = runner.loyaltyStatusPoints.toLong()

    actionBar.apply {
      setUpButtonGlyphAndText(GlyphTypeface.Glyph.X, formatter.plural(R.string.crm_adjust_points_title))
      showUpButton { runner.closeAdjustPointsScreen() }
      setPrimaryButtonText(res.getString(R.string.save))
      // Save starts disabled. The reason listener and the adjustment subscription below enable it
      // once a non-zero amount and a reason are both present.
      setPrimaryButtonEnabled(false)
      showPrimaryButton { runner.saveAdjustmentAmount() }
    }
    view.setBackHandler { runner.closeAdjustPointsScreen() }

    adjustPointsReasonTitle.text = formatter.plural(
        when (runner.adjustmentType) {
          ADD_POINTS -> R.string.crm_loyalty_adjust_status_add_reason_title
          REMOVE_POINTS -> R.string.crm_loyalty_adjust_status_remove_reason_title
        }
    )
        .toUpperCase()

    // Adding offers two reasons and removing offers three. The index order here must match the
    // row-id mapping in the check listener.
    val reasons: List<AdjustPointsReason> = when (runner.adjustmentType) {
      ADD_POINTS -> mutableListOf(ComplimentaryPoints, MissedPointsInTransaction)
      REMOVE_POINTS -> mutableListOf(PointsAccidentallyAwarded,
          TransactionRefunded, SuspiciousActivity)
    }

    // Removal is capped at the balance unless the runner allows negative balances. For example, a
    // balance of 250 gives a cap of 250, a balance of 5000 gives 1000, and adding is capped at
    // 1000.
    val maxAmount =
      if (runner.canGoNegative() || runner.adjustmentType == ADD_POINTS) {
        1000L
      } else {
        minOf(
            1000L,
            currentPointsBalance
        )
      }

    adjustPointsReason1.label = formatter.plural(reasons[0].toStringRes())
    adjustPointsReason2.label = formatter.plural(reasons[1].toStringRes())
    // Only the remove list has a third entry, so for additions the third row is hidden and its
    // label is set to null.
    val thirdReason = reasons.getOrNull(2)
    adjustPointsReason3.setVisibleOrGone(thirdReason != null)
    adjustPointsReason3.label = thirdReason?.let { formatter.plural(it.toStringRes()) }

    // Zero is allowed so that "0" stays acceptable input in the field. The scrubber is given the
    // cap computed above.
    val scrubber = QuantityScrubber(maxAmount).apply { setAllowZero(true) }

    adjustmentAmount.apply {
      addPlugin(
          LabelPlugin(
              view.context,
              amountLabel(),
              R.style.TextAppearance_Widget_Noho_Edit_Label
          )
      )

      // Submit the amount form when the editor action is "done."
      setOnEditorActionListener(object : DebouncedOnEditorActionListener() {
        override fun doOnEditorAction(
          v: TextView,
          actionId: Int,
          event: KeyEvent?
        ): Boolean {
          when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
              runner.saveAdjustmentAmount()
            }
            else -> return false
          }
          return true
        }
      })
      // Registered before the watcher that reports the amount to the runner.
      addTextChangedListener(ScrubbingTextWatcher(scrubber, adjustmentAmount))
      addTextChangedListener(object : DebouncedTextWatcher() {
        override fun doAfterTextChanged(s: Editable) {
          // A cleared field leaves no digits, and toInt throws on that, as it does on a digit run
          // too long for Int. In both cases the runner receives 0.
          val scrubbedAmount = try {
            s.scrubbedAdjustmentValue()
          } catch (e: NumberFormatException) {
            0
          }
          runner.enterAdjustment(scrubbedAmount)
        }
      })
      requestFocus()
    }

    reasonCheckGroup.setOnCheckedChangeListener(object : NohoCheckableGroup.OnCheckedChangeListener {
      override fun onCheckedChanged(
        radioGroup: NohoCheckableGroup,
        checkedId: Int,
        clicked: Int
      ) {
        runner.setAdjustReason(
            when (checkedId) {
              R.id.adjust_points_reason_1 -> reasons[0]
              R.id.adjust_points_reason_2 -> reasons[1]
              R.id.adjust_points_reason_3 -> reasons[2]
              else -> reasons[0]
            }
        )
        // Save is rechecked here because the adjustment subscription reacts only to amount
        // changes. The blank test runs first, so the scrubbed parse never sees an empty field.
        val amountValue = adjustmentAmount.value
        actionBar.setPrimaryButtonEnabled(
            !amountValue.isBlank() && adjustmentAmount.text!!.scrubbedAdjustmentValue() != 0
        )
      }
    })

    // Each emitted amount refreshes Save and the balance preview. Save needs a non-zero amount and
    // a checked reason.
    runner.currentAdjustment().subscribeWith(view) { adjustment ->
      actionBar.setPrimaryButtonEnabled(adjustment != 0 && reasonCheckGroup.isChecked())
      // A zero amount shows the plain balance. Otherwise the phrase shows the current balance, the
      // change and the result: removing 40 from 250 gives a total of 210. The points term is
      // chosen from that total.
      currentBalanceTextView.text = when (adjustment) {
        0 -> formatter.points(
            currentPointsBalance,
            R.string.crm_points_current_unadjusted_balance
        )
        else -> if (runner.adjustmentType == REMOVE_POINTS) {
          res.phrase(R.string.crm_points_negative_adjusted_balance)
              .put("current", formatPoints(currentPointsBalance))
              .put("removed", formatPoints(adjustment.toLong()))
              .put("total", formatPoints(currentPointsBalance - adjustment))
              .put("points_terminology",
                  loyaltySettings.pointsTerms()
                      .getTerm((currentPointsBalance - adjustment).toInt()))
              .format()
              .toString()
        } else {
          res.phrase(R.string.crm_points_positive_adjusted_balance)
              .put("current", formatPoints(currentPointsBalance))
              .put("added", formatPoints(adjustment.toLong()))
              .put("total", formatPoints(currentPointsBalance + adjustment))
              .put("points_terminology",
                  loyaltySettings.pointsTerms()
                      .getTerm((currentPointsBalance + adjustment).toInt()))
              .format()
              .toString()
        }
      }
    }

    // distinctUntilChanged stops repeated equal states from adding or removing the error again.
    // Exactly one of the progress bar and the content is visible.
    runner.adjustPointsLoadingState()
        .distinctUntilChanged()
        .subscribeWith(view) { adjustPointsLoadingState ->
          progressBar.setVisibleOrGone(adjustPointsLoadingState == LOADING)
          content.setVisibleOrGone(adjustPointsLoadingState != LOADING)
          // One fixed key is used, so a banner added on ERROR is removed by any later non-error
          // state.
          if (adjustPointsLoadingState == ERROR) {
            errorsBar.addError(
                "adjust-loyalty-points",
                res.getString(R.string.crm_adjust_punches_error)
            )
          } else {
            errorsBar.removeError("adjust-loyalty-points")
          }
        }
    smsDisclaimer.setVisibleOrGone(runner.shouldShowSmsDisclaimer())
  }

  /**
   * Formats a bare number for the numeric slots of the preview phrases.
   */
  private fun formatPoints(points: Long): String = formatter.points(points)

  /**
   * Label shown inside the amount row, chosen by the adjustment type.
   */
  private fun amountLabel() = when (runner.adjustmentType) {
    ADD_POINTS -> formatter.plural(R.string.crm_points_add)
    REMOVE_POINTS -> formatter.plural(R.string.crm_points_remove)
  }

  /**
   * Drops every non-digit character before parsing. It throws NumberFormatException when no digits
   * remain.
   */
  private fun Editable.scrubbedAdjustmentValue(): Int =
    toString().removeNonDigits().toInt()

  /**
   * Gives each of the five reasons in the lists above its label string.
   */
  private fun AdjustPointsReason.toStringRes():
      Int = when (this) {
    ComplimentaryPoints -> R.string.crm_loyalty_adjust_status_add_reason_one
    MissedPointsInTransaction -> R.string.crm_loyalty_adjust_status_add_reason_two
    PointsAccidentallyAwarded -> R.string.crm_loyalty_adjust_status_remove_reason_one
    TransactionRefunded -> R.string.crm_loyalty_adjust_status_remove_reason_two
    SuspiciousActivity -> R.string.crm_loyalty_adjust_status_remove_reason_three
  }

}
