/*
 * Shows a customer's invoices in a scrolling list that loads more pages as the user scrolls. On
 * attach it binds the views, sets the action bar, and subscribes to the runner's results, load
 * progress and paging triggers, with every subscription ending on detach. Scroll events feed
 * relays that say whether the list is near its end or at its very end. Each result that has more
 * pages arms a one-shot near-end trigger, which calls loadMoreInvoices. The progress bar shows
 * only while a load is in progress and the last row is visible.
 */
package com.squareup.ui.crm.cards;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.crm.DateTimeFormatHelper;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.invoices.InvoiceDisplayState;
import com.squareup.marin.widgets.ActionBarView;
import com.squareup.marin.widgets.ChevronVisibility;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.marketfont.MarketFont;
import com.squareup.protos.client.invoice.InvoiceDisplayDetails;
import com.squareup.protos.common.Money;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.Formatter;
import com.squareup.thread.enforcer.AndroidMainThreadEnforcer;
import com.squareup.ui.account.view.SmartLineRow;
import com.squareup.util.Res;
import com.squareup.util.RxViews;
import com.squareup.util.Strings;
import com.squareup.util.Views;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

import rx.Observable;

import shadow.com.squareup.coordinators.Coordinator;

/** Lists a customer's invoices */
public class CustomerInvoiceCoordinator extends Coordinator {
  /**
   * How many rows short of the last one the visible area may be and still count as near the end,
   * which triggers the next page request.
   */
  public static final int INVOICES_LOAD_MORE_FROM_END = 50;
  public static final int INVOICES_NEXT_PAGE_SIZE = 50;
  public static final Integer INVOICES_FIRST_PAGE_SIZE = 20;

  final Formatter<Money> moneyFormatter;

  private final CustomerInvoiceScreen.Runner runner;
  private final Res res;
  private final DateFormat dateFormat;

  /**
   * onIsNearEndOfList and isAtEndOfList get a value on every scroll; onNearEndOfLists carries the
   * one-shot triggers that switchOnNext in attach listens to.
   */
  private final PublishRelay<Boolean> onIsNearEndOfList = PublishRelay.create();
  private final PublishRelay<Observable<Unit>> onNearEndOfLists = PublishRelay.create();
  private final BehaviorRelay<Boolean> isAtEndOfList = BehaviorRelay.create();

  private MarinActionBar actionBar;
  private Adapter invoiceListAdapter;
  private RecyclerView invoicesList;
  /**
   * Starts empty, so the adapter reports zero rows until the first result arrives; each result
   * replaces the whole list.
   */
  private List<InvoiceDisplayDetails> invoices = Collections.emptyList();
  private ProgressBar progressBar;

  @Inject CustomerInvoiceCoordinator(
      CustomerInvoiceScreen.Runner runner,
      Res res,
      Formatter<Money> moneyFormatter,
      DateFormat dateFormat
  ) {

    this.runner = runner;
    this.moneyFormatter = moneyFormatter;
    this.res = res;
    this.dateFormat = dateFormat;
  }

