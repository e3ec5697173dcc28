package com.squareup.datafetch

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.squareup.connectivity.ConnectivityMonitor
import com.squareup.internet.InternetState
import com.squareup.thread.Main
import com.squareup.thread.enforcer.ThreadEnforcer
import com.squareup.util.Optional
import com.squareup.util.rx2.Observables
import com.squareup.util.rx2.refreshWhen
import com.squareup.util.rx2.resubscribeWhen
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.ofType
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import shadow.com.squareup.mortar.disposeOnExit
import shadow.mortar.MortarScope
import shadow.mortar.Scoped

/**
 * Abstract class for adapter data loader.
 *
 * Subclass it and implement [fetch] to do the work.
 */
abstract class AbstractLoader<TInput : Any, TItem>(
  private val connectivityMonitor: ConnectivityMonitor,
  @Main private val mainScheduler: Scheduler,
  @Main private val threadEnforcer: ThreadEnforcer
) : Scoped {

  sealed class Response<TInput, TItem> {
    abstract val input: TInput
    abstract val pagingParams: PagingParams

    data class Success<TInput, TItem>(
      override val input: TInput,
      override val pagingParams: PagingParams,
      val fetchedItems: List<TItem>?,
      val nextPagingKey: String?
    ) : Response<TInput, TItem>()

    data class Error<TInput, TItem>(
      override val input: TInput,
      override val pagingParams: PagingParams,
      val error: LoaderError
    ) : Response<TInput, TItem>()
  }

  /**
   * Use this state data class to do specific rendering on your [AdapterView].
   *
   * [LoaderState.Progress], [LoaderState.Results] and [LoaderState.Failure] all contain the
   * corresponding input, which you can used to decide different rendering. For example,
   * you can decide empty view rendering based on [Progress.isFirstPage].
   *
   * [Results.hasMore] and [Results.itemCount] are helpful to decide if the footer is needed,
   * [Results.get] is commonly used by the underlying [Adapter].
   */
  sealed class LoaderState<TInput, TItem> {
    abstract val input: TInput

    data class Progress<TInput, TItem>(
      override val input: TInput,
      val isFirstPage: Boolean
    ) : LoaderState<TInput, TItem>() {
      constructor(input: TInput, pagingParams: PagingParams) : this(input, pagingParams.isFirstPage)
    }

    data class Results<TInput, TItem>(
      override val input: TInput,
      val items: List<List<TItem>>,
      val hasMore: Boolean
    ) : LoaderState<TInput, TItem>() {
      val itemCount by lazy { items.sumBy { it.size } }

      fun hasItems() = items.isNotEmpty() && items.first().isNotEmpty()

      /**
       * Walks the pages to map a flat index. Example: pages of sizes 3 and 2, index 4 becomes 4 -
       * 3 = 1, the second item of page two.
       */
      operator fun get(index: Int): TItem {
        var i = index
        for (list in items) {
          if (i < list.size) {
            return list[i]
          }
          i -= list.size
        }
        // Reached when index is negative or at least itemCount.
        throw IndexOutOfBoundsException()
      }
    }

    data class Failure<TInput, TItem>(
      override val input: TInput,
      val isFirstPage: Boolean,
      val error: LoaderError
    ) : LoaderState<TInput, TItem>() {
      constructor(input: TInput, pagingParams: PagingParams, error: LoaderError) : this(
          input,
          pagingParams.isFirstPage,
          error
      )
    }
  }

  data class PagingParams(val pagingKey: String?, val pageSize: Int?) {
    val isFirstPage = pagingKey == null
  }

  private val onRefresh = PublishRelay.create<Unit>()
  private val onRecover = PublishRelay.create<Unit>()

  private val pagingKeys = BehaviorRelay.create<BehaviorSubject<Optional<String>>>()
  private val pageSizes = BehaviorRelay.create<BehaviorRelay<Optional<Int>>>()

  internal val loaderState = BehaviorRelay.create<LoaderState<TInput, TItem>>()

  private val results = BehaviorRelay.create<LoaderState.Results<TInput, TItem>>()

  private var defaultPageSize = DEFAULT_PAGE_SIZE

  override fun onEnterScope(scope: MortarScope) {
    // Only a fresh switch to CONNECTED re-runs a failed page.
    connectivityMonitor.internetState()
        .skip(1) // The current value doesn't matter, so skip.
        .filter { it == InternetState.CONNECTED }
        .subscribe { retryIfLastError() }
        .disposeOnExit(scope)

    // switchMap drops the paging chain of the previous input when a new input or refresh arrives.
    input()
        .refreshWhen(onRefresh, MIN_REFRESH_SECONDS, TimeUnit.SECONDS, mainScheduler)
        .switchMap { input -> doRequest(scope, input) }
        .subscribe(::onResponse)
        .disposeOnExit(scope)

    // Only Results are kept here, so onResponse can still append to the last pages after a
    // Progress or Failure state.
    loaderState
        .ofType<LoaderState.Results<TInput, TItem>>()
        .subscribe(results)
        .disposeOnExit(scope)
  }

  override fun onExitScope() {
    // No op here. to be overridden.
  }

  /**
   * Trigger a refresh on the internet input.
   */
  open fun refresh() {
    threadEnforcer.confine()
    onRefresh.accept(Unit)
  }

  /**
   * Observable emitting LoaderState.
   */
  fun state(): Observable<LoaderState<TInput, TItem>> = loaderState

  /**
   * Observable emitting only Results object. It's a good place you want to render corresponding
   * in Presenter. If you need Progress or Failure state, you should use [state].
   */
  fun results(): Observable<LoaderState.Results<TInput, TItem>> = results

  /**
   * Set default page size before triggering loader first load. Positive value is required.
   * Specifically, caller of [loadMore(pageSize = null)][loadMore] will get load more of default
   * page size amount of items.
   *
   * Default value is [DEFAULT_PAGE_SIZE].
   */
  fun setDefaultPageSize(pageSize: Int) {
    // Zero or a negative size would ask the fetch for no items.
    if (pageSize <= 0) {
      throw IllegalStateException("Default page size should be positive integer.")
    }
    defaultPageSize = pageSize
  }

  /**
   * Trigger a loading more items with given pageSize.
   *
   * `null` pageSize means default page size will be used, which is set via
   * [setDefaultPageSize] and defaults to [DEFAULT_PAGE_SIZE].
   */
  fun loadMore(pageSize: Int?) {
    threadEnforcer.confine()
    // Does nothing until doRequest has created the first size relay.
    pageSizes.value?.accept(Optional.ofNullable(pageSize ?: defaultPageSize))
  }

  /**
   * Fetches the data from the internet input. Subclasses will implement here to make the
   * real network call
   */
  protected abstract fun fetch(
    input: TInput,
    pagingParams: PagingParams,
    onSubscribe: Consumer<Disposable>
  ): Single<Response<TInput, TItem>>

  /**
   * @return The source of data to load
   */
  protected abstract fun input(): Observable<TInput>

  private fun hasFailure() = loaderState.value is LoaderState.Failure

  /**
   * Retries only when the last state is a failure, so reconnecting while idle or loading sends no
   * request.
   */
  private fun retryIfLastError() {
    threadEnforcer.confine()
    if (hasFailure()) {
      onRecover.accept(Unit)
    }
  }

  private fun doRequest(
    scope: MortarScope,
    o: TInput
  ): Observable<Response<TInput, TItem>> {
    threadEnforcer.confine()
    // Fresh paging subjects for every input, so keys and sizes from an earlier input cannot reach
    // this request chain.
    pagingKeys.accept(BehaviorSubject.create())
    pageSizes.accept(BehaviorRelay.create())

    // Each page request needs one paging key and one page size; zip pairs them in order, so the
    // next fetch starts only after onResponse pushes a key and loadMore pushes a size.
    return Observables.zip(
        Observable.switchOnNext(pagingKeys),
        Observable.switchOnNext(pageSizes)) { pagingKey, pageSize ->
      PagingParams(pagingKey = pagingKey.value, pageSize = pageSize.value)
    }
        .replay(1)
        .autoConnect(1) { disposable -> disposable.disposeOnExit(scope) }
        .compose(resubscribeWhen(onRecover))
        .subscribeOn(Schedulers.trampoline())
        .doOnSubscribe {
          // Kick off first request when this observable is subscribed to.
          pagingKeys.value?.onNext(Optional.empty())
          loadMore(defaultPageSize)
        }
        .switchMapSingle { pagingParams ->
          fetch(
              o,
              pagingParams,
              Consumer<Disposable> { loaderState.accept(LoaderState.Progress(o, pagingParams)) }
          )
        }
  }

  private fun onResponse(response: Response<TInput, TItem>) {
    threadEnforcer.confine()

    when (response) {
      is Response.Error ->
        loaderState.accept(LoaderState.Failure(response.input, response.pagingParams, response.error))
      is Response.Success -> {
        // A non-null paging key means a later page, so it appends to the current pages; a null key
        // starts over from an empty list.
        val items = if (response.pagingParams.pagingKey != null) {
          results.value?.items?.toMutableList() ?: mutableListOf()
        } else {
          mutableListOf<List<TItem>>()
        }
        val fetchedItems = response.fetchedItems
        // Empty or null pages are skipped, so hasItems only needs to check the first page.
        if (fetchedItems != null && fetchedItems.isNotEmpty()) {
          items.add(fetchedItems)
        }
        val hasMore = response.nextPagingKey != null
        loaderState.accept(LoaderState.Results(response.input, items, hasMore = hasMore))
        // With no next key the key stream completes, zip ends, and later loadMore calls fetch
        // nothing.
        if (hasMore) {
          pagingKeys.value?.onNext(Optional.ofNullable(response.nextPagingKey))
        } else {
          pagingKeys.value?.onComplete()
        }
      }
    }
  }

  companion object {
    internal const val DEFAULT_PAGE_SIZE = 20

    /**
     * Refresh requests closer together than this are rate limited by refreshWhen.
     */
    internal const val MIN_REFRESH_SECONDS = 4L
  }
}
