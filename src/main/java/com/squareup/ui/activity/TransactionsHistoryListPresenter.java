/*
 * Builds and serves the flat row model behind the history list, which the list adapter reads by
 * position. buildRows turns the loaded bills into a list of rows plus a list of day headers that
 * bill rows point into; it runs at construction and again on every refresh, which fires while the
 * view is loaded whenever the history or the current bill changes. The getters read row data by
 * position; taps select a bill, ask for the full-history permission or retry a page, and the
 * instant deposit row is drawn from runner snapshots.
 */
package com.squareup.ui.activity;

import android.os.Bundle;
import com.squareup.activity.CurrentBill;
import com.squareup.activity.ExpiryCalculator;
import com.squareup.activity.LoaderState;
import com.squareup.activity.TransactionsHistory;
import com.squareup.billhistory.model.BillHistory;
import com.squareup.billhistory.model.TenderHistory;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.instantdeposit.InstantDepositAnalytics;
import com.squareup.instantdeposit.InstantDepositRunner;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.protos.common.Money;
import com.squareup.quantity.PerUnitFormatter;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.text.DayAndDateFormatter;
import com.squareup.text.Formatter;
import com.squareup.ui.LoadMoreRow;
import com.squareup.util.Device;
import com.squareup.util.Res;
import com.squareup.util.rx2.Rx2Views;
import io.reactivex.Observable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import javax.inject.Inject;
import javax.inject.Provider;
import shadow.flow.Flow;
import shadow.mortar.ViewPresenter;

/**
 * The rows of the history list: the instant deposit row, the bills grouped under a header a day,
 * the row that asks for the full history and the load-more row. A tapped bill becomes the current
 * bill; on a phone its detail opens on top of the list.
 */
public class TransactionsHistoryListPresenter extends ViewPresenter<TransactionsHistoryListView> {

  /** The kinds of row, in the order the adapter numbers its view types. */
  public enum RowType {
    INSTANT_DEPOSIT, HEADER_PADDING, BILL, SHOW_ALL, LOAD_MORE
  }

  /** The badge a bill row wears. */
  public enum Badge {
    ERROR(R.drawable.circle_alert_24),
    EXPIRING(R.drawable.icon_triangle_warning_24);

    /**
     * Drawable resource id of the badge's icon.
     */
    public final int resId;

    Badge(int resId) {
      this.resId = resId;
    }
  }

  /**
   * One list entry; headerIndex points into headers for bill and padding rows and is -1 for every
   * other row, whose bill is null.
   */
  private static final class Row {
    final RowType type;
    final BillHistory bill;
    final int headerIndex;

    Row(RowType type, BillHistory bill, int headerIndex) {
      this.type = type;
      this.bill = bill;
      this.headerIndex = headerIndex;
    }
  }

  private final Flow flow;
  private final Device device;
  private final InstantDepositAnalytics analytics;
  private final Formatter<Money> moneyFormatter;
  private final PerUnitFormatter perUnitFormatter;
  private final Res res;
  private final CurrentBill currentBill;
  private final Provider<Locale> localeProvider;
  private final InstantDepositRunner instantDepositRunner;
  private final PermissionGatekeeper permissionGatekeeper;
  private final ShowFullHistoryPermissionController showFullHistoryPermission;
  private final TransactionsHistory transactionsHistory;
  private final ExpiryCalculator expiryCalculator;
  private final DayAndDateFormatter dayAndDateFormatter;
  private final AccountStatusSettings settings;
  private final EmployeeManagement employeeManagement;
  private final Features features;

  /**
   * Rebuilt together by buildRows; a row's headerIndex is only valid against the headers of the
   * same build.
   */
  private final List<Row> rows = new ArrayList<>();
  private final List<String> headers = new ArrayList<>();

