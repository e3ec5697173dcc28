package com.squareup.datafetch;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.internet.InternetState;
import com.squareup.thread.enforcer.AndroidMainThreadEnforcer;
import com.squareup.util.MortarScopesRx1;
import com.squareup.util.Objects;
import com.squareup.util.Optional;
import com.squareup.util.Preconditions;
import com.squareup.util.rx.RxTransformers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import rx.Observable;
import rx.Scheduler;
import rx.exceptions.OnErrorNotImplementedException;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

import shadow.com.squareup.mortar.MortarScopes;
import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;
import shadow.retrofit.RetrofitError;

/**
 * Supports paginated, main-thread hosted requests. Lifetime is tied to Mortar scopes.
 *
 * - Each new input replaces the request for the previous one, so there is at most one
 * request in flight at a time.
 *
 * - Calls are only allowed on the main thread.
 */
@Deprecated
public abstract class Rx1AbstractLoader<TInput, TItem> implements Scoped {
  // Minimum time between refreshes.
  static final int MIN_REFRESH_SECONDS = 4;

  protected final Scheduler mainScheduler;

  /**
   * Emits when a refresh of the current input is requested.
   */
  private final PublishRelay<Unit> onRefresh = PublishRelay.create();
  // Emits to resubscribe after a failure once the internet is connected again.
  private final PublishRelay<Unit> onRecover = PublishRelay.create();
  private final ConnectivityMonitor connectivityMonitor;

  /**
   * Paging keys of the current request, advanced after each fetch. A null key requests
   * the first page.
   */
  private final BehaviorRelay<BehaviorSubject<String>> pagingKeys = BehaviorRelay.create();

  /**
   * Page sizes of the current request. Each value emitted requests one page.
   */
  private final BehaviorRelay<BehaviorRelay<Integer>> pageSizes = BehaviorRelay.create();

  private final BehaviorRelay<Results<TInput, TItem>> results = BehaviorRelay.create();
  private final BehaviorRelay<Optional<Failure<TInput>>> failure =
      BehaviorRelay.create(Optional.empty());
  private final BehaviorRelay<Optional<Progress<TInput>>> progress =
      BehaviorRelay.create(Optional.empty());
  private Integer defaultPageSize;

  public Rx1AbstractLoader(
      ConnectivityMonitor connectivityMonitor,
      Scheduler mainScheduler) {
    this.connectivityMonitor = connectivityMonitor;
    this.mainScheduler = mainScheduler;
  }

  /**
   * Both subscriptions are tied to the scope and end when it exits, so onExitScope has nothing to
   * release.
   */
  @Override public void onEnterScope(final MortarScope scope) {
    // When internet connectivity returns, retry the last request if it failed
    MortarScopes.disposeOnExit(scope, connectivityMonitor.internetState()
        .skip(1) // Skip the current state, as we only care about connectivity changes
        .filter(state -> state == InternetState.CONNECTED)
        .subscribe(state -> retryIfLastError()));

    MortarScopesRx1.unsubscribeOnExit(scope, input()
        .compose(RxTransformers.refreshWhen(onRefresh, MIN_REFRESH_SECONDS, TimeUnit.SECONDS, mainScheduler))
        .switchMap(input -> doRequest(scope, input))
        .subscribe(this::onResponse));
  }

  @Override public void onExitScope() {
  }

  /**
   * <p>Provides fetch parameters to in-progress requests.</p>
   *
   * <p>Call {@link #refresh} or {@link #loadMore(Integer)} to update the values in
   * this stream.</p>
   */
  @Deprecated
  public Observable<PagingParams> pagingParams() {
    // zip pairs the n-th paging key with the n-th page size, so a page is fetched only once both
    // the next key and a loadMore call have arrived.
    return Observable.zip(
        Observable.switchOnNext(pagingKeys),
        Observable.switchOnNext(pageSizes),
        PagingParams::new);
  }

  /**
   * The stream of paged results for the current input.
   */
  public Observable<Results<TInput, TItem>> results() {
    return results;
  }

  /**
   * Emits the progress of the current fetch, or empty once a response has arrived.
   */
  public Observable<Optional<Progress<TInput>>> progress() {
    return progress;
  }

  /**
   * Emits the failure of the last fetch, or empty if it succeeded.
   */
  public Observable<Optional<Failure<TInput>>> failure() {
    return failure;
  }

