/*
 * Drives a customer-picking screen. It turns one or two contact loaders into a list of header,
 * contact, loading, error and create-customer rows, and it returns the chosen or newly created
 * contact through ChooseCustomerFlow. On scope entry it registers the loaders and chooses which
 * loader backs the list from the search term. It then rebuilds the item list each time that loader
 * emits results. Paging is pulled by the view: each rebuilt list that has more results queues a
 * one-shot trigger, which calls loadMore(50) once the view reports it is near the end.
 * onEnterScope must run before any method that reads chooseCustomerScope or
 * activeRolodexContactLoader.
 */
package com.squareup.ui.crm

import android.os.Bundle

import com.jakewharton.rxrelay.BehaviorRelay
import com.jakewharton.rxrelay.PublishRelay
import com.squareup.container.Flows
import com.squareup.crm.RolodexContactLoader
import com.squareup.crm.RolodexContactLoaderHelper
import com.squareup.crm.util.RolodexContactHelper
import com.squareup.dagger.SingleIn
import com.squareup.datafetch.Rx1AbstractLoader
import com.squareup.permissions.Permission
import com.squareup.permissions.PermissionGatekeeper
import com.squareup.phrase.Phrase
import com.squareup.protos.client.rolodex.Contact
import com.squareup.protos.client.rolodex.ListContactsSortType
import com.squareup.sdk.reader.api.R
import com.squareup.text.PhoneNumberHelper
import com.squareup.thread.Main
import com.squareup.thread.enforcer.ThreadEnforcer
import com.squareup.ui.crm.rows.CustomerUnitRow
import com.squareup.ui.main.RegisterTreeKey
import com.squareup.updatecustomerapi.UpdateCustomerFlow
import com.squareup.util.Res
import com.squareup.util.RxTuples
import com.squareup.util.subscribeWith
import com.squareup.x2.MaybeX2SellerScreenRunner

import java.util.Locale

import javax.inject.Inject

import rx.Observable

import shadow.com.squareup.mortar.subscribeWith
import shadow.flow.Direction
import shadow.flow.Flow
import shadow.mortar.MortarScope
import shadow.mortar.bundler.Bundler

