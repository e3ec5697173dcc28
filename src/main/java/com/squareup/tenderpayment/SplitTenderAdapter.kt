/*
 * Shows a RecyclerView made of fixed rows plus one row per completed tender, and links the rows to
 * the split tender workflow. Positions 0 to 2 are fixed. Position 3 is the header whenever a
 * tender exists, and position 4 onward shows completedTenderList at position minus 4. Each holder
 * that follows the screen stream subscribes when attached to the window and disposes on detach,
 * handing itself to a consumer built for its row. Input goes back as workflow events: typed
 * amounts, continue, and even splits.
 */
package com.squareup.tenderpayment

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
import com.squareup.tenderpayment.SplitTenderAmount.Event
import com.squareup.tenderpayment.SplitTenderAmount.ScreenData
import com.squareup.text.Formatter
import com.squareup.util.Res
import com.squareup.widgets.SelectableEditText
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput

/**
 * These are the view type codes that getItemViewType returns and onCreateViewHolder switches on,
 * so each code must stay distinct.
 */
private const val HELP_BANNER = 0
private const val EDIT_TENDER_ROW = 1
private const val EVEN_SPLITS_ROW = 2
private const val COMPLETED_PAYMENTS_HEADER = 3
private const val COMPLETED_PAYMENT_ROW = 4

// Help banner, edit tender row and even splits row are always shown.
private const val STATIC_ROWS = 3

/**
 * Rows of the split tender screen: a help banner, the custom amount row, the even split buttons
 * and, once there are any, a header over the completed tenders, each with a cancel button. Rows
 * follow [screens] only while attached.
 */