  @Override public void attach(View view) {
    super.attach(view);

    bindViews(view);
    actionBar.setConfig(getActionBarConfig(res));

    setUpRecyclerView(view);

    // The loader's progress is an Optional, so present means loading. combineLatest emits nothing
    // until both sources have emitted, and isAtEndOfList emits only on scroll, so the bar stays
    // hidden until the first scroll.
    final Observable<Boolean> loading = Observable.combineLatest(
        runner.loadingInvoices(),
        atEndOfList(),
        (progress, atEnd) -> progress.isPresent() && atEnd)
        .distinctUntilChanged();

    // Each subscription is tied to the view and is cancelled on detach, so nothing touches the
    // views after they are gone.
    RxViews.unsubscribeOnDetach(view, () -> {
          return loading
              .subscribe(progress -> {
                AndroidMainThreadEnforcer.checkMainThread();
                progressBar.setVisibility(progress ? View.VISIBLE : View.GONE);
              });
        }
    );

    RxViews.unsubscribeOnDetach(view, () -> {
          // switchOnNext follows only the latest trigger and drops the one before, so a new result
          // never leaves two pending page requests.
          return Observable.switchOnNext(onNearEndOfLists)
              .subscribe(__ -> {
                AndroidMainThreadEnforcer.checkMainThread();
                runner.loadMoreInvoices(INVOICES_NEXT_PAGE_SIZE);
              });
        }
    );

    // Null results are filtered out before the list is touched.
    RxViews.unsubscribeOnDetach(view, () -> {
          return runner
              .invoiceResults()
              .filter(results -> results != null)
              .subscribe(result -> {
                AndroidMainThreadEnforcer.checkMainThread();

                // A result holds every page loaded so far as a list of lists; they are flattened
                // in order into one new list.
                List<InvoiceDisplayDetails> newItems = new ArrayList<>();
                for (List<InvoiceDisplayDetails> loadedItems : result.items) {
                  newItems.addAll(loadedItems);
                }

                // The trigger takes only one near-end signal, so each page asks for at most one
                // more; when hasMore is false no trigger is armed and paging stops.
                if (result.hasMore) {
                  // Request the next page once the list nears its end.
                  onNearEndOfLists.call(onNearEndOfList().take(1));
                }

                // The list is swapped before notifyDataSetChanged so the adapter reads the new
                // size and rows.
                invoices = newItems;
                invoiceListAdapter.notifyDataSetChanged();
              });
        }
    );
  }

  /**
   * Uses a vertical LinearLayoutManager, whose item count and last visible position the scroll
   * listener reads.
   */
  private void setUpRecyclerView(View view) {
    final LinearLayoutManager layoutManager =
        new LinearLayoutManager(view.getContext());

    invoicesList.setLayoutManager(layoutManager);
    invoiceListAdapter = new Adapter();
    invoicesList.setAdapter(invoiceListAdapter);

    // Called whenever we scroll the list
    invoicesList.addOnScrollListener(new RecyclerView.OnScrollListener() {
          @Override
          public void onScrolled(RecyclerView rv, int dx, int dy) {
            super.onScrolled(rv, dx, dy);

            final int totalItemCount = layoutManager.getItemCount();
            final int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            // Example: with 100 rows and the last visible at 99, 99 >= 99 gives at-end true; at
            // 40, 40 + 50 >= 99 gives near-end true while at-end stays false.
            isAtEndOfList.call(lastVisibleItem >= totalItemCount - 1);
            onIsNearEndOfList.call(
                lastVisibleItem + INVOICES_LOAD_MORE_FROM_END >= totalItemCount - 1
            );
          }
        }
    );
  }

  /**
   * A new chain per call, so each armed trigger starts with fresh distinctUntilChanged state and
   * its first true passes; a later true only passes after a false.
   */
  private Observable<Unit> onNearEndOfList() {
    return onIsNearEndOfList
        .distinctUntilChanged()
        .filter(onEndOfList -> onEndOfList)
        .map(__ -> Unit.INSTANCE);
  }

  /**
   * Repeated equal values are dropped so the combined loading state changes only on a real change.
   */
  private Observable<Boolean> atEndOfList() {
    return isAtEndOfList.distinctUntilChanged();
  }

  /**
   * The up button closes this screen through the runner.
   */
  private MarinActionBar.Config getActionBarConfig(Res res) {
    MarinActionBar.Config.Builder config = new MarinActionBar.Config.Builder();
    config.setUpButtonTextBackArrow(res.getString(R.string.crm_invoice_list_header))
        .setUpButtonEnabled(true)
        .showUpButton(runner::closeCustomerInvoiceScreen);
    return config.build();
  }

  private void bindViews(View view) {
    invoicesList = (RecyclerView) view.findViewById(R.id.crm_invoice_list);
    actionBar = Views.<ActionBarView>findById(view, R.id.stable_action_bar).getPresenter();
    progressBar = (ProgressBar) view.findViewById(R.id.crm_invoice_progress_bar);
  }