@SingleIn(ChooseCustomerScope::class)
class ChooseCustomerScopeRunner @Inject constructor(
  private val flow: Flow,
  private val res: Res,
  private val locale: Locale,
  private val phoneNumberHelper: PhoneNumberHelper,
  private val chooseCustomerFlow: ChooseCustomerFlow,
  private val updateCustomerFlow: UpdateCustomerFlow,
  @Main private val mainThreadEnforcer: ThreadEnforcer,
  private val permissionGatekeeper: PermissionGatekeeper,
  private val x2SellerScreenRunner: MaybeX2SellerScreenRunner,
  @ChooseCustomerScope.ChooseCustomerRolodexContactLoader private val rolodexContactLoader: RolodexContactLoader,
  @ChooseCustomerScope.ChooseCustomerRecentRolodexContactLoader private val recentRolodexContactLoader: RolodexContactLoader
) : Bundler, ChooseCustomerScreen.Runner {
  /**
   * Set from the tree key in onEnterScope; reading it before then throws.
   */
  private lateinit var chooseCustomerScope: ChooseCustomerScope

  // The scroll position of the contact list, kept across list rebuilds and saved state.
  private var scrollPosition = 0

  /**
   * Starts blank, and its value always holds the latest term, which generateItems, onSave and
   * createCreateCustomerRow read synchronously.
   */
  private var searchTerm: BehaviorRelay<String> = BehaviorRelay.create("")
  /**
   * Emits positions the view must jump to, on restore and when a first page arrives;
   * getScrollPosition puts the stored position in front of these.
   */
  private val overrideScrollPosition = PublishRelay.create<Int>()
  /**
   * Each element is a one-shot trigger for the next page. switchOnNext in onEnterScope follows
   * only the newest one, so an unfired older trigger is dropped whenever the list is rebuilt.
   */
  private val requestNewPageObservables = PublishRelay.create<Observable<Unit>>()
  /**
   * Values emitted while no page trigger is subscribed are not kept.
   */
  private val isNearEndOfList = PublishRelay.create<Boolean>()
  /**
   * Starts as a single loading row, so the screen shows progress before the first results arrive.
   */
  private val customerListItems = BehaviorRelay.create<List<BaseCustomerListItem>>(
      listOf(BaseCustomerListItem.LoadingItem())
  )

  /**
   * The loader currently backing the list: the recent-contacts loader while the search term is
   * blank and recent sorting is on, otherwise the regular loader.
   */
  private lateinit var activeRolodexContactLoader: Observable<RolodexContactLoader>

  override fun actionBarGlyphIsX(): Boolean {
    return chooseCustomerScope.isFirstCardScreen
  }

  override fun onNearEndOfListChanged(nearEndOfList: Boolean) {
    isNearEndOfList.call(nearEndOfList)
  }

  override fun getMortarBundleKey(): String = javaClass.name

  override fun onEnterScope(scope: MortarScope) {
    chooseCustomerScope = RegisterTreeKey.get(scope) as ChooseCustomerScope
    // Registering ties each loader to this scope's lifecycle.
    scope.register(rolodexContactLoader)

    // With recent sorting on, a second loader fetches pages of 10 newest-created contacts, and the
    // regular loader is restricted to searching only.
    if (chooseCustomerScope.sortByRecentContacts) {
      scope.register(recentRolodexContactLoader)
      recentRolodexContactLoader.setDefaultPageSize(10)
      recentRolodexContactLoader.setSortType(ListContactsSortType.CREATED_AT_DESCENDING)
      rolodexContactLoader.setRestrictToSearchingOnly(true)
    }

    x2SellerScreenRunner.enteringSaveCustomer()

    rolodexContactLoader.setSortType(ListContactsSortType.DISPLAY_NAME_ASCENDING)
    // Debounce the search input.
    rolodexContactLoader.setSearchDelayMs(200L)

    // Only the latest page trigger counts, so each list build can cause at most one loadMore(50).
    Observable.switchOnNext(requestNewPageObservables)
        .subscribeWith(scope) {
          mainThreadEnforcer.confine()
          rolodexContactLoader.loadMore(50)
        }

    // Recomputed on every term: for example, "" picks the recent loader and "ann" picks the
    // regular one.
    activeRolodexContactLoader = if (chooseCustomerScope.sortByRecentContacts) {
      searchTerm.map { term -> chooseCustomerScope.sortByRecentContacts && term.isBlank() }
          .switchMap { useRecent -> Observable.just(if (useRecent) recentRolodexContactLoader else rolodexContactLoader) }
    } else {
      Observable.just(rolodexContactLoader)
    }

    // The error item is shown at the end only while a failure is present and nothing is loading.
    activeRolodexContactLoader.switchMap { loader ->
      Observable.combineLatest(
          loader.results(),
          Observable.combineLatest(
              loader.progress(),
              loader.failure(),
              { isLoading, hasError -> !isLoading.isPresent && hasError.isPresent }).distinctUntilChanged(),
          RxTuples.toPair()
      )
    }.subscribeWith(scope) { (results, showLoadingError) ->
      mainThreadEnforcer.confine()
      // Runs again on every results emission and on every change of the error flag, so the whole
      // list is rebuilt each time.
      generateItems(results, showLoadingError)
    }

    // Only creations started from this screen are handled. A created contact is returned as if it
    // had been chosen, and the creation's history function goes with it.
    updateCustomerFlow.results()
        .filter { result -> result.updateCustomerResultKey == UpdateCustomerFlow.UpdateCustomerResultKey.CHOOSE_CUSTOMER }
        .filter { result -> result.type == UpdateCustomerFlow.Type.CREATE }
        .subscribeWith(scope) { result ->
          if (result.contact != null) {
            sendResult(result.contact!!, result, false)
          } else {
            // Without a contact, unwind the history back.
            Flows.editHistory(flow, Direction.BACKWARD, result.historyFunc)
          }
        }
  }

  override fun onExitScope() {
  }

  override fun onLoad(savedInstanceState: Bundle?) {
    // A fresh scope has nothing to restore.
    if (savedInstanceState == null) return
    // Restore search term and scroll position; the list items are reloaded.
    searchTerm.call(savedInstanceState.getString("searchTerm"))
    scrollPosition = savedInstanceState.getInt("scrollPosition")
    // Pushes the restored position to any view that is already subscribed.
    overrideScrollPosition.call(scrollPosition)
  }

  override fun onSave(outState: Bundle) {
    outState.putString("searchTerm", searchTerm.value)
    outState.putInt("scrollPosition", scrollPosition)
  }

  private fun generateItems(
    results: Rx1AbstractLoader.Results<RolodexContactLoader.Input, Contact>,
    isLoadingError: Boolean
  ) {
    // The sort type of the loader input marks recent results; only the recent loader is set to
    // CREATED_AT_DESCENDING.
    val isRecentSearch = results.input.sortType === ListContactsSortType.CREATED_AT_DESCENDING
    val items = mutableListOf<BaseCustomerListItem>()
    var currentHeaderValue = ""
    // While searching, the create row goes at the bottom; with a blank term it goes at the top.
    val showCreateCustomerAtBottom = searchTerm.value.isNotBlank() && canCreateCustomer()
    if (searchTerm.value.isBlank() && canCreateCustomer()) {
      items.add(createCreateCustomerRow())
    }
    if (isRecentSearch) {
      val header = res.getString(R.string.crm_recent_header_uppercase)
      items.add(BaseCustomerListItem.HeaderItem(header))
    }
    // count + 1 gives the row a 1-based position.
    for ((count, contact) in results.items.flatten().withIndex()) {
      if (!isRecentSearch) {
        // Create a new header if needed
        val headerValue = getHeaderValue(contact)
        // Consecutive contacts with the same header value share one header. Contacts under A, A, B
        // give the items header A, row, row, header B, row. The display-name order set in
        // onEnterScope keeps equal headers next to each other.
        if (currentHeaderValue != headerValue) {
          currentHeaderValue = headerValue
          items.add(BaseCustomerListItem.HeaderItem(headerValue))
        }
      }
      val rowData = CustomerUnitRow.getViewDataFromContact(
          contact, count + 1, res, phoneNumberHelper, locale,
          false,
          false
      )
      // Clicking a row chooses its contact.
      items.add(
          BaseCustomerListItem.ContactItem(rowData) { customerClicked(contact, isRecentSearch) }
      )
    }
    // Recent results never page. Otherwise the list ends with an error row or a loading row, and a
    // fresh trigger waits for the next true near-end signal.
    if (results.hasMore && !isRecentSearch) {
      if (isLoadingError) items.add(BaseCustomerListItem.ErrorItem())
      else items.add(BaseCustomerListItem.LoadingItem())
      requestNewPageObservables.call(
          isNearEndOfList.distinctUntilChanged()
              .filter { it == true }
              .map { Unit }
              .take(1)
      )
    }
    if (showCreateCustomerAtBottom) {
      items.add(createCreateCustomerRow())
    }
    customerListItems.call(items)

    // A new first page, such as after a search change, moves the list back to the top.
    if (results.isFirstPage()) {
      // A new first page resets the list's scroll position.
      scrollPosition = 0
      overrideScrollPosition.call(0)
    }
  }

  override fun getTitle(): String {
    return res.getString(chooseCustomerScope.titleResId)
  }

  override fun getSearchTerm(): String = searchTerm.value

  override fun setSearchTerm(value: String) {
    // The flag is false only while the previous term was blank and recent sorting is on. The
    // loader gets the term before searchTerm changes, so loader selection follows afterwards.
    val currentTermParameterlessSearch = searchTerm.value.isBlank() && chooseCustomerScope.sortByRecentContacts
    rolodexContactLoader.setSearchTerm(RolodexContactLoader.SearchTerm(value, !currentTermParameterlessSearch))
    searchTerm.call(value)
  }

  override fun getCustomerListItems(): BehaviorRelay<List<BaseCustomerListItem>> = customerListItems

  /**
   * Follows whichever loader currently backs the list.
   */
  override fun getScreenLoadingState(): Observable<RolodexContactLoaderHelper.VisualState> =
    activeRolodexContactLoader.switchMap { RolodexContactLoaderHelper.visualStateOf(it, null) }

  /**
   * Only stores the position and does not emit it. It reaches the view again only through
   * getScrollPosition's startWith or through onSave and onLoad.
   */
  override fun setContactListScrollPosition(position: Int) {
    this.scrollPosition = position
  }

  override fun getScrollPosition(): Observable<Int> {
    return overrideScrollPosition.startWith(scrollPosition)
  }

  private fun canCreateCustomer(): Boolean = chooseCustomerScope.createNewCustomerValidationType != null

  /**
   * Reached from the create row, which exists only when canCreateCustomer is true; crmScopeType
   * must also be non-null or the second !! throws. The search term seeds the new contact.
   */
  override fun showCreateCustomerScreen() {
    permissionGatekeeper.runWhenAccessGranted(Permission.MANAGE_CUSTOMERS,
        object : PermissionGatekeeper.When() {
          override fun success() {
            flow.set(
                updateCustomerFlow.getFirstScreen(
                    chooseCustomerScope,
                    UpdateCustomerFlow.UpdateCustomerResultKey.CHOOSE_CUSTOMER,
                    UpdateCustomerFlow.Type.CREATE,
                    chooseCustomerScope.createNewCustomerValidationType!!,
                    chooseCustomerScope.crmScopeType!!,
                    RolodexContactHelper.newContactFromSearchTermOrGroup(searchTerm.value, null)
                )
            )
          }
        })
  }

  private fun customerClicked(
    contact: Contact,
    isRecentContacts: Boolean
  ) {
    sendResult(contact, null, isRecentContacts)
  }

  private fun sendResult(
    contact: Contact,
    maybeCreateResult: UpdateCustomerFlow.Result?,
    isRecentContacts: Boolean
  ) {
    // The first history function applies the creation's historyFunc when there is one and
    // otherwise returns the history unchanged; the second always returns it unchanged.
    chooseCustomerFlow.sendResult(
        ChooseCustomerFlow.Result.ContactChosen(
            chooseCustomerScope.chooseCustomerResultKey,
            contact,
            isRecentContacts,
            { history -> maybeCreateResult?.historyFunc?.invoke(history) ?: history },
            { history -> history },
            chooseCustomerScope
        )
    )
  }

  override fun cancelChooseCustomer() {
    // Leaves the screen first, then reports Cancelled under the scope's result key.
    Flows.goBackFrom(flow, ChooseCustomerScreen::class.java)
    chooseCustomerFlow.sendResult(ChooseCustomerFlow.Result.Cancelled(chooseCustomerScope.chooseCustomerResultKey))
  }

  private fun createCreateCustomerRow(): BaseCustomerListItem.CreateCustomerItem {
    // A blank term gives the plain label; otherwise the term is put into the formatted label.
    val createCustomerText = if (searchTerm.value.isBlank()) {
      res.getString(R.string.crm_create_new_customer_label)
    } else {
      Phrase.from(res.getString(R.string.crm_create_new_customer_label_format))
          .put("term", searchTerm.value)
          .format()
          .toString()
    }

    return BaseCustomerListItem.CreateCustomerItem(createCustomerText) { showCreateCustomerScreen() }
  }

  private fun getHeaderValue(contact: Contact): String {
    val initialsString = CustomerUnitRow.getInitials(contact, locale)
    // Contacts with empty initials fall under a default header; otherwise the header is the first
    // character of the initials.
    return if (initialsString.isEmpty()) {
      res.getString(R.string.crm_contact_default_display_header_label)
    } else {
      initialsString.substring(0, 1)
    }
  }
}
