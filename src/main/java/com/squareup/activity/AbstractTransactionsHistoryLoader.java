/*
 * Keeps a paged list of bill histories for a transaction search. It loads pages from the bill list
 * service and tells observers after each change. A load moves the state to LOADING and fetches one
 * page of bill families. It then resolves each family's related bills from a per-loader cache or
 * by a follow-up request, converts the families to BillHistory entries with cached tips applied,
 * and stores them in the shared BillsList. The pagination token from each successful page drives
 * loadMore and hasMore, subclasses supply the query and page size, and tip updates from
 * TenderStatusCache are patched into bills already loaded.
 */
package com.squareup.activity;

import com.jakewharton.rxrelay2.PublishRelay;
import com.squareup.billhistory.Bills;
import com.squareup.billhistory.model.BillHistory;
import com.squareup.billhistory.model.BillHistoryId;
import com.squareup.billhistory.model.TenderHistory;
import com.squareup.money.MoneyMath;
import com.squareup.papersignature.TenderStatusCache;
import com.squareup.protos.client.bills.Bill;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.client.bills.GetBillFamiliesRequest;
import com.squareup.protos.client.bills.GetBillFamiliesResponse;
import com.squareup.protos.client.bills.GetBillsRequest;
import com.squareup.protos.client.bills.GetBillsResponse;
import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.common.Money;
import com.squareup.receiving.ReceivedResponse;
import com.squareup.receiving.StandardReceiver;
import com.squareup.sdk.reader.api.R;
import com.squareup.server.bills.BillListServiceHelper;
import com.squareup.settings.server.Features;
import com.squareup.tickets.voidcomp.VoidCompSettings;
import com.squareup.util.Res;
import com.squareup.util.Strings;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import kotlin.Unit;

import shadow.com.squareup.mortar.MortarScopes;
import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

/**
 * A light model of a transaction search that handles paging and state.
 * <p/>
 * Can load a next "page" of bills past an opaque paging token (see {@link #loadMore}).
 * <p/>
 * Bill changes can be watched via {@link #onChanged}.
 * <p/>
 * Model data and state updates can be queried with {@link #getBill}, {@link #getBills} and
 * {@link #getState}.
 */