  @Inject TransactionsHistoryListPresenter(Flow flow, Device device,
      InstantDepositAnalytics analytics, Formatter<Money> moneyFormatter,
      PerUnitFormatter perUnitFormatter, Res res, CurrentBill currentBill,
      Provider<Locale> localeProvider, InstantDepositRunner instantDepositRunner,
      PermissionGatekeeper permissionGatekeeper,
      ShowFullHistoryPermissionController showFullHistoryPermission,
      TransactionsHistory transactionsHistory, ExpiryCalculator expiryCalculator,
      DayAndDateFormatter dayAndDateFormatter, AccountStatusSettings settings,
      EmployeeManagement employeeManagement, Features features) {
    this.flow = flow;
    this.device = device;
    this.analytics = analytics;
    this.moneyFormatter = moneyFormatter;
    this.perUnitFormatter = perUnitFormatter;
    this.res = res;
    this.currentBill = currentBill;
    this.localeProvider = localeProvider;
    this.instantDepositRunner = instantDepositRunner;
    this.permissionGatekeeper = permissionGatekeeper;
    this.showFullHistoryPermission = showFullHistoryPermission;
    this.transactionsHistory = transactionsHistory;
    this.expiryCalculator = expiryCalculator;
    this.dayAndDateFormatter = dayAndDateFormatter;
    this.settings = settings;
    this.employeeManagement = employeeManagement;
    this.features = features;
    // Rows exist from construction, so the adapter can ask for counts before the view loads.
    buildRows();
  }

  @Override protected void onLoad(Bundle savedInstanceState) {
    super.onLoad(savedInstanceState);
    TransactionsHistoryListView view = getView();
    // Either source triggers the same refresh, so a new page of bills or another bill being picked
    // redraws the list; the subscription is tied to the view's attachment.
    Rx2Views.disposeOnDetach(view, () -> Observable.merge(transactionsHistory.onChanged(),
        currentBill.onChanged()).subscribe(ignored -> refresh()));
    // Draws the present state at once instead of waiting for the first change.
    refresh();
  }

  /** Rebuilds the rows from the history and redraws the list. */
  void refresh() {
    buildRows();
    // Rows are rebuilt even without a view, e.g. when the permission callback arrives after the
    // view dropped, so they are current when a view loads again.
    if (hasView()) getView().notifyDataSetChanged();
  }

  /** The list stands beside the bill's detail, not in front of it. */
  boolean isDisplayedAsSidebar() {
    return !device.isPhoneOrPortraitLessThan10Inches();
  }

  int getRowCount() {
    return rows.size();
  }

  RowType getRowType(int position) {
    return rows.get(position).type;
  }

  BillHistory getRowBillForUiTests(int position) {
    // Null for every row that is not a bill.
    return rows.get(position).bill;
  }

  boolean isRowClickable(int position) {
    RowType type = getRowType(position);
    // The load-more row takes a tap only after its page failed, as a retry; while loading it just
    // spins.
    return type == RowType.BILL || type == RowType.SHOW_ALL
        || (type == RowType.LOAD_MORE && getLoadMoreState() == LoadMoreRow.LoadMore.FAILED);
  }

  void onRowClicked(int position) {
    switch (getRowType(position)) {
      case BILL:
        currentBill.set(rows.get(position).bill);
        // In the sidebar the detail already sits beside the list, so only the current bill
        // changes; on a phone the detail screen is pushed over the list.
        if (!isDisplayedAsSidebar()) flow.set(BillHistoryDetailScreen.INSTANCE);
        break;
      case SHOW_ALL:
        // Once the permission is given, refresh rebuilds the rows with no employee filter and no
        // SHOW_ALL row, because isPermissionGranted is then true.
        showFullHistoryPermission.requestPermission(this::refresh);
        break;
      case LOAD_MORE:
        // Only clickable after a failed page (see isRowClickable), so this retries it.
        transactionsHistory.loadMore();
        break;
      default:
        break;
    }
  }

  long getHeaderIndexForRow(int position) {
    return rows.get(position).headerIndex;
  }

  /** Only bills sit under a day's header; the other rows show none. */
  boolean isHeaderOmitted(int position) {
    return rows.get(position).headerIndex < 0;
  }

  String getHeaderText(int position) {
    // Valid only where isHeaderOmitted is false; a -1 index throws IndexOutOfBoundsException.
    return headers.get(rows.get(position).headerIndex);
  }