  public static class PagingParams {
    public final String pagingKey;
    public final Integer pageSize;

    public PagingParams(String pagingKey, Integer pageSize) {
      this.pagingKey = pagingKey;
      this.pageSize = pageSize;
    }

    @Override public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      PagingParams that = (PagingParams) o;
      return Objects.equal(pagingKey, that.pagingKey)
          && Objects.equal(pageSize, that.pageSize);
    }

    @Override public String toString() {
      return "PagingParams{" +
          "pagingKey='" + pagingKey + '\'' +
          ", pageSize='" + pageSize + '\'' +
          '}';
    }

    @Override public int hashCode() {
      return Objects.hashCode(pagingKey, pageSize);
    }
  }

  public void setDefaultPageSize(Integer defaultPageSize) {
    // Null is allowed and means loadMore(null) sends null on as the page size; otherwise the size
    // must be positive.
    Preconditions.checkState(defaultPageSize == null
        || defaultPageSize != null
        && defaultPageSize > 0);
    this.defaultPageSize = defaultPageSize;
  }

  /**
   * Requests the next page of items.
   *
   * @param pageSize to request, or null to use the default page size
   */
  public void loadMore(Integer pageSize) {
    AndroidMainThreadEnforcer.checkMainThread();
    // Throws NullPointerException before the first request, when no page-size relay has been
    // installed yet.
    pageSizes.getValue().call((pageSize == null) ? defaultPageSize : pageSize);
  }

  /**
   * Requests the current input again, starting from the first page.
   */
  public void refresh() {
    AndroidMainThreadEnforcer.checkMainThread();
    onRefresh.call(Unit.INSTANCE);
  }

  private boolean hasFailure() {
    return failure.getValue().isPresent();
  }

  private void retryIfLastError() {
    AndroidMainThreadEnforcer.checkMainThread();
    if (hasFailure()) {
      onRecover.call(Unit.INSTANCE);
    }
  }

  /**
   * Execute one request.
   */
  private Observable<Response<TInput, TItem>> doRequest(
      final MortarScope scope,
      final TInput input) {
    // Preconditions
    AndroidMainThreadEnforcer.checkMainThread();

    // Fresh paging keys and page sizes for this request
    pagingKeys.call(BehaviorSubject.create());
    // New relays are installed before the zip below subscribes, so pending keys or sizes from the
    // previous input cannot pair with this one.
    pageSizes.call(BehaviorRelay.create());

    Observable<PagingParams> paging = Observable.zip(
        Observable.switchOnNext(pagingKeys),
        Observable.switchOnNext(pageSizes),
        PagingParams::new);

    return paging
        .replay(1)
        .autoConnect(1, subscription -> MortarScopesRx1.unsubscribeOnExit(scope, subscription))
        .compose(RxTransformers.resubscribeWhen(onRecover))
        .subscribeOn(Schedulers.trampoline())
        // Request the first page
        .doOnSubscribe(() -> {
          // Must run after subscription so the zip sees these first values: a null key asks for
          // the first page.
          pagingKeys.getValue().onNext(null);
          loadMore(defaultPageSize);
        })
        .switchMap(params ->
            fetch(input, params, () -> progress.call(Optional.of(new Progress<>(input, params))))
                .onErrorReturn(e -> {
                  if (e instanceof RetrofitError) {
                    // Only network errors become an error Response; anything else is rethrown and
                    // ends the subscription.
                    return new Response<>(input, params, new LoaderError.ThrowableError(e));
                  } else {
                    throw new OnErrorNotImplementedException(e);
                  }
                }));
  }

  private void onResponse(Response<TInput, TItem> response) {
    AndroidMainThreadEnforcer.checkMainThread();
    // progress is cleared before results or failure are published, so observers never see both a
    // new result and an old in-progress state.
    if (progress.getValue().isPresent()) {
      progress.call(Optional.empty());
    }

    if (response.error != null) {
      failure.call(Optional.of(new Failure<>(response.input, response.pagingParams, response.error)));
    } else {
      failure.call(Optional.empty());

      // A non-null key means a later page, appended to the earlier pages; a null key starts the
      // list again. Empty pages are not added, so the index of a page in items can differ from the
      // page number.
      List<List<TItem>> items = response.pagingParams.pagingKey != null
          ? new ArrayList<>(results.getValue().items) // Make a defensive copy so we don't mutate original
          : new ArrayList<>();
      if (response.fetchedItems != null && !response.fetchedItems.isEmpty()) {
        items.add(response.fetchedItems);
      }

      boolean hasMore = response.nextPagingKey != null;
      results.call(new Results<>(response.input, items, hasMore));

      if (hasMore) {
        pagingKeys.getValue().onNext(response.nextPagingKey);
      } else {
        // No more paged data to request
        pagingKeys.getValue().onCompleted();
      }
    }
  }

  protected abstract Observable<TInput> input();

  /**
   * Fetches one page for the given input.
   *
   * @param pagingParams paging key and page size of the page to fetch
   * @param doOnProgress call to report that the fetch is in progress
   * @return an observable of the response to the fetch
   */
  protected abstract Observable<Response<TInput, TItem>> fetch(TInput input,
      PagingParams pagingParams,
      Action0 doOnProgress);

  public static class Progress<TInput> {
    public final TInput input;
    public final boolean isFirstPage;

    public Progress(TInput input, PagingParams pagingParams) {
      this.input = input;
      this.isFirstPage = pagingParams.pagingKey == null;
    }

    @Override public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      Progress<?> progress = (Progress<?>) o;
      return Objects.equal(input, progress.input)
          && isFirstPage == progress.isFirstPage;
    }

    @Override public String toString() {
      return "Progress{" +
          "input='" + input + '\'' +
          ", isFirstPage='" + isFirstPage + '\'' +
          '}';
    }

    @Override public int hashCode() {
      return Objects.hashCode(input, isFirstPage);
    }
  }


  public static class Failure<TInput> {
    public final TInput input;
    public final boolean isFirstPage;
    public final LoaderError error;

    public Failure(TInput input, PagingParams pagingParams, LoaderError error) {
      this.input = input;
      this.isFirstPage = pagingParams.pagingKey == null;
      this.error = error;
    }
  }

  public static class Results<TInput, TItem> {
    public final TInput input;
    public final List<List<TItem>> items;

    public final boolean hasMore;

    // Calculated and assigned on first call to #itemCount
    private Integer lazyItemCount;

    public Results(TInput input, List<List<TItem>> items, boolean hasMore) {
      this.input = input;
      this.items = items;
      this.hasMore = hasMore;
    }

    public boolean hasItems() {
      // True when the first page has at least one item; later pages are not checked.
      return !(items.size() <= 0 || items.get(0).size() <= 0);
    }

    public boolean isFirstPage() {
      return items.size() <= 1;
    }

    /**
     * Counts the items across all pages
     * */
    public int itemCount() {
      // Computed once; safe to cache because items is not changed after publication.
      if (lazyItemCount == null) {
        lazyItemCount = 0;
        for (List<TItem> pageItems : items) {
          lazyItemCount += pageItems.size();
        }
      }
      return lazyItemCount;
    }

    /**
     * Retrieves the item at the given position across all pages
     * */
    public TItem getItemAt(int listItemPosition) {
      // Walks through the pages, subtracting each page size. Example: with pages of sizes 3 and 2,
      // position 4 skips the first page (4-3=1) and returns index 1 of the second.
      for (List<TItem> pageItems : items) {
        if (listItemPosition < pageItems.size()) {
          return pageItems.get(listItemPosition);
        }
        listItemPosition -= pageItems.size();
      }
      throw new IndexOutOfBoundsException();
    }
  }

  /**
   * @param items Items resulting from request. Can be empty.
   * @param nextPagingKey Non-null indicates that we have more items to request with the given paging key.
   */
  public static class Response<TInput, TItem> {
    public final TInput input;
    public final PagingParams pagingParams;
    public final LoaderError error;
    public final List<TItem> fetchedItems;
    public final String nextPagingKey;

    public Response(TInput input, PagingParams pagingParams, List<TItem> items, String nextPagingKey) {
      this.input = input;
      this.pagingParams = pagingParams;
      this.error = null;
      this.fetchedItems = items;
      this.nextPagingKey = nextPagingKey;
    }

    public Response(TInput input, PagingParams pagingParams, LoaderError error) {
      this.input = input;
      this.pagingParams = pagingParams;
      this.error = error;
      this.fetchedItems = null;
      this.nextPagingKey = null;
    }

  }

}