public abstract class AbstractTransactionsHistoryLoader
    implements TenderStatusCache.OnTenderTipsChangedListener, Scoped {

  /**
   * Emits one Unit per change with no payload, so observers must re-read getState and getBills
   * after each emission.
   */
  private final PublishRelay<Unit> onChanged = PublishRelay.create();

  protected final Res res;
  protected final BillsList bills;
  protected final Scheduler rpcScheduler;
  protected final String userToken;

  /**
   * Gets a fresh random value on every call to load() but not on loadMore, so it marks the fresh
   * load that later pages follow; subclasses read it when a page succeeds.
   */
  protected UUID loadToken;

  private final BillListServiceHelper billListService;
  private final Scheduler mainScheduler;
  private final TenderStatusCache tenderStatusCache;
  private final VoidCompSettings voidCompSettings;
  private final Features features;

  /**
   * Set only while the loader is inside a Mortar scope; each load's subscription is tied to it so
   * that it is disposed when the scope exits.
   */
  private MortarScope scope;

  /**
   * Starts as NEW and is changed only through setState, so observers hear about each change.
   */
  private LoaderState state;

  /**
   * Token from the last successful page; load() and reset() set it to null, which makes the next
   * request start from the first page.
   */
  private String nextPaginationToken;

  /**
   * Set on each failure and cleared on each success, so it only ever describes the most recent
   * failed load.
   */
  private LoaderError lastError;

  /**
   * Maps server id to bill, filled from each page's family bills and from fetched related bills.
   * Entries are only ever added, so bills seen in earlier pages or loads can still resolve related
   * tokens later.
   */
  private HashMap<String, Bill> billsMap = new HashMap<>();

  AbstractTransactionsHistoryLoader(
      Res res,
      BillListServiceHelper billListService,
      BillsList bills,
      Scheduler rpcScheduler,
      Scheduler mainScheduler,
      String userToken,
      TenderStatusCache tenderStatusCache,
      VoidCompSettings voidCompSettings,
      Features features) {
    this.res = res;
    this.billListService = billListService;
    this.bills = bills;
    this.rpcScheduler = rpcScheduler;
    this.mainScheduler = mainScheduler;
    this.userToken = userToken;
    this.tenderStatusCache = tenderStatusCache;
    this.voidCompSettings = voidCompSettings;
    this.features = features;

    state = LoaderState.NEW;

    // Registering here means tip updates reach onTenderTipsChanged from construction onward, even
    // before any load.
    tenderStatusCache.addOnTenderTipsChangedListener(this);
  }

  @Override public void onEnterScope(MortarScope scope) {
    this.scope = scope;
  }

  @Override public void onExitScope() {
    scope = null;
  }

  /** Alert watchers that the loaded (and processing) bills have changed. */
  Observable<Unit> onChanged() {
    return onChanged;
  }

  /**
   * @return the state the loader is in.
   */
  public LoaderState getState() {
    return state;
  }

  /**
   * Starts a fresh load from the first page.
   *
   * @return the token identifying this particular load.
   */
  public UUID load() {
    // Clearing the token before the request makes getBillFamilies ask for the first page.
    nextPaginationToken = null;
    loadToken = UUID.randomUUID();
    load(false /* not loading more */);
    return loadToken;
  }

  /**
   * Load more bills, if there are any beyond the most recent loaded ones.
   * Check {@link #hasMore()} before calling this.
   */
  public void loadMore() {
    load(true /* loadingMore */);
  }

  public BillHistory getBill(BillHistoryId billHistoryId) {
    return bills.getBill(billHistoryId);
  }

  /** Returns the loaded pending and complete transactions. */
  public List<BillHistory> getBills() {
    return bills.getBills();
  }

  @Override
  public void onTenderTipsChanged(Collection<TenderHistory> newTipAmountTenders) {
    // Only tenders whose bill is already loaded are patched; the matching tender is rebuilt with
    // the cached state, tip and amount.
    for (TenderHistory tender : newTipAmountTenders) {
      BillHistoryId billId = BillHistoryId.forBill(tender.billId);
      BillHistory bill = getBill(billId);
      if (bill != null) {
        BillHistory updatedBill = bill.replaceTender(
            bill.getTender(tender.id).buildUpon()
                .tenderState(tender.tenderState)
                .tip(tender.tip())
                .amount(tender.amount)
                .build());
        bills.safelyReplaceIfPresent(updatedBill);
      }
    }
    // Fires once per batch, even when none of the listed tenders belonged to a loaded bill.
    fireChanged();
  }

  /** Returns true when there are more bills beyond the oldest currently loaded one. */
  protected boolean hasMore() {
    // A null, empty or blank token means the server reported no further page.
    return !Strings.isBlank(nextPaginationToken);
  }

  protected void onSuccess(
      List<BillHistory> items,
      boolean loadingMore) {
    onBillsLoaded(items, loadingMore);

    lastError = null;
    setState(LoaderState.LOADED);
  }

  protected void onBillsLoaded(
      List<BillHistory> incomingItems,
      boolean loadingMore) {
    // A fresh load drops completed bills from earlier pages but keeps pending ones, while loading
    // more only adds or replaces.
    if (!loadingMore) {
      bills.clearNonPendingBills();
    }
    bills.addOrSafelyReplace(incomingItems);
  }

  protected void setState(LoaderState newState) {
    // Notifies only on a real change, so setting LOADED while already LOADED emits nothing.
    if (state != newState) {
      state = newState;
      fireChanged();
    }
  }

  /**
   * Returns to NEW without a request, dropping completed bills and the pagination token; observers
   * are notified unless the state was already NEW.
   */
  protected void reset() {
    bills.clearNonPendingBills();
    nextPaginationToken = null;
    setState(LoaderState.NEW);
  }

  void addOrReplace(BillHistory bill) {
    bills.addOrSafelyReplace(bill);
  }

  void replaceIfPresent(BillHistory bill) {
    bills.safelyReplaceIfPresent(bill);
  }

  /**
   * All notifications go through this relay, and PublishRelay delivers on the calling thread, so
   * callers on other threads post here via the main thread.
   */
  void fireChanged() {
    onChanged.accept(Unit.INSTANCE);
  }

  String getNextPaginationToken() {
    return nextPaginationToken;
  }

  LoaderError getLastError() {
    return lastError;
  }

  /** Number of bill families requested per page. */
  protected int getSearchLimit() {
    // This default of 0 is sent as the page size unless a subclass overrides it.
    return 0;
  }

  protected GetBillsRequest.QueryParams getBillListQuery() {
    return null;
  }

  /**
   * Overrides should also override {@link #getSearchLimit()} to return a positive number.
   */
  public GetBillFamiliesRequest.Query getQuery() {
    return null;
  }

  private void load(boolean loadingMore) {
    // A call made while a request is running is ignored, so each loader has at most one page
    // request in flight.
    if (state == LoaderState.LOADING) {
      return;
    }
    setState(LoaderState.LOADING);

    // The request runs on the RPC scheduler and its result is handled on the main scheduler, so
    // state and bills are changed there.
    MortarScopes.disposeOnExit(scope, getBillFamilies()
        .subscribeOn(rpcScheduler)
        .observeOn(mainScheduler)
        .subscribe(result -> result.handle(
                response -> onGetBillFamiliesSuccess(response, loadingMore),
                failure -> {
                  // Only a network error selects the network error strings; every other failure
                  // selects the server error strings.
                  if (failure.getReceived() instanceof ReceivedResponse.Error.NetworkError) {
                    onGetBillsFailure(loadingMore, true);
                  } else {
                    // Anything other than a network error is reported as a server error.
                    onGetBillsFailure(loadingMore, false);
                  }
                })));
  }

  private Single<StandardReceiver.SuccessOrFailure<GetBillFamiliesResponse>> getBillFamilies() {
    // The main request sends the subclass query, the page size and the current pagination token.
    return billListService.getBillFamilies(userToken, getQuery(), getSearchLimit(),
        getNextPaginationToken(), true)
        .flatMap(response -> {
          if (response instanceof StandardReceiver.SuccessOrFailure.HandleSuccess) {
            GetBillFamiliesResponse handleSuccess =
                ((StandardReceiver.SuccessOrFailure.HandleSuccess<GetBillFamiliesResponse>) response)
                    .getResponse();
            // Caching every family bill of the page first lets a family whose related bill is
            // another family on the same page be resolved without a request.
            for (GetBillFamiliesResponse.BillFamily billFamily : handleSuccess.bill_family) {
              billsMap.put(billFamily.bill.bill_id_pair.server_id, billFamily.bill);
            }

            // Each family is either rebuilt from the cache or fetched again. The first failed
            // related-bill result is returned in place of the whole page.
            return Observable.fromIterable(handleSuccess.bill_family)
                .flatMap(this::getRelatedBills)
                .doOnNext(result -> {
                  // Failed results are skipped here and come out in the map step below.
                  if (!(result instanceof StandardReceiver.SuccessOrFailure.HandleSuccess)) {
                    return;
                  }
                  GetBillFamiliesResponse relatedBills =
                      ((StandardReceiver.SuccessOrFailure.HandleSuccess<GetBillFamiliesResponse>) result)
                          .getResponse();
                  // Only the first family of each result is read, since both sources build or
                  // request a single family.
                  if (relatedBills.bill_family.size() > 0) {
                    for (Bill bill : relatedBills.bill_family.get(0).related_bill) {
                      billsMap.put(bill.bill_id_pair.server_id, bill);
                    }
                  }
                })
                .toList()
                .map(billResponses -> {
                  List<GetBillFamiliesResponse.BillFamily> billFamilies = new ArrayList<>();
                  for (StandardReceiver.SuccessOrFailure<GetBillFamiliesResponse> billsResponses
                      : billResponses) {
                    // Results are checked in list order, and the first one that is not a success
                    // is returned in place of the whole page, dropping any families already
                    // merged.
                    if (!(billsResponses instanceof StandardReceiver.SuccessOrFailure.HandleSuccess)) {
                      return billsResponses;
                    }
                    billFamilies.addAll(
                        ((StandardReceiver.SuccessOrFailure.HandleSuccess<GetBillFamiliesResponse>) billsResponses)
                            .getResponse().bill_family);
                  }
                  // flatMap may emit families in a different order than the page, so the merged
                  // list is sorted again.
                  sortBillFamiliesInDescendingOrderByCompletedTime(billFamilies);

                  // Building from the original page response keeps its pagination_token, which
                  // onGetBillFamiliesSuccess stores for the next loadMore.
                  return new StandardReceiver.SuccessOrFailure.HandleSuccess<GetBillFamiliesResponse>(
                      handleSuccess.newBuilder()
                          .bill_family(billFamilies)
                          .build());
                });
          } else {
            // A failure of the main request passes through unchanged.
            return Single.just(response);
          }
        });
  }

  private Observable<StandardReceiver.SuccessOrFailure<GetBillFamiliesResponse>> getRelatedBills(
      GetBillFamiliesResponse.BillFamily billFamily) {
    Bill bill = billFamily.bill;
    String serverId = bill.bill_id_pair.server_id;
    List<Bill> relatedBills = new ArrayList<>();
    List<String> related_bill_tokens = billFamily.related_bill_tokens;
    // Stops at the first related token missing from the cache, discards any related bills already
    // collected, and requests the family again by its own bill's server token.
    for (String billServerId : related_bill_tokens) {
      if (billsMap.containsKey(billServerId)) {
        relatedBills.add(billsMap.get(billServerId));
      } else {
        // the related bill isn't cached locally, so we need to go to network to get the related bills
        return getBillFromToken(serverId);
      }
    }
    // When every token is cached, a one-family response is built locally with the related bills in
    // token order; a family with no related tokens gets an empty related list.
    return Observable.just(new StandardReceiver.SuccessOrFailure.HandleSuccess<GetBillFamiliesResponse>(
        new GetBillFamiliesResponse.Builder()
            .bill_family(Arrays.asList(new GetBillFamiliesResponse.BillFamily.Builder()
                .bill(bill)
                .related_bill(relatedBills)
                .related_bill_tokens(related_bill_tokens)
                .build()))
            .build()));
  }

  private void sortBillFamiliesInDescendingOrderByCompletedTime(
      List<GetBillFamiliesResponse.BillFamily> billFamilies) {
    // Calls String.compareTo with the arguments reversed, so the lexicographically greater
    // completed_at date string comes first.
    Collections.sort(billFamilies, (billFamily, otherBillFamily) -> otherBillFamily.bill.dates.completed_at.date_string
        .compareTo(billFamily.bill.dates.completed_at.date_string));
  }

  private Observable<StandardReceiver.SuccessOrFailure<GetBillFamiliesResponse>> getBillFromToken(
      String serverToken) {
    GetBillFamiliesRequest.Query query = new GetBillFamiliesRequest.Query.Builder()
        .bill_server_token(serverToken)
        .build();
    // Asks for a single family matching the given bill server token, with no pagination token.
    return billListService.getBillFamilies(userToken, query, 1, null, false)
        .toObservable();
  }

  private void onGetBillFamiliesSuccess(GetBillFamiliesResponse response, boolean loadingMore) {
    // Stored before onSuccess so that subclasses reacting to the success see the new token through
    // hasMore.
    nextPaginationToken = response.pagination_token;

    onSuccess(toItems(response), loadingMore);
  }

  private void onGetBillsSuccess(GetBillsResponse response, boolean loadingMore) {
    nextPaginationToken = response.pagination_token;

    onSuccess(toItems(response), loadingMore);
  }

  private void onGetBillsFailure(boolean loadingMore, boolean networkError) {
    // Passing an empty list still runs the clearing step. A failed fresh load therefore leaves
    // only pending bills, while a failed loadMore keeps the pages already shown.
    onBillsLoaded(new ArrayList<>(), loadingMore);

    String errorTitle = networkError ? res.getString(R.string.activity_applet_network_error_title)
        : res.getString(R.string.square_server_error_title);
    String errorMessage = networkError ? res.getString(R.string.activity_applet_network_error_message)
        : res.getString(R.string.square_server_error_message);

    // Records whether the failure happened on loadMore, so a retry can repeat the same kind of
    // load.
    lastError = new LoaderError(
        errorTitle,
        errorMessage,
        loadingMore);
    setState(LoaderState.FAILED);
  }

  List<BillHistory> toItems(GetBillFamiliesResponse response) {
    List<BillHistory> result = new ArrayList<>();

    for (GetBillFamiliesResponse.BillFamily billFamily : response.bill_family) {
      // Carts are synthesized for the family's bill and related bills before conversion; the
      // void/comp setting and the multiple-coupon feature flag are passed into the conversion.
      BillHistory history = Bills.toBill(
          createCartForBillFamilyIfNull(billFamily),
          res,
          voidCompSettings.isVoidCompAllowed(),
          features.isEnabled(Features.Feature.DISCOUNT_APPLY_MULTIPLE_COUPONS));

      BillHistory.Builder builder = new BillHistory.Builder(history);
      // Cached tips replace server tips on matching tenders, and the bill tip is then recomputed
      // as the sum over the adjusted tenders.
      List<TenderHistory> tenders = applyCachedTipsToTenders(history.getTenders());

      builder.setTenders(tenders);
      builder.tip(BillHistory.sumTips(tenders));

      result.add(builder.build());
    }

    return result;
  }

  @Deprecated
  List<BillHistory> toItems(GetBillsResponse response) {
    List<BillHistory> result = new ArrayList<>();

    for (Bill bill : response.bill) {
      BillHistory history = Bills.toBill(createCartForBillIfNull(bill), res,
          voidCompSettings.isVoidCompAllowed());

      BillHistory.Builder builder = new BillHistory.Builder(history);
      List<TenderHistory> tenders = applyCachedTipsToTenders(history.getTenders());

      builder.setTenders(tenders);
      builder.tip(BillHistory.sumTips(tenders));

      result.add(builder.build());
    }

    return result;
  }

  /**
   * Apply tip changes and settlement updates from {@link TenderStatusCache} onto a set of tenders.
   */
  List<TenderHistory> applyCachedTipsToTenders(List<TenderHistory> tenders) {
    List<TenderHistory> result = new ArrayList<>(tenders.size());
    // Builds a new list and leaves the input list unmodified; tenders that are absent from the
    // cache or are not unsettled card tenders are added as received.
    for (TenderHistory tender : tenders) {
      // Overwrite tender with copy that contains the last seen tip.
      if (tenderStatusCache.contains(tender.id) && tender.isUnsettledCardTender()) {
        tender = tender.withSettledTip(tenderStatusCache.getTipAmount(tender.id), null);
      }

      result.add(tender);
    }

    return result;
  }

  private Bill createCartForBillIfNull(Bill bill) {
    // Bills that already have a cart are returned unchanged.
    if (bill.cart != null) {
      return bill;
    }

    Money total = null;
    Money tip = null;

    // Example: tenders with total_money 5.00 and 3.00 and tip_money 1.00 and null give a cart
    // total of 8.00 and a tip of 1.00; if no tender has tip_money, the tip stays null.
    for (Tender tender : bill.tender) {
      Tender.Amounts amounts = tender.amounts;

      if (amounts.total_money != null) {
        total = MoneyMath.sumNullSafe(total, amounts.total_money);
      }

      if (amounts.tip_money != null) {
        tip = MoneyMath.sumNullSafe(tip, amounts.tip_money);
      }
    }

    return bill.newBuilder()
        .cart(new Cart.Builder()
            .amounts(new Cart.Amounts.Builder()
                .total_money(total)
                .tip_money(tip)
                .build())
            .build())
        .build();
  }

  private GetBillFamiliesResponse.BillFamily createCartForBillFamilyIfNull(
      GetBillFamiliesResponse.BillFamily billFamily) {
    // Related bills get the same cart fallback as the main bill and keep their order.
    ArrayList<Bill> relatedBills = new ArrayList<Bill>();
    for (Bill relatedBill : billFamily.related_bill) {
      Bill newBill = createCartForBillIfNull(relatedBill);
      relatedBills.add(newBill);
    }
    Bill newBill = createCartForBillIfNull(billFamily.bill);

    return billFamily.newBuilder()
        .bill(newBill)
        .related_bill(relatedBills)
        .build();
  }

  void addBill(BillHistory bill) {
    bills.addIfNotPresent(bill);
  }
}