  // Adapter with a single row type for invoices.
  class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
    private static final int INVOICE_ROW_TYPE = 0;

    @Override public int getItemCount() {
      return invoices.size();
    }

    /**
     * Only the invoice row type is built; any other type throws.
     */
    @Override public ViewHolder onCreateViewHolder(final ViewGroup parent, int rowType) {
      if (rowType == INVOICE_ROW_TYPE) {
        final SmartLineRow row = SmartLineRow.inflateForListView(parent);
        row.setOnClickListener(new DebouncedOnClickListener() {
              // The row's tag is set in bind to its InvoiceDisplayDetails, so a click opens the
              // invoice currently shown in that row by its server id.
              @Override public void doClick(View row) {
                @SuppressWarnings("unchecked")
                final InvoiceDisplayDetails displayDetails =
                    (InvoiceDisplayDetails) row.getTag();

                final String invoiceId = displayDetails.invoice.id_pair.server_id;

                runner.showInvoiceReadOnlyScreen(invoiceId);
              }
            }
        );
        return new InvoiceViewHolder(row);
      }
      throw new IllegalStateException("Unexpected row type.");
  }

    @Override public void onBindViewHolder(ViewHolder holder, int position) {
      holder.bind(position);
    }

    /**
     * The row position is used as the id.
     */
    @Override public long getItemId(int position) {
      return position;
    }

    @Override public int getItemViewType(int position) {
      // All rows are the same type.
      return INVOICE_ROW_TYPE;
    }

    /**
     * Base holder whose bind does nothing; InvoiceViewHolder overrides it.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
      ViewHolder(View itemView) {
        super(itemView);
      }

      public void bind(int position) {}
    }

    class InvoiceViewHolder extends ViewHolder {
      final SmartLineRow row;

      InvoiceViewHolder(View itemView) {
        super(itemView);
        row = (SmartLineRow) itemView;
      }

      @Override public void bind(int position) {
        // Reads the row from the list the latest result set.
        final InvoiceDisplayDetails invoiceDisplayDetails = invoices.get(position);
        final InvoiceDisplayState invoiceDisplayState = InvoiceDisplayState
            .forInvoiceDisplayState(invoiceDisplayDetails.display_state);

        // The title joins the formatted total and the merchant invoice number through the
        // crm_invoice_row phrase.
        final CharSequence title =
            res.phrase(R.string.crm_invoice_row)
                .put("money", moneyFormatter.format(invoiceDisplayDetails
                    .invoice.cart.amounts
                    .total_money))
                .put("number",
                    invoiceDisplayDetails.invoice.merchant_invoice_number)
                .format();

        // A non-blank invoice name is appended after a dash, so a name of "Repair" adds " -
        // Repair"; a blank name adds nothing.
        final String name = !Strings.isBlank(invoiceDisplayDetails.invoice.invoice_name)
            ? " - " + invoiceDisplayDetails.invoice.invoice_name : "";

        row.setTitleText(title + name);
        row.setTitleWeight(MarketFont.Weight.REGULAR);
        // The subtitle text and its color both come from the invoice's display state.
        row.setSubtitleText(invoiceDisplayState.getTitle());
        row.setSubtitleColor(invoiceDisplayState.getDisplayColor());
        row.setSubtitleVisible(true);

        // The right-hand value is the invoice's sort date, formatted with the injected DateFormat.
        final String invoiceDate = DateTimeFormatHelper.formatDateForInvoice(
            invoiceDisplayDetails.sort_date,
            res,
            dateFormat);

        row.setValueText(invoiceDate);
        row.setPreserveValueText(true);
        row.setValueVisible(true);
        row.setChevronVisibility(ChevronVisibility.VISIBLE);
        // Stores the invoice on the row for the click listener set in onCreateViewHolder.
        row.setTag(invoiceDisplayDetails);
      }
    }
  }
}
