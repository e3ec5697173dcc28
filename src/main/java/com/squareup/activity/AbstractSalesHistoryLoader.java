/*
 * Loads sales history as bill families from the bill list service and keeps the shared BillsList
 * in step with it. load() starts again from the first page with a fresh token, and loadMore()
 * continues with the stored pagination token. Both go through load(boolean), which runs the
 * request on the RPC scheduler, handles the result on the main scheduler, and ties the
 * subscription to the current Mortar scope. Each response is filled in with related bills, turned
 * into BillHistory items with cached tips applied, and merged into BillsList. State changes and
 * tip updates are announced through onChanged.
 */
package com.squareup.activity;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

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
import com.squareup.util.MortarScopes;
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

import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

/**
 * The base class for loaders of sales history information, which fetch
 * {@link BillHistory} information from the server.
 */
public abstract class AbstractSalesHistoryLoader
    implements TenderStatusCache.OnTenderTipsChangedListener, Scoped {

  protected final Res res;
  private final BillListServiceHelper billListService;
  protected final BillsList bills;
  private final Scheduler mainScheduler;
  protected final Scheduler rpcScheduler;
  protected final String userToken;
  private final TenderStatusCache tenderStatusCache;
  private final VoidCompSettings voidCompSettings;
  private final Features features;

  /**
   * Starts as NEW. It moves to LOADING, LOADED or FAILED only through setState, so listeners are
   * notified only when the state actually changes.
   */
  private LoaderState state;
  private final PublishRelay<Unit> onChanged = PublishRelay.create();
  /**
   * A null or blank token means there are no more pages; see hasMore.
   */
  @Nullable private String nextPaginationToken;
  /**
   * The token of the latest load(). Subclasses read it to tell whether a finished load is the one
   * they started.
   */
  @Nullable protected UUID loadToken;
  @Nullable private LoaderError lastError;
  /**
   * Server bills keyed by server id, kept across loads. Related bills of a later family can then
   * be taken from here without another request.
   */
  private HashMap<String, Bill> billsMap = new HashMap<>();

  AbstractSalesHistoryLoader(Res res, BillListServiceHelper billListService,
      BillsList bills,
      Scheduler rpcScheduler, Scheduler mainScheduler, String userToken,
      TenderStatusCache tenderStatusCache, VoidCompSettings voidCompSettings,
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

    this.state = LoaderState.NEW;

    // The listener is registered in the constructor, not in onEnterScope. Tip updates are
    // therefore received even while no scope is active.
    tenderStatusCache.addOnTenderTipsChangedListener(this);
  }

  private MortarScope scope;

  @Override public void onEnterScope(MortarScope scope) {
    // load(boolean) ties each request to this scope. Loads are meant to run between onEnterScope
    // and onExitScope.
    this.scope = scope;
  }

  @Override public void onExitScope() {
    this.scope = null;
  }

  Observable<Unit> onChanged() {
    return onChanged;
  }

  public LoaderState getState() {
    return state;
  }

  /** Load from the beginning. */
  public UUID load() {
    // Clearing the pagination token makes the request start at the first page. The fresh UUID is
    // stored and returned so that callers can match this load to its later onSuccess.
    nextPaginationToken = null;
    loadToken = UUID.randomUUID();
    load(false);
    return loadToken;
  }

  /** Loads the next page. */
  public void loadMore() {
    // Keeps the current loadToken and uses the stored pagination token, so a page added this way
    // still counts as part of the load that started it.
    load(true);
  }

  /** @return The instance it has fetched already. May return null. */
  public BillHistory getBill(BillHistoryId id) {
    return bills.getBill(id);
  }

  public List<BillHistory> getBills() {
    return bills.getBills();
  }

  /**
   * If any tender histories we have have had their tips updated in the cache, apply them to the
   * loader's version of the tender histories and fire an onChanged event so any optional UI listens
   * can update.
   */
  @Override public void onTenderTipsChanged(Collection<TenderHistory> tenderHistories) {
    // Only tenders whose bill is already loaded are updated. Each one keeps its other fields and
    // takes the state, tip and amount from the cache. A single change event is fired after the
    // whole batch, even when nothing matched.
    for (TenderHistory tender : tenderHistories) {
      BillHistory bill = getBill(BillHistoryId.forBill(tender.billId));
      if (bill == null) continue;

      TenderHistory existingTender = bill.getTender(tender.id);
      TenderHistory updatedTender = existingTender.buildUpon()
          .tenderState(tender.tenderState)
          .tip(tender.tip())
          .amount(tender.amount)
          .build();
      BillHistory updatedBill = bill.replaceTender(updatedTender);

      bills.safelyReplaceIfPresent(updatedBill);
    }
    fireChanged();
  }

  protected boolean hasMore() {
    // Blank as well as null counts as no more pages. For example, an empty pagination_token from
    // the server gives false.
    return !Strings.isBlank(nextPaginationToken);
  }

  protected void onSuccess(List<BillHistory> items, boolean isLoadMore) {
    onBillsLoaded(items, isLoadMore);

    lastError = null;
    setState(LoaderState.LOADED);
  }

  protected void onBillsLoaded(List<BillHistory> items, boolean isLoadMore) {
    // A fresh load replaces earlier results, but pending bills are kept. loadMore only adds or
    // replaces.
    if (!isLoadMore) {
      // New results, clear existing results.
      bills.clearNonPendingBills();
    }

    bills.addOrSafelyReplace(items);
  }

  protected void setState(LoaderState state) {
    // Calling with the same state again does nothing, so a repeated LOADED does not notify
    // listeners twice.
    if (this.state != state) {
      this.state = state;
      fireChanged();
    }
  }

  protected void reset() {
    // Pending bills survive a reset, just as they do in a fresh load.
    bills.clearNonPendingBills();
    nextPaginationToken = null;
    setState(LoaderState.NEW);
  }

  /**
   * The base loader supplies no query, no filter and a limit of 0. Subclasses override these to
   * shape the request.
   */
  @Nullable protected GetBillsRequest.QueryParams getBillListQuery() {
    return null;
  }

  @Nullable public GetBillFamiliesRequest.Query getQuery() {
    return null;
  }

  protected int getSearchLimit() {
    return 0;
  }

  void addOrReplace(BillHistory billHistory) {
    bills.addOrSafelyReplace(billHistory);
  }

  void replaceIfPresent(BillHistory billHistory) {
    bills.safelyReplaceIfPresent(billHistory);
  }

  void fireChanged() {
    onChanged.accept(Unit.INSTANCE);
  }

  String getNextPaginationToken() {
    return nextPaginationToken;
  }

  LoaderError getLastError() {
    return lastError;
  }

  private void load(boolean loadMore) {
    // A second call while a request is running is ignored. Its loadMore flag is dropped rather
    // than queued.
    if (state == LoaderState.LOADING) return; // Loads already in progress, do nothing.
    setState(LoaderState.LOADING);
    // Begin listening for responses; unsubscribe if appropriate.
    MortarScopes.disposeOnExit(scope,
        getBillFamilies() //
            .subscribeOn(rpcScheduler) // Enqueue this work on the rpcScheduler.
            .observeOn(mainScheduler) // Take each response and act on it on the main scheduler.
            .subscribe(
                response -> response.handle(
                    successResponse -> onGetBillFamiliesSuccess(successResponse, loadMore),
                    errorResponse -> {
                      // A network error and any other failure lead to different user-facing
                      // messages. Both paths record the error and end in FAILED.
                      if (errorResponse.getReceived() instanceof ReceivedResponse.Error.NetworkError) {
                        onGetBillsFailure(loadMore, true);
                      } else {
                        onGetBillsFailure(loadMore, false);
                      }
                    })));
  }

  /*
    Gets the bill families for the current query. Each family carries its primary bill and the
    tokens of its related bills. Related bills that are not known yet are fetched with a second
    request for the primary bill's family. The results are merged into a single response whose
    families are sorted by completion time, newest first.
   */
  private Single<StandardReceiver.SuccessOrFailure<GetBillFamiliesResponse>> getBillFamilies() {
    // The first call asks for a page of families with the current query, limit and pagination
    // token. Only a success goes on to the related-bill step; a failure is passed through
    // unchanged at the end.
    return billListService //
        .getBillFamilies(userToken, getQuery(), getSearchLimit(), getNextPaginationToken(), true)
        .flatMap(billFamiliesResponse -> {
          if (billFamiliesResponse instanceof StandardReceiver.SuccessOrFailure.HandleSuccess) {
            GetBillFamiliesResponse res = ((StandardReceiver.SuccessOrFailure.HandleSuccess<GetBillFamiliesResponse>) billFamiliesResponse).getResponse();

            // Each primary bill is cached first. A family can then find its related bills among
            // the primaries of the same page.
            for (GetBillFamiliesResponse.BillFamily billFamily : res.bill_family) {
              this.billsMap.put(billFamily.bill.bill_id_pair.server_id, billFamily.bill);
            }

            return Observable
                .fromIterable(res.bill_family)
                .flatMap(this::getRelatedBills)
                .doOnNext(relatedResponse -> {
                  // A failed related lookup is skipped here; the merge step below reports it.
                  if (!(relatedResponse instanceof StandardReceiver.SuccessOrFailure.HandleSuccess)) return;
                  GetBillFamiliesResponse billFamily = ((StandardReceiver.SuccessOrFailure.HandleSuccess<GetBillFamiliesResponse>) relatedResponse).getResponse();
                  if (billFamily.bill_family.size() > 0) {
                    // A lookup by primary token returns at most one family, so only the first
                    // family's related bills are cached.
                    for (Bill relatedBill : billFamily.bill_family.get(0).related_bill) {
                      this.billsMap.put(relatedBill.bill_id_pair.server_id, relatedBill);
                    }
                  }
                })
                .toList()
                .<StandardReceiver.SuccessOrFailure<GetBillFamiliesResponse>>map(responses -> {
                  List<GetBillFamiliesResponse.BillFamily> mergedBillFamilies = new ArrayList<>();
                  for (StandardReceiver.SuccessOrFailure<GetBillFamiliesResponse> relatedResponse : responses) {
                    // The first failed lookup becomes the result of the whole load, and the
                    // families gathered so far are discarded.
                    if (!(relatedResponse instanceof StandardReceiver.SuccessOrFailure.HandleSuccess)) {
                      return relatedResponse;
                    }
                    mergedBillFamilies.addAll(((StandardReceiver.SuccessOrFailure.HandleSuccess<GetBillFamiliesResponse>) relatedResponse).getResponse().bill_family);
                  }
                  // The related-bill lookups can finish in any order, so the original order is
                  // restored by sorting.
                  this.sortBillFamiliesInDescendingOrderByCompletedTime(mergedBillFamilies);
                  // newBuilder keeps the other fields of the first response, such as
                  // pagination_token. Only the family list is replaced with the merged, enriched
                  // one.
                  return new StandardReceiver.SuccessOrFailure.HandleSuccess<GetBillFamiliesResponse>(res.newBuilder()
                      .bill_family(mergedBillFamilies)
                      .build());
                });
          }
          return Single.just(billFamiliesResponse);
        });
  }

  private Observable<StandardReceiver.SuccessOrFailure<GetBillFamiliesResponse>> getRelatedBills(
      GetBillFamiliesResponse.BillFamily billFamily) {
    Bill primaryBill = billFamily.bill;
    String primaryBillToken = primaryBill.bill_id_pair.server_id;
    List<Bill> relatedBills = new ArrayList<>();
    List<String> relatedBillTokens = billFamily.related_bill_tokens;

    // As soon as one related token is not in billsMap, the whole family is fetched again by its
    // primary token. Otherwise the cached related bills are packed into a synthetic one-family
    // success. A family with no related tokens always takes the synthetic path.
    for (String billToken : relatedBillTokens) {
      if (!this.billsMap.containsKey(billToken)) {
        return getBillFromToken(primaryBillToken);
      } else {
        relatedBills.add(this.billsMap.get(billToken));
      }
    }

    return Observable.just(new StandardReceiver.SuccessOrFailure.HandleSuccess(
        new GetBillFamiliesResponse.Builder()
            .bill_family(Arrays.asList(new GetBillFamiliesResponse.BillFamily.Builder()
                .bill(primaryBill)
                .related_bill(relatedBills)
                .related_bill_tokens(relatedBillTokens)
                .build()))
            .build()));
  }

  private void sortBillFamiliesInDescendingOrderByCompletedTime(List<GetBillFamiliesResponse.BillFamily> mergedBillFamilies) {
       // Compares the completion date strings as text, o2 before o1, so the string that sorts
       // highest comes first.
       Collections.sort(mergedBillFamilies, (o1, o2) -> o2.bill.dates.completed_at.date_string.compareTo(o1.bill.dates.completed_at.date_string));
  }

  private Observable<StandardReceiver.SuccessOrFailure<GetBillFamiliesResponse>> getBillFromToken(String primaryBillToken) {
    GetBillFamiliesRequest.Query tokenQuery = new GetBillFamiliesRequest.Query.Builder()
        .bill_server_token(primaryBillToken)
        .build();

    // Asks for exactly one family matching the primary bill's server token, with no pagination
    // token.
    return billListService
        .getBillFamilies(userToken, tokenQuery, 1, null, false).toObservable();
  }

  private void onGetBillFamiliesSuccess(GetBillFamiliesResponse response, boolean isLoadMore) {

    // Stored before conversion, so the next loadMore continues from this response even if it was
    // the last page.
    nextPaginationToken = response.pagination_token;
    List<BillHistory> items = toItems(response);
    onSuccess(items, isLoadMore);
  }

  private void onGetBillsSuccess(GetBillsResponse response, boolean isLoadMore) {
    nextPaginationToken = response.pagination_token;
    List<BillHistory> items = toItems(response);
    onSuccess(items, isLoadMore);
  }

  private void onGetBillsFailure(boolean isLoadMore, boolean isNetworkError) {
    // Report an empty result before recording the error.
    onBillsLoaded(new ArrayList<>(), isLoadMore);

    String title =
        isNetworkError ? res.getString(R.string.activity_applet_network_error_title) : res.getString(
            R.string.square_server_error_title);
    String body =
        isNetworkError ? res.getString(R.string.activity_applet_network_error_message) : res.getString(
            R.string.square_server_error_message);
    // isLoadMore is kept in the error so that a later retry can tell whether to load more or start
    // over.
    lastError = new LoaderError(title, body, isLoadMore);

    setState(LoaderState.FAILED);
  }

  @VisibleForTesting
  List<BillHistory> toItems(GetBillFamiliesResponse billFamiliesResponse) {
    List<BillHistory> items = new ArrayList<>();

    for (GetBillFamiliesResponse.BillFamily billFamily : billFamiliesResponse.bill_family) {
      // Bills without a cart get one built from their tenders' amounts.
      BillHistory h = Bills.toBill(createCartForBillFamilyIfNull(billFamily), res, voidCompSettings.isVoidCompAllowed(),
          features.isEnabled(Features.Feature.DISCOUNT_APPLY_MULTIPLE_COUPONS));
      BillHistory.Builder builder = new BillHistory.Builder(h);
      List<TenderHistory> tenders = applyCachedTipsToTenders(h.getTenders());
      builder.setTenders(tenders);
      // The bill's tip is summed again after cached tips are applied. The bill total then agrees
      // with its tenders.
      builder.tip(BillHistory.sumTips(tenders));
      items.add(builder.build());
    }
    return items;
  }

  @Deprecated
  @VisibleForTesting
  List<BillHistory> toItems(GetBillsResponse billsResponse) {
    List<BillHistory> items = new ArrayList<>();
    for (Bill serverBill : billsResponse.bill) {
      // Bills without a cart get one built from their tenders' amounts.
      BillHistory h = Bills.toBill(
              createCartForBillIfNull(serverBill),
          res,
          voidCompSettings.isVoidCompAllowed());
      BillHistory.Builder builder = new BillHistory.Builder(h);
      List<TenderHistory> tenders = applyCachedTipsToTenders(h.getTenders());
      builder.setTenders(tenders);
      builder.tip(BillHistory.sumTips(tenders));
      items.add(builder.build());
    }
    return items;
  }

  /**
   * Applies the tips held in {@link TenderStatusCache} to tenders that are still awaiting a
   * merchant tip, so that bills from a refreshed request don't overwrite those tips with stale
   * values.
   */
  @VisibleForTesting
  List<TenderHistory> applyCachedTipsToTenders(List<TenderHistory> tenders) {
    List<TenderHistory> applied = new ArrayList<>(tenders.size());

    for (TenderHistory tender : tenders) {
      // A cached tip replaces the tender's tip only while the tender is still awaiting a merchant
      // tip. Every other tender is copied as it is, so the list keeps the same size and order.
      if (tenderStatusCache.contains(tender.id) && tender.isAwaitingMerchantTip()) {
        Money tip = tenderStatusCache.getTipAmount(tender.id);
        tender = tender.withSettledTip(tip, null);
      }
      applied.add(tender);
    }

    return applied;
  }

  /**
   * If the bill has no cart, gives it one whose total and tip are summed from its tenders.
   */
  private Bill createCartForBillIfNull(Bill bill) {
    if (bill.cart == null) {
      Money totalMoney = null;
      Money totalTips = null;
      // Totals start as null, and only non-null amounts are added. For example, tenders totalling
      // 5.00 and 3.00 with tips 1.00 and none give a cart total of 8.00 and a tip of 1.00. With no
      // amounts at all, both stay null.
      for (Tender tender : bill.tender) {
        if (tender.amounts.total_money != null) {
          totalMoney = MoneyMath.sumNullSafe(totalMoney, tender.amounts.total_money);
        }
        if (tender.amounts.tip_money != null) {
          totalTips = MoneyMath.sumNullSafe(totalTips, tender.amounts.tip_money);
        }
      }
      return bill.newBuilder()
          .cart(new Cart.Builder().amounts(
              new Cart.Amounts.Builder()
                  .total_money(totalMoney)
                  .tip_money(totalTips)
                  .build())
              .build())
          .build();
    } else {
      return bill;
    }
  }

  private GetBillFamiliesResponse.BillFamily createCartForBillFamilyIfNull(GetBillFamiliesResponse.BillFamily billFamily) {

    List<Bill> relatedBills = new ArrayList<>();
    // Related bills need carts too, because toBill converts them along with the primary bill.
    for(Bill bill : billFamily.related_bill) {
      relatedBills.add(createCartForBillIfNull(bill));
    }

    Bill primaryBill = createCartForBillIfNull(billFamily.bill);

    return billFamily.newBuilder()
        .bill(primaryBill)
        .related_bill(relatedBills)
        .build();
  }

  /**
   * Adds the bill unless it is already present.
   *
   * @param billHistory The bill instance to add.
   */
  void addBill(BillHistory billHistory) {
    // Unlike addOrReplace, a bill that is already present is kept as it is.
    bills.addIfNotPresent(billHistory);
  }
}
