/*
 * Feeds the separate-tender RecyclerView three fixed control rows, followed by a header and one
 * row per completed tender when any exist. Only completed-tender rows get data through
 * onBindViewHolder. Every holder subscribes to the shared screens Observable when its view
 * attaches and disposes that subscription on detach, and an attach consumer copies each screen's
 * data into the holder. Holders keep the latest workflow, so listeners installed once still send
 * to the current one.
 */
package com.squareup.tenderpayment.separatetender

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.money.MoneyLocaleHelper
import com.squareup.payment.tender.BaseTender
import com.squareup.protos.common.CurrencyCode
import com.squareup.protos.common.Money
import com.squareup.sdk.reader.api.R
import com.squareup.tenderpayment.separatetender.SeparateTender.SeparateTenderData
import com.squareup.text.Formatter
import com.squareup.util.Res
import com.squareup.widgets.SelectableEditText
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput

/**
 * These view type ids are returned by getItemViewType and switched on in onCreateViewHolder.
 */
private const val HELP_BANNER = 0
private const val EDIT_TENDER_ROW = 1
private const val EVEN_SPLITS_ROW = 2
private const val COMPLETED_PAYMENTS_HEADER = 3
private const val COMPLETED_PAYMENT_ROW = 4

// Help banner, edit tender row and even splits row are always shown.
private const val STATIC_ROWS = 3