  boolean isRowSelected(int position) {
    BillHistory bill = rows.get(position).bill;
    // Highlighted only in sidebar mode, and the match compares the id strings of the row's bill
    // and the current bill, not object identity.
    return isDisplayedAsSidebar() && bill != null && currentBill.isSet()
        && bill.id.id.equals(currentBill.getId().id);
  }

  CharSequence getBillRowTitle(int position) {
    BillHistory bill = rows.get(position).bill;
    // A refund shows its total with a leading minus: a total formatted as $5.00 reads -$5.00.
    return bill.isRefund ? "-" + moneyFormatter.format(bill.total)
        : moneyFormatter.format(bill.total);
  }

  String getBillDateText(int position) {
    // Time only, in the short style of the locale read anew on each call, since the day is already
    // in the header.
    return DateFormat.getTimeInstance(DateFormat.SHORT, localeProvider.get())
        .format(rows.get(position).bill.time);
  }

  int getBillVectorImageResId(int position) {
    return rows.get(position).bill.getImageResId();
  }

  GlyphTypeface.Glyph getBillIcon(int position) {
    return rows.get(position).bill.getGlyph();
  }

  /** A bill in error, else one whose stored payment or tip soon expires; else none. */
  Badge getBillBadge(int position) {
    BillHistory bill = rows.get(position).bill;
    if (bill.hasError()) return Badge.ERROR;
    return expiryCalculator.isExpiringSoon(bill) ? Badge.EXPIRING : null;
  }

  /** The bill's items, or null for a bill without a note. */
  String getBillRowSubtitle(int position) {
    BillHistory bill = rows.get(position).bill;
    if (bill.note == null) return null;
    String note = bill.note.localizedNote(res, perUnitFormatter);
    // An empty localized note counts as none, so the row gets no blank subtitle.
    return note == null || note.isEmpty() ? null : note;
  }

  boolean doesBillHaveError(int position) {
    return rows.get(position).bill.hasError();
  }

  int getBillRowTitleColor(int position) {
    BillHistory bill = rows.get(position).bill;
    // Pending and refunded bills are grayed; all others use the dark selector.
    return bill.pending || bill.isRefund ? R.color.marin_medium_gray
        : R.color.marin_text_selector_dark_gray;
  }

  LoadMoreRow.LoadMore getLoadMoreState() {
    LoaderState state = transactionsHistory.getState();
    // Failure wins over everything; otherwise the row spins while more pages exist or one is
    // loading, and is NONE once the history is complete, e.g. state LOADED with hasMore false
    // gives NONE.
    if (state == LoaderState.FAILED) return LoadMoreRow.LoadMore.FAILED;
    return transactionsHistory.hasMore() || state == LoaderState.LOADING
        ? LoadMoreRow.LoadMore.LOADING : LoadMoreRow.LoadMore.NONE;
  }

  /** The load-more row came into view: the next page is asked for unless one is on its way. */
  void loadMoreIfNecessary() {
    // Only from LOADED: during LOADING a page is already on its way, and after FAILED it waits for
    // a tap on the row.
    if (transactionsHistory.getState() == LoaderState.LOADED && transactionsHistory.hasMore()) {
      transactionsHistory.loadMore();
    }
  }

  Observable<InstantDepositRunner.Snapshot> instantDepositRunnerSnapshot() {
    return instantDepositRunner.snapshot();
  }

  void onInstantDepositButtonClicked(InstantDepositRunner.Snapshot snapshot) {
    // Only the deposit-ready state sends money; a tap in any other state re-runs the eligibility
    // check.
    if (snapshot.getState() == InstantDepositRunner.InstantDepositState.CAN_MAKE_DEPOSIT) {
      analytics.tapDepositAvailableFunds(
          com.squareup.analytics.RegisterTapName.INSTANT_DEPOSIT_HEADER_DEPOSIT_AVAILABLE_FUNDS,
          snapshot.depositAmount(), false);
      // The send is fired without observing its result here; the result screen opened next gets
      // the snapshot's amount.
      instantDepositRunner.sendInstantDeposit().subscribe();
      flow.set(new com.squareup.ui.instantdeposits.InstantDepositsResultScreen(
          snapshot.depositAmount()));
    } else {
      instantDepositRunner.checkIfEligibleForInstantDeposit(false).subscribe();
    }
  }