class SplitTenderAdapter(
  private val screens: Observable<Screen<ScreenData, Event>>,
  private val moneyFormatter: Formatter<Money>,
  private val moneyLocaleHelper: MoneyLocaleHelper,
  private val res: Res,
  private val currencyCode: CurrencyCode
) : RecyclerView.Adapter<SplitTenderAdapter.ViewHolder>() {

  /**
   * Tenders shown below the header; setTenders replaces the list whole.
   */
  private var completedTenderList: List<BaseTender> = emptyList()

  /** Rebinds only when the list changed, so the row being typed in keeps its text. */
  fun setTenders(reportedTenders: List<BaseTender>) {
    // The == check compares the lists with equals, element by element. An equal new list with the
    // same tenders in the same order therefore skips the rebind.
    if (reportedTenders == completedTenderList) return
    completedTenderList = reportedTenders
    // A full rebind is needed because both the count and the presence of the header can change;
    // going from zero to two tenders adds three rows.
    notifyDataSetChanged()
  }

  /**
   * For example, no tenders gives 3 rows, and two tenders give 3 + 1 header + 2 = 6 rows.
   */
  override fun getItemCount(): Int =
    if (completedTenderList.isEmpty()) STATIC_ROWS else STATIC_ROWS + 1 + completedTenderList.size

  /**
   * With no tenders the count is 3, so position 3 never occurs and no header is created.
   */
  override fun getItemViewType(position: Int): Int = when (position) {
    0 -> HELP_BANNER
    1 -> EDIT_TENDER_ROW
    2 -> EVEN_SPLITS_ROW
    STATIC_ROWS -> COMPLETED_PAYMENTS_HEADER
    else -> COMPLETED_PAYMENT_ROW
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    // attachToRoot is false: the parent only supplies layout params, and the RecyclerView adds the
    // row view itself.
    fun inflate(layoutId: Int) = inflater.inflate(layoutId, parent, false)
    return when (viewType) {
      HELP_BANNER -> HelpBannerRowViewHolder(inflate(R.layout.split_tender_help_banner_row))
      EDIT_TENDER_ROW -> EditTenderRowViewHolder(inflate(R.layout.split_tender_edit_tender_row))
      EVEN_SPLITS_ROW -> EvenSplitsTenderRowViewHolder(inflate(R.layout.split_tender_even_splits_row))
      COMPLETED_PAYMENTS_HEADER ->
        CompletedPaymentsHeaderViewHolder(inflate(R.layout.split_tender_completed_payments_header))
      COMPLETED_PAYMENT_ROW -> CompletedTenderViewHolder(inflate(R.layout.split_tender_completed_tender_row))
      else -> throw IllegalArgumentException("Unknown view type: $viewType")
    }
  }

  override fun onBindViewHolder(
    holder: ViewHolder,
    position: Int
  ) {
    // Only completed tender rows depend on their position. The other holders take their state from
    // the screen stream once attached, so binding does nothing for them.
    if (holder is CompletedTenderViewHolder) {
      // Position 4 maps to list index 0 (4 - 3 - 1), and position 5 maps to index 1.
      holder.bind(completedTenderList[position - STATIC_ROWS - 1])
    }
  }

  /**
   * Subscriptions follow window attachment, so a row scrolled off screen stops receiving screens,
   * and a reused holder subscribes again when shown.
   */
  override fun onViewAttachedToWindow(holder: ViewHolder) = holder.attach()

  override fun onViewDetachedFromWindow(holder: ViewHolder) = holder.detach()

  abstract class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var subscription: Disposable? = null

    // The header keeps this default of null and never subscribes.
    protected open fun onAttach(): Disposable? = null

    fun attach() {
      // Disposing first leaves at most one live subscription, even when attach runs twice without
      // a detach in between.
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

    /**
     * Each attach makes a new consumer over this holder for the screens that follow.
     */
    override fun onAttach(): Disposable = screens.subscribe(HelpBannerOnAttachConsumer(this))

    fun updateAmountSubtitle(
      billAmount: Money,
      amountRemaining: Money
    ) {
      // Both amounts go through the same money formatter, so they are shown in the same style.
      subtitleView.text = res.phrase(R.string.split_tender_help_banner_subtitle)
          .put("amount_remaining", moneyFormatter.format(amountRemaining))
          .put("bill_amount", moneyFormatter.format(billAmount))
          .format()
    }
  }

  inner class EditTenderRowViewHolder(itemView: View) : ViewHolder(itemView) {
    var workflow: WorkflowInput<Event>? = null
    var initialized = false

    val amountEditText: SelectableEditText = itemView.findViewById(R.id.custom_amount_input)
    val continueButton: View = itemView.findViewById(R.id.continue_button)

    override fun onAttach(): Disposable = screens.subscribe(EditTenderRowOnAttachConsumer(this))

    /**
     * The continue button and typed amounts both go through the nullable workflow, so they send
     * nothing until it is set.
     */
    fun setupViews() {
      continueButton.setOnClickListener {
        workflow?.sendEvent(Event.DoneEnteringSplitTenderAmount)
      }
      amountEditText.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
          // Text that does not read as money sends nothing; the workflow keeps the last amount.
          val amount = moneyLocaleHelper.extractMoney(s) ?: return
          workflow?.sendEvent(Event.AmountUpdated(amount))
        }
      })
      amountEditText.onFocusChangeListener = EditTenderFocusListener(amountEditText)
    }

    /**
     * setText triggers the text watcher, so the formatted amount is parsed again and sent back as
     * AmountUpdated.
     */
    fun updateAmount(newAmount: Money) {
      amountEditText.setText(moneyFormatter.format(newAmount))
    }

    fun updateMaxAmount(maxAmount: Money) {
      // The maximum is shown as the hint, which is visible only while the field is empty.
      amountEditText.hint = moneyFormatter.format(maxAmount)
    }
  }

  inner class EvenSplitsTenderRowViewHolder(itemView: View) : ViewHolder(itemView) {
    var workflow: WorkflowInput<Event>? = null
    var initialized = false
    private val twoSplits = itemView.findViewById<View>(R.id.two_splits)
    private val threeSplits = itemView.findViewById<View>(R.id.three_splits)
    private val fourSplits = itemView.findViewById<View>(R.id.four_splits)

    override fun onAttach(): Disposable = screens.subscribe(EvenSplitsOnAttachConsumer(this))

    fun setupButtons() {
      twoSplits.setOnClickListener(SplitTwoClickListener(this))
      threeSplits.setOnClickListener(SplitThreeClickListener(this))
      fourSplits.setOnClickListener(SplitFourClickListener(this))
    }

    /**
     * The number of equal parts is sent as a Long inside DoneEvenSplit. Nothing is sent while
     * workflow is null.
     */
    fun split(evenSplits: Long) {
      workflow?.sendEvent(Event.DoneEvenSplit(evenSplits))
    }

    /** Hides the buttons for more splits than [maxSplits]. */
    fun updateButtons(maxSplits: Long) {
      // For example, maxSplits 3 shows the two and three buttons and hides four; maxSplits 1 hides
      // all three buttons.
      twoSplits.visibility = if (maxSplits >= 2) View.VISIBLE else View.GONE
      threeSplits.visibility = if (maxSplits >= 3) View.VISIBLE else View.GONE
      fourSplits.visibility = if (maxSplits >= 4) View.VISIBLE else View.GONE
    }
  }

  /**
   * The header has no data to follow, so it keeps the default onAttach and never subscribes.
   */
  inner class CompletedPaymentsHeaderViewHolder(itemView: View) : ViewHolder(itemView)

  inner class CompletedTenderViewHolder(itemView: View) : ViewHolder(itemView) {
    /** Null until bound; a cancel click does nothing before then. */
    var tender: BaseTender? = null
    private val paymentAmountView = itemView.findViewById<TextView>(R.id.payment_amount)
    val cancelButton: View = itemView.findViewById(R.id.cancel_tender_button)

    override fun onAttach(): Disposable = screens.subscribe(CompletedTenderOnAttachConsumer(this))

    fun bind(tender: BaseTender) {
      this.tender = tender
      // Only the tender's amount is shown, formatted with the adapter's money formatter.
      paymentAmountView.text = moneyFormatter.format(tender.amount)
    }
  }
}