internal class SeparateTenderAdapter(
  private val screens: Observable<Screen<SeparateTenderData, SeparateTenderEvent>>,
  private val moneyFormatter: Formatter<Money>,
  private val moneyLocaleHelper: MoneyLocaleHelper,
  private val res: Res,
  private val currencyCode: CurrencyCode
) : RecyclerView.Adapter<SeparateTenderAdapter.ViewHolder>() {

  private var completedTenderList: List<BaseTender> = emptyList()

  /**
   * Called with each screen's completed tenders. A changed list refreshes every row through
   * notifyDataSetChanged, because no finer change set is computed.
   */
  fun setTenders(reportedTenders: List<BaseTender>) {
      // Avoid rebinding the rows, e.g. the one being edited, when nothing changed.
      if (reportedTenders == completedTenderList) return

      completedTenderList = reportedTenders
      notifyDataSetChanged()
  }

  /**
   * For example, two completed tenders give 3 + 1 + 2 = 6 rows. An empty list gives 3, so position
   * 3 is never requested.
   */
  override fun getItemCount(): Int {
      // The completed payments header is only shown when there are completed payments.
      return if (completedTenderList.isEmpty()) STATIC_ROWS else STATIC_ROWS + 1 + completedTenderList.size
  }

  /**
   * Positions map to types by fixed index, and every position after the header, from 4 up, is a
   * completed tender row.
   */
  override fun getItemViewType(position: Int): Int {
      return when {
          position == 0 -> HELP_BANNER
          position == 1 -> EDIT_TENDER_ROW
          position == 2 -> EVEN_SPLITS_ROW
          position == STATIC_ROWS -> COMPLETED_PAYMENTS_HEADER
          else -> COMPLETED_PAYMENT_ROW
      }
  }

  /**
   * Inflates the layout without attaching it to parent, since RecyclerView adds the view itself.
   * An unknown type throws IllegalArgumentException.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
      val inflater = LayoutInflater.from(parent.context)
      return when (viewType) {
          HELP_BANNER -> HelpBannerRowViewHolder(
              inflater.inflate(R.layout.separate_tender_help_banner_row, parent, false)
          )
          EDIT_TENDER_ROW -> EditTenderRowViewHolder(
              inflater.inflate(R.layout.separate_tender_edit_tender_row, parent, false)
          )
          EVEN_SPLITS_ROW -> EvenSplitsTenderRowViewHolder(
              inflater.inflate(R.layout.separate_tender_even_splits_row, parent, false)
          )
          COMPLETED_PAYMENTS_HEADER -> CompletedPaymentsHeaderViewHolder(
              inflater.inflate(R.layout.separate_tender_completed_payments_header, parent, false)
          )
          COMPLETED_PAYMENT_ROW -> CompletedTenderViewHolder(
              inflater.inflate(R.layout.separate_tender_completed_tender_row, parent, false)
          )
          else -> throw IllegalArgumentException("Unknown view type: $viewType")
      }
  }

  /**
   * Subtracting the static rows and the header turns an adapter position into a list index, so
   * position 5 reads completedTenderList[1]. Other rows have no bind step and take their content
   * from screen emissions after attach.
   */
  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
      if (holder is CompletedTenderViewHolder) {
          holder.bind(completedTenderList[position - STATIC_ROWS - 1])
      }
  }

  /**
   * Paired with onViewDetachedFromWindow, so only rows on screen listen to screens.
   */
  override fun onViewAttachedToWindow(holder: ViewHolder) {
      holder.attach()
  }

  override fun onViewDetachedFromWindow(holder: ViewHolder) {
      holder.detach()
  }

  /**
   * Base holder that owns at most one live screen subscription. Subclasses supply it through
   * onAttach, and the default null means there is nothing to dispose.
   */
  abstract class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
      private var subscription: Disposable? = null

      /** Subscribes to screen updates while the row is attached. */
      protected open fun onAttach(): Disposable? = null

      /**
       * The earlier subscription is disposed before the new one is stored, so a repeated attach
       * without a detach cannot leave two consumers running.
       */
      fun attach() {
          subscription?.dispose()
          subscription = onAttach()
      }

      fun detach() {
          subscription?.dispose()
          subscription = null
      }
  }

  inner class HelpBannerRowViewHolder(itemView: View) : ViewHolder(itemView) {
      private val subtitleView = itemView.findViewById<TextView>(R.id.help_banner_subtitle)

      override fun onAttach(): Disposable = screens.subscribe(HelpBannerAttachConsumer(this))

      fun updateAmountSubtitle(billAmount: Money, amountRemaining: Money) {
          subtitleView.text = res.phrase(R.string.separate_tender_help_banner_subtitle)
              .put("amount_remaining", moneyFormatter.format(amountRemaining))
              .put("bill_amount", moneyFormatter.format(billAmount))
              .format()
      }
  }

  /**
   * Row for typing a custom amount. EditTenderRowAttachConsumer writes workflow and initialized,
   * calls setupViews once, and then refreshes the hint, text and button state.
   */
  inner class EditTenderRowViewHolder(itemView: View) : ViewHolder(itemView) {
      var workflow: WorkflowInput<SeparateTenderEvent>? = null
      var initialized = false

      val amountEditText: SelectableEditText = itemView.findViewById(R.id.custom_amount_input)
      val continueButton: View = itemView.findViewById(R.id.continue_button)

      override fun onAttach(): Disposable = screens.subscribe(EditTenderRowAttachConsumer(this))

      /**
       * Must run only once; a second call would add another TextWatcher and send each change
       * twice.
       */
      fun setupViews() {
          continueButton.setOnClickListener {
              workflow?.sendEvent(SeparateTenderEvent.CustomAmountDoneSelected)
          }

          with(amountEditText) {
              addTextChangedListener(object : TextWatcher {
                  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                  override fun afterTextChanged(s: Editable?) {
                      // Text that extractMoney turns into null sends no event, so the workflow
                      // keeps its previous amount.
                      val amount = moneyLocaleHelper.extractMoney(s) ?: return
                      workflow?.sendEvent(SeparateTenderEvent.CustomAmountChanged(amount))
                  }
              })
              onFocusChangeListener = EditTenderRowFocusListener(this)
          }
      }

      /**
       * setText also fires the TextWatcher, so a prefill is reported back as CustomAmountChanged
       * when it parses.
       */
      fun updateAmount(newAmount: Money) {
          amountEditText.setText(moneyFormatter.format(newAmount))
      }

      fun updateMaxAmount(maxAmount: Money) {
          amountEditText.hint = moneyFormatter.format(maxAmount)
      }
  }

  /**
   * Row of even-split buttons for two, three and four payments. EvenSplitsTenderRowAttachConsumer
   * sets workflow, runs setupButtons once and shows only the buttons the screen allows.
   */
  inner class EvenSplitsTenderRowViewHolder(itemView: View) : ViewHolder(itemView) {
      var workflow: WorkflowInput<SeparateTenderEvent>? = null
      var initialized = false
      private val twoSplits = itemView.findViewById<View>(R.id.two_splits)
      private val threeSplits = itemView.findViewById<View>(R.id.three_splits)
      private val fourSplits = itemView.findViewById<View>(R.id.four_splits)

      override fun onAttach(): Disposable = screens.subscribe(EvenSplitsTenderRowAttachConsumer(this))

      fun setupButtons() {
          twoSplits.setOnClickListener(EvenSplitTwoClickListener(this))
          threeSplits.setOnClickListener(EvenSplitThreeClickListener(this))
          fourSplits.setOnClickListener(EvenSplitFourClickListener(this))
      }

      fun split(evenSplits: Long) {
          workflow?.sendEvent(
              SeparateTenderEvent.EvenSplitSelected(
                  evenSplits
              )
          )
      }

      /**
       * A button is visible only when maxSplits reaches its count. For example, maxSplits 3 shows
       * two and three and hides four, and any value below 2 hides all three.
       */
      fun updateButtons(maxSplits: Long) {
          twoSplits.visibility = if (maxSplits >= 2) View.VISIBLE else View.GONE
          threeSplits.visibility = if (maxSplits >= 3) View.VISIBLE else View.GONE
          fourSplits.visibility = if (maxSplits >= 4) View.VISIBLE else View.GONE
      }
  }

  inner class CompletedPaymentsHeaderViewHolder(itemView: View) : ViewHolder(itemView)

  /**
   * Row for one completed tender. bind sets the tender and its amount, and
   * CompletedTenderAttachConsumer wires the cancel button to send that tender.
   */
  inner class CompletedTenderViewHolder(itemView: View) : ViewHolder(itemView) {
      var tender: BaseTender? = null
      private val paymentAmountView = itemView.findViewById<TextView>(R.id.payment_amount)
      val cancelButton: View = itemView.findViewById(R.id.cancel_tender_button)

      override fun onAttach(): Disposable = screens.subscribe(CompletedTenderAttachConsumer(this))

      fun bind(tender: BaseTender) {
          this.tender = tender
          paymentAmountView.text = moneyFormatter.format(tender.amount)
      }
  }
}