  void updateInstantDepositRowView(InstantDepositRowView row,
      InstantDepositRunner.Snapshot snapshot) {
    // The spinner shows only for LOADING, and the error text is cleared first so a row redrawn
    // after a failure doesn't keep the old error.
    row.setLoading(snapshot.getState() == InstantDepositRunner.InstantDepositState.LOADING);
    row.setErrorText(null);
    switch (snapshot.getState()) {
      case CAN_MAKE_DEPOSIT:
        row.setButtonText(res.phrase(R.string.instant_deposits_deposit_available_funds)
            .put("amount", moneyFormatter.format(snapshot.depositAmount())).format());
        row.setButtonColorBlue();
        row.setHintText(instantDepositRunner.instantDepositHint(snapshot));
        break;
      case SERVER_CALL_FAILED:
        row.setErrorText(res.getString(R.string.instant_deposits_network_error_title));
        row.hideButton();
        break;
      case NOT_ELIGIBLE:
        row.hideButton();
        row.setErrorHintText(snapshot.eligibilityDescription());
        break;
      default:
        // Every other state, LOADING included, shows no button.
        row.hideButton();
        break;
    }
  }

  /**
   * Without the full-history permission an employee sees only the bills they took, and a row to
   * ask for the rest.
   */
  private void buildRows() {
    // Both lists start over, so rebuilding twice never duplicates rows.
    rows.clear();
    headers.clear();
    // The instant deposit row leads the list only when the account settings show it and no search
    // is active.
    if (settings.getInstantDepositsSettings().showInstantDeposit()
        && !transactionsHistory.hasQuery()) {
      rows.add(new Row(RowType.INSTANT_DEPOSIT, null, -1));
    }
    // The list is limited only with isEldmEnabled true and no full-history permission, whether
    // held by the employee or granted by passcode.
    boolean limited = employeeManagement.isEldmEnabled()
        && !showFullHistoryPermission.isPermissionGranted();
    String employeeToken = limited ? employeeManagement.getCurrentEmployeeToken() : null;
    String lastHeader = null;
    for (BillHistory bill : transactionsHistory.getBills()) {
      if (limited && !takenBy(bill, employeeToken)) continue;
      // Days are grouped by comparing each bill's day text with the previous bill's only: bills of
      // Mon, Mon, Sun give on a phone HEADER_PADDING(0), BILL(0), BILL(0), HEADER_PADDING(1),
      // BILL(1); a day that comes back after another gets a second header.
      String header = dayAndDateFormatter.date(bill.time).format();
      if (!header.equals(lastHeader)) {
        headers.add(header);
        lastHeader = header;
        // Only the phone list gets a padding row per day; in the sidebar a day's bills still share
        // a header index but no extra row is added.
        if (!isDisplayedAsSidebar()) {
          rows.add(new Row(RowType.HEADER_PADDING, null, headers.size() - 1));
        }
      }
      rows.add(new Row(RowType.BILL, bill, headers.size() - 1));
    }
    // Appended after the employee's bills whenever the list is limited, even when none of the
    // bills matched.
    if (limited) rows.add(new Row(RowType.SHOW_ALL, null, -1));
    // An empty history gets no load-more row whatever its state; the screen's message covers that
    // case.
    if (getLoadMoreState() != LoadMoreRow.LoadMore.NONE && !transactionsHistory.getBills()
        .isEmpty()) {
      rows.add(new Row(RowType.LOAD_MORE, null, -1));
    }
  }

  /**
   * A bill counts as the employee's when any of its tenders carries that token; a null token or a
   * bill without tenders matches nothing.
   */
  private static boolean takenBy(BillHistory bill, String employeeToken) {
    for (TenderHistory tender : bill.getTenders()) {
      if (employeeToken != null && employeeToken.equals(tender.employeeToken)) return true;
    }
    return false;
  }
}
