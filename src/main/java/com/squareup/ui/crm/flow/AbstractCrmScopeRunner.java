/*
 * Backs the customer profile screens of one Mortar scope: it loads a contact and its loyalty
 * status from the server, exposes them to screens as Rx1 observables, and moves between the
 * profile's card screens with Flow. onEnterScope reads the CrmScope key, registers the helper
 * flows with the scope and the bundle service, and wires relay pipelines. Each contact pushed into
 * baseContact starts a contact fetch and a loyalty status fetch, and their results fill the
 * contact, loyaltyStatus and loading-state relays. Show methods store per-screen state in fields
 * (note, reminder, instrument, conversation token, message) before calling flow.set, and close
 * methods clear that state and go back. Subclasses supply the scope-specific parts, such as
 * applying a redeemed coupon and whether the scope supports profile attachments.
 */
package com.squareup.ui.crm.flow;

import android.os.Bundle;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.squareup.analytics.Analytics;
import com.squareup.analytics.RegisterActionName;
import com.squareup.analytics.event.v1.CardOnFileActionEvent;
import com.squareup.api.items.Discount;
import com.squareup.appointmentsapi.AppointmentLinkingHandler;
import com.squareup.appointmentsapi.AppointmentLinkingTarget;
import com.squareup.billhistory.model.BillHistory;
import com.squareup.camerahelper.CameraHelper;
import com.squareup.checkout.HoldsCoupons;
import com.squareup.container.Flows;
import com.squareup.container.Histories;
import com.squareup.crm.RolodexServiceHelper;
import com.squareup.crm.util.RolodexContactHelper;
import com.squareup.crm.RolodexProtoHelper;
import com.squareup.crm.viewcustomerconfiguration.api.CrmAppointmentsViewModel;
import com.squareup.crm.viewcustomerconfiguration.api.ViewCustomerConfiguration;
import com.squareup.datafetch.Rx1AbstractLoader;
import com.squareup.invoices.ClientInvoiceServiceHelper;
import com.squareup.invoices.InvoicesCustomerLoader;
import com.squareup.invoices.ui.CrmInvoiceListRunner;
import com.squareup.loyalty.LoyaltyServiceHelper;
import com.squareup.onboarding.OnboardingDiverter;
import com.squareup.onboarding.OnboardingStarter;
import com.squareup.payment.crm.HoldsCustomer;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.permissions.Permission;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.phrase.Phrase;
import com.squareup.protos.client.coupons.Coupon;
import com.squareup.protos.client.instruments.InstrumentSummary;
import com.squareup.protos.client.invoice.GetMetricsRequest;
import com.squareup.protos.client.invoice.GetMetricsResponse;
import com.squareup.protos.client.invoice.InvoiceDisplayDetails;
import com.squareup.protos.client.invoice.MetricType;
import com.squareup.protos.client.loyalty.GetExpiringPointsStatusResponse;
import com.squareup.protos.client.loyalty.GetLoyaltyStatusForContactResponse;
import com.squareup.protos.client.loyalty.LoyaltyAccountMapping;
import com.squareup.protos.client.loyalty.RewardTier;
import com.squareup.protos.client.loyalty.UpdateLoyaltyAccountMappingResponse;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.client.rolodex.GetContactResponse;
import com.squareup.protos.client.rolodex.Note;
import com.squareup.protos.client.rolodex.Reminder;
import com.squareup.queue.crm.SendBuyerLoyaltyStatusTask;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.receiving.StandardReceiver;
import com.squareup.sdk.reader.api.R;
import com.squareup.server.account.protos.ExpirationPolicy;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.settings.server.LoyaltySettings;
import com.squareup.text.PhoneNumberHelper;
import com.squareup.ui.crm.ChooseCustomerFlow;
import com.squareup.ui.crm.ChooseCustomerScreen;
import com.squareup.ui.crm.ProfileAttachmentsVisibility;
import com.squareup.ui.crm.cards.AddCouponScreen;
import com.squareup.ui.crm.cards.AllAppointmentsScreen;
import com.squareup.ui.crm.cards.AllFrequentItemsScreen;
import com.squareup.ui.crm.cards.AllNotesScreen;
import com.squareup.ui.crm.cards.ConfirmRemoveCardDialogScreen;
import com.squareup.ui.crm.cards.ConversationCardScreen;
import com.squareup.ui.crm.cards.CreateNoteScreen;
import com.squareup.ui.crm.cards.CustomerActivityScreen;
import com.squareup.ui.crm.cards.CustomerInvoiceCoordinator;
import com.squareup.ui.crm.cards.CustomerInvoiceScreen;
import com.squareup.ui.crm.cards.CustomerSaveCardScreen;
import com.squareup.ui.crm.cards.DeletingLoyaltyAccountScreen;
import com.squareup.ui.crm.cards.ReminderScreen;
import com.squareup.ui.crm.cards.RemovingCardOnFileScreen;
import com.squareup.ui.crm.cards.SendMessageScreen;
import com.squareup.ui.crm.cards.TransferringLoyaltyAccountScreen;
import com.squareup.ui.crm.cards.UpdateLoyaltyPhoneConflictDialogScreen;
import com.squareup.ui.crm.cards.UpdateLoyaltyPhoneScreen;
import com.squareup.ui.crm.cards.ViewNoteScreen;
import com.squareup.ui.crm.cards.loyalty.ConfirmSendLoyaltyStatusDialogScreen;
import com.squareup.ui.crm.v2.DeleteLoyaltyAccountConfirmationScreen;
import com.squareup.ui.crm.v2.DeleteSingleCustomerConfirmationScreen;
import com.squareup.ui.crm.v2.ViewCustomerCardScreen;
import com.squareup.ui.crm.v2.ViewCustomerCoordinator;
import com.squareup.ui.crm.v2.ViewCustomerDetailScreen;
import com.squareup.ui.crm.v2.flow.AdjustPointsFlow;
import com.squareup.ui.crm.v2.flow.ManageCouponsAndRewardsFlow;
import com.squareup.ui.crm.v2.profile.AllCouponsAndRewardsScreen;
import com.squareup.ui.crm.v2.profile.ExpiringPointsScreen;
import com.squareup.ui.crm.v2.profile.LoyaltySectionBottomDialogScreen;
import com.squareup.ui.crm.v2.profile.SeeAllRewardTiersScreen;
import com.squareup.ui.main.PosContainer;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.updatecustomerapi.UpdateCustomerFlow;
import com.squareup.util.MortarScopesRx1;
import com.squareup.util.Optional;
import com.squareup.util.Preconditions;
import com.squareup.util.Res;
import com.squareup.util.RxJavaInteropExtensionsKt;
import com.squareup.util.RxTuples;
import com.squareup.util.Strings;
import com.squareup.x2.MaybeX2SellerScreenRunner;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import kotlin.Triple;

import org.threeten.bp.Instant;

import rx.Observable;
import rx.Subscription;
import rx.exceptions.OnErrorNotImplementedException;
import rx.subscriptions.Subscriptions;

import shadow.com.squareup.mortar.MortarScopes;
import shadow.flow.Direction;
import shadow.flow.Flow;
import shadow.mortar.MortarScope;
import shadow.mortar.bundler.BundleService;
import shadow.retrofit.RetrofitError;

/**
 * The default, abstract implementation for the CRM scope runner. Specific
 * classes in the hierarchy are responsible for concrete implementations of the
 * Runner interfaces. This class contains methods and behaviors that are shared
 * between concrete CRM scope runners, and are not dependent on scope
 * specifics.
 */
@SuppressWarnings("checkstyle:redundantmodifier")
public abstract class AbstractCrmScopeRunner extends CrmScope.BaseRunner implements
    ViewCustomerCoordinator.Runner,
    CustomerActivityScreen.Runner,
    CreateNoteScreen.Runner,
    AllNotesScreen.Runner,
    ViewNoteScreen.Runner,
    AllFrequentItemsScreen.Runner,
    SendMessageScreen.Runner,
    ConversationCardScreen.Runner,
    AddCouponScreen.Runner,
    ReminderScreen.Runner,
    AllAppointmentsScreen.Runner,
    CustomerInvoiceScreen.Runner,
    CrmInvoiceListRunner,
    UpdateLoyaltyPhoneScreen.Runner,
    UpdateLoyaltyPhoneConflictDialogScreen.Runner,
    DeleteSingleCustomerConfirmationScreen.Runner,
    RemovingCardOnFileScreen.Runner,
    LoyaltySectionBottomDialogScreen.Runner,
    ConfirmSendLoyaltyStatusDialogScreen.Runner,
    SeeAllRewardTiersScreen.Runner,
    ExpiringPointsScreen.Runner,
    DeleteLoyaltyAccountConfirmationScreen.Runner,
    DeletingLoyaltyAccountScreen.Runner,
    TransferringLoyaltyAccountScreen.Runner,
    AllCouponsAndRewardsScreen.Runner {

  /**
   * getLoyaltyAccountMapping emits this mapping when the loyalty status has no loyalty account, so
   * subscribers get a mapping with every field unset instead of null.
   */
  protected static final LoyaltyAccountMapping EMPTY_LOYALTY_ACCOUNT_MAPPING =
      new LoyaltyAccountMapping.Builder().build();

  /**
   * Shared by the contact fetch and the loyalty fetch. contactLoadingState() folds both of these,
   * plus the reward redeem flag, into a single value of this enum.
   */
  public enum ContactLoadingState {
    UNINITIALIZED, LOADING, VALID, ERROR
  }

  protected final RolodexServiceHelper rolodex;
  protected final LoyaltyServiceHelper loyalty;
  protected final Features features;
  protected final Analytics analytics;
  protected final Flow flow;
  protected final Res res;
  /**
   * Set by showAddCouponScreen(String) and read back by getMessageForSendMessageScreen. It is null
   * when the coupon screen was opened without a message.
   */
  protected String sendMessageScreenMessage;
  /**
   * Filled when saving a loyalty phone finds another contact already holding that number.
   * showLoyaltyMergeProposal passes it on as the conflicting contact.
   */
  protected Contact conflictingLoyaltyContact;
  /**
   * The phone number in conflict, kept next to conflictingLoyaltyContact.
   * getConflictingPhoneNumber returns "" while it is null.
   */
  protected String conflictingLoyaltyPhoneNumber;
  protected final CameraHelper cameraHelper;
  /**
   * Copied from the CrmScope key in onEnterScope and null before then. updateMaybeHoldsCustomers
   * dereferences it, so the contact pipelines depend on the scope having been entered.
   */
  protected HoldsCustomer holdsCustomer;
  /**
   * Also taken from the scope key. rewardTierClicked and unredeemRewardTier return early while it
   * is null, which turns reward handling off in scopes without one.
   */
  protected HoldsCoupons holdsCoupons;
  private final PhoneNumberHelper phoneHelper;
  /**
   * Set by showConfirmUnlinkInstrumentDialog and cleared by successRemoveCardOnFile after it logs
   * the removal. Null means no card removal is pending.
   */
  private InstrumentSummary instrumentForUnlinkInstrumentDialog = null;
  /**
   * Unsubscribed when the scope exits and before the add-card flow starts.
   */
  protected Subscription unlinkInstrumentSubscription = Subscriptions.empty();
  /**
   * The redeemPoints call in flight. rewardTierClicked unsubscribes the previous call before it
   * starts a new one, so only the latest redeem delivers a result.
   */
  protected Subscription redeemRewardTierRpcSubscription = Subscriptions.empty();
  /**
   * True while a redeem call runs. contactLoadingState() reports LOADING during that time. This
   * class sets it back to false only on the failure path.
   */
  private final BehaviorRelay<Boolean> busyWithRedeemRewardTierRpc = BehaviorRelay.create(false);
  /**
   * The note shown by ViewNoteScreen. closeReminderScreen(Reminder) rebuilds it with the new
   * reminder, and both closeViewNoteScreen overloads clear it.
   */
  protected Note noteForViewNoteScreen = null;
  /**
   * Set before ConversationCardScreen is shown and cleared when it closes.
   */
  private String tokenForConversationScreen = null;
  /**
   * Starts as an empty Optional and is fed only by the invoice pipeline built in onEnterScope.
   */
  private final BehaviorRelay<Optional<InvoiceDisplayDetails>> currentInvoice =
      BehaviorRelay.create(Optional.empty());
  /**
   * Has no initial value, so the invoice pipeline stays idle until setCurrentInvoiceId is first
   * called. An empty string clears the current invoice.
   */
  private final BehaviorRelay<String> currentInvoiceId = BehaviorRelay.create();
  /**
   * Driven by the doOnSubscribe and doOnTerminate hooks in saveLoyaltyPhone. It is true only while
   * a create or update call is running.
   */
  protected BehaviorRelay<Boolean> saveLoyaltyPhoneInProgress = BehaviorRelay.create();
  /**
   * saveLoyaltyPhone sets it to true when the save fails without a usable conflict, and to false
   * on success or when a conflict dialog is shown.
   */
  protected BehaviorRelay<Boolean> updateLoyaltyPhoneError = BehaviorRelay.create();

  // Each value pushed here reloads the Contact and its loyalty status from the server.
  private final BehaviorRelay<Contact> baseContact = BehaviorRelay.create();
  // The loaded Contact. setLoadedContact() updates it and, if the holdsCustomer holds the
  // same customer, the holdsCustomer as well.
  protected BehaviorRelay<Contact> contact = BehaviorRelay.create();
  /**
   * The latest loyalty status response. Several getters call getValue() on it and then dereference
   * loyalty_account, so they require a loaded status that has an account.
   */
  protected BehaviorRelay<GetLoyaltyStatusForContactResponse> loyaltyStatus =
      BehaviorRelay.create();
  /**
   * Carries a contact token. Each value pushed starts a loyalty status fetch. It is fed from
   * baseContact and re-fed with its own last value by requestGetLoyaltyStatus().
   */
  private BehaviorRelay<String> requestGetLoyaltyStatus = BehaviorRelay.create();
  /**
   * Stays UNINITIALIZED until the first baseContact value starts a fetch.
   */
  protected final BehaviorRelay<ContactLoadingState> contactLoadingState =
      BehaviorRelay.create(ContactLoadingState.UNINITIALIZED);
  /**
   * Moves to LOADING, then VALID or ERROR, on each token pushed to requestGetLoyaltyStatus.
   */
  protected final BehaviorRelay<ContactLoadingState> loyaltyLoadingState =
      BehaviorRelay.create(ContactLoadingState.UNINITIALIZED);
  /**
   * A pending reminder shared by the note and reminder screens. It is set by showReminderScreen
   * and closeReminderScreen(Reminder), and cleared when a note screen closes.
   */
  protected Reminder reminder = null;
  private final RetrofitQueue retrofitQueue;
  private final EmployeeManagement employeeManagement;
  protected final PermissionGatekeeper permissionGatekeeper;
  private final BillHistoryFlow billHistoryFlow;
  private final ManageCouponsAndRewardsFlow manageCouponFlow;
  protected final AddCardOnFileFlow addCardOnFileFlow;
  protected final MergeCustomersWorkflow mergeCustomersFlow;
  private final ClientInvoiceServiceHelper invoiceService;
  private final AccountStatusSettings accountStatusSettings;
  private final OnboardingDiverter onboardingDiverter;
  protected final ViewCustomerConfiguration viewCustomerConfiguration;
  protected final InvoicesCustomerLoader invoicesCustomerLoader;
  protected final MaybeX2SellerScreenRunner x2SellerScreenRunner;
  private final AppointmentLinkingHandler appointmentLinkingHandler;
  private final PosContainer mainContainer;
  protected final UpdateCustomerFlow updateCustomerFlow;
  private final AdjustPointsFlow adjustPointsFlow;
  protected final LoyaltySettings loyaltySettings;
  protected final ProfileAttachmentsVisibility profileAttachmentsVisibility;
  protected final ChooseCustomerFlow chooseCustomerFlow;
  /**
   * The scope key, assigned in onEnterScope. Every method that builds a screen or reads the path
   * type needs the scope to have been entered first.
   */
  protected CrmScope crmPath;

  /**
   * Only stores its dependencies. No subscription or registration happens until onEnterScope.
   */
  protected AbstractCrmScopeRunner(RolodexServiceHelper rolodex,
      LoyaltyServiceHelper loyalty,
      Features features,
      Analytics analytics,
      Flow flow,
      Res res,
      PhoneNumberHelper phoneHelper,
      RetrofitQueue retrofitQueue,
      EmployeeManagement employeeManagement,
      PermissionGatekeeper permissionGatekeeper,
      BillHistoryFlow billHistoryFlow,
      ClientInvoiceServiceHelper invoiceService,
      ManageCouponsAndRewardsFlow manageCouponFlow,
      AddCardOnFileFlow addCardOnFileFlow,
      MergeCustomersWorkflow mergeCustomersFlow,
      AccountStatusSettings accountStatusSettings,
      OnboardingDiverter onboardingDiverter,
      ViewCustomerConfiguration viewCustomerConfiguration,
      InvoicesCustomerLoader invoicesCustomerLoader,
      MaybeX2SellerScreenRunner x2SellerScreenRunner,
      AppointmentLinkingHandler appointmentLinkingHandler,
      PosContainer mainContainer,
      UpdateCustomerFlow updateCustomerFlow,
      AdjustPointsFlow adjustPointsFlow,
      LoyaltySettings loyaltySettings,
      ProfileAttachmentsVisibility profileAttachmentsVisibility,
      CameraHelper cameraHelper,
      ChooseCustomerFlow chooseCustomerFlow) {
    this.rolodex = rolodex;
    this.loyalty = loyalty;
    this.features = features;
    this.analytics = analytics;
    this.flow = flow;
    this.res = res;
    this.phoneHelper = phoneHelper;
    this.retrofitQueue = retrofitQueue;
    this.employeeManagement = employeeManagement;
    this.permissionGatekeeper = permissionGatekeeper;
    this.billHistoryFlow = billHistoryFlow;
    this.manageCouponFlow = manageCouponFlow;
    this.addCardOnFileFlow = addCardOnFileFlow;
    this.mergeCustomersFlow = mergeCustomersFlow;
    this.invoiceService = invoiceService;
    this.accountStatusSettings = accountStatusSettings;
    this.onboardingDiverter = onboardingDiverter;
    this.viewCustomerConfiguration = viewCustomerConfiguration;
    this.invoicesCustomerLoader = invoicesCustomerLoader;
    this.x2SellerScreenRunner = x2SellerScreenRunner;
    this.appointmentLinkingHandler = appointmentLinkingHandler;
    this.mainContainer = mainContainer;
    this.updateCustomerFlow = updateCustomerFlow;
    this.adjustPointsFlow = adjustPointsFlow;
    this.loyaltySettings = loyaltySettings;
    this.profileAttachmentsVisibility = profileAttachmentsVisibility;
    this.cameraHelper = cameraHelper;
    this.chooseCustomerFlow = chooseCustomerFlow;
  }

  @Override
  public void onEnterScope(MortarScope scope) {
    // The scope's key must be a CrmScope, or this cast fails.
    crmPath = (CrmScope) RegisterTreeKey.get(scope);

    holdsCustomer = crmPath.holdsCustomer;
    holdsCoupons = crmPath.holdsCoupons;

    // The loader is registered as a scope service, and the four flows below as bundlers, so they
    // receive the scope's enter, load and save callbacks.
    scope.register(this.invoicesCustomerLoader);
    BundleService.getBundleService(scope).register(addCardOnFileFlow);
    BundleService.getBundleService(scope).register(billHistoryFlow);
    BundleService.getBundleService(scope).register(manageCouponFlow);
    BundleService.getBundleService(scope).register(adjustPointsFlow);

    // Tells the X2 seller screen that customer saving has begun. cancelAddCardOnFile later pairs
    // with it through cancelSaveCard.
    x2SellerScreenRunner.enteringSaveCustomer();

    // Contact fetch pipeline. switchMap drops any fetch still running when a new base contact
    // arrives, so only the newest token's response reaches contact. Subscribing marks LOADING.
    // Success stores the contact and marks VALID. Failure marks ERROR and leaves the previous
    // contact value untouched.
    MortarScopesRx1.unsubscribeOnExit(scope,
        baseContact
            .map(contact -> contact.contact_token)
            .switchMap(contactToken -> RxJavaInterop.toV1Single(getContactFromRolodex(contactToken)
                .doOnSubscribe(
                    disposable -> contactLoadingState.call(ContactLoadingState.LOADING)))
                .toObservable())
            .subscribe(failure -> failure.handle(
                response -> {
                  // setLoadedContact also updates holdsCustomer when it holds the same contact
                  // token.
                  setLoadedContact(response.contact);
                  // The contact is pushed before the state, so an observer reacting to VALID
                  // already sees the new contact.
                  contactLoadingState.call(ContactLoadingState.VALID);
                },
                failure1 -> contactLoadingState.call(ContactLoadingState.ERROR))
            ));

    // Forwards each base contact's token to the loyalty pipeline. Every base contact therefore
    // also triggers a loyalty fetch, running next to the contact fetch.
    MortarScopesRx1.unsubscribeOnExit(scope, baseContact
        .map(contact -> contact.contact_token)
        .subscribe(requestGetLoyaltyStatus));

    // Loyalty fetch pipeline, built like the contact one. doOnSubscribe sits on the inner
    // observable, so each new fetch marks LOADING again, and switchMap discards a response for a
    // token that has been replaced.
    MortarScopesRx1.unsubscribeOnExit(scope,
        requestGetLoyaltyStatus
            .switchMap(contactToken -> RxJavaInterop.toV1Single(
                loyalty.getLoyaltyStatusForContactToken(contactToken))
                .toObservable()
                .doOnSubscribe(
                    () -> loyaltyLoadingState.call(ContactLoadingState.LOADING)))
            .subscribe(failure -> failure.handle(
                response -> {
                  // The status is pushed before the VALID state, so getters called when VALID is
                  // seen read the new response.
                  loyaltyStatus.call(response);
                  // A failure sets ERROR but keeps the last loyaltyStatus value.
                  // contactLoadingState() ignores a loyalty error while the contact itself is
                  // valid.
                  loyaltyLoadingState.call(ContactLoadingState.VALID);
                },
                failure1 -> loyaltyLoadingState.call(ContactLoadingState.ERROR))));

    // Handles results from the update-customer flow opened by showUpdateCustomerV2, keeping only
    // the VIEW_CUSTOMER key with type EDIT. The edited contact replaces the loaded one without a
    // refetch, and the history is rolled back with the function the result carries.
    MortarScopes.disposeOnExit(scope, updateCustomerFlow.results()
        .filter(result -> result.getUpdateCustomerResultKey()
            == UpdateCustomerFlow.UpdateCustomerResultKey.VIEW_CUSTOMER)
        .filter(result -> result.getType() == UpdateCustomerFlow.Type.EDIT)
        .subscribe(result -> {
          // The result may carry no contact.
          if (result.getContact() != null) {
            // Updates the screen and any matching holdsCustomer from the edit result directly. No
            // server call is made.
            setLoadedContact(result.getContact());
          }

          //noinspection unchecked
          Flows.editHistory(flow, Direction.BACKWARD, result.getHistoryFunc());
        }));

      // Any result from the manage-coupons flow reloads the loyalty status by re-sending the last
      // contact token.
      MortarScopesRx1.unsubscribeOnExit(scope, manageCouponFlow.onResult().subscribe(x -> {
      requestGetLoyaltyStatus();
    }));

    // After a points adjustment, the loyalty status is reloaded and holdsCustomer is refreshed
    // with the latest loaded contact. withLatestFrom drops results that arrive before any contact
    // has loaded.
    MortarScopesRx1.unsubscribeOnExit(scope, adjustPointsFlow.onResult()
          .withLatestFrom(contact, (unit, contact) -> contact)
          .subscribe(contact -> {
        requestGetLoyaltyStatus();
        updateMaybeHoldsCustomers(contact);
      }));

    // The merged contact becomes the new base contact, which starts both the contact fetch and the
    // loyalty fetch. The LATEST strategy keeps only the newest result if the subscriber falls
    // behind.
    MortarScopesRx1.unsubscribeOnExit(scope,
        RxJavaInteropExtensionsKt.toV1Observable(mergeCustomersFlow.onResult(),
            BackpressureStrategy.LATEST).subscribe(this::setBaseContact));

    // Cancelling the add-card flow reaches cancelAddCardOnFile, which subclasses may override.
    MortarScopesRx1.unsubscribeOnExit(scope,
          addCardOnFileFlow.onCancel().subscribe(x -> cancelAddCardOnFile()));

    // Sets the page size for the first request of the customer invoice list.
    invoicesCustomerLoader.setDefaultPageSize(
        CustomerInvoiceCoordinator.INVOICES_FIRST_PAGE_SIZE);
    // distinctUntilChanged stops a repeated id from refetching, and switchMap cancels the fetch
    // for an id that has been replaced. Example: setCurrentInvoiceId("A") starts a fetch;
    // clearCurrentInvoice() then emits "", which cancels it and pushes an empty Optional to
    // currentInvoice.
    MortarScopesRx1.unsubscribeOnExit(scope, currentInvoiceId
        .distinctUntilChanged()
        .<Optional<InvoiceDisplayDetails>>switchMap(invoiceId -> {
          // An empty id is the clear signal set by clearCurrentInvoice.
          if (invoiceId.isEmpty()) {
            return Observable.just(Optional.empty());
          }

          return invoiceService.get(invoiceId)
              .map(r -> Optional.ofNullable(r.invoice))
              .onErrorReturn(e -> {
                // Only a RetrofitError turns into an empty Optional. Any other error is rethrown
                // wrapped, so it surfaces instead of being hidden as "no invoice".
                if (!(e instanceof RetrofitError)) {
                  throw new OnErrorNotImplementedException(e);
                }

                return Optional.empty();
              });
        })
        .subscribe(currentInvoice));

    // Receives the chooser results started by showChooseContactForTransfer. Each TRANSFER_LOYALTY
    // result is paired with the currently loaded contact, which acts as the transfer source.
    MortarScopesRx1.unsubscribeOnExit(scope, chooseCustomerFlow.getResults()
        .filter(result -> result.getChooseCustomerResultKey()
            == ChooseCustomerFlow.ChooseCustomerResultKey.TRANSFER_LOYALTY)
        .withLatestFrom(contact, RxTuples.toPair())
        .subscribe(pair -> {
          ChooseCustomerFlow.Result result = pair.getFirst();
          // Other result types, such as a cancelled choice, are ignored here.
          if (result instanceof ChooseCustomerFlow.Result.ContactChosen) {
            showTransferLoyaltyAccount(pair.getSecond(),
                ((ChooseCustomerFlow.Result.ContactChosen) result).getContact());
          }
        }));
  }

  @Override
  public void onExitScope() {
    // Cancels the unlink and redeem subscriptions held in fields. The relay pipelines are released
    // by the exit hooks registered in onEnterScope.
    unlinkInstrumentSubscription.unsubscribe();
    redeemRewardTierRpcSubscription.unsubscribe();
  }

  @Override
  public void onLoad(Bundle savedInstanceState) {

  }

  @Override
  public void onSave(Bundle outState) {

  }

  @Override
  public HoldsCoupons getHoldsCoupons() {
    return holdsCoupons;
  }

  /**
   * Pushing a contact here reloads both the contact and its loyalty status from the server.
   */
  protected void setBaseContact(Contact contact) {
    baseContact.call(contact);
  }

  protected void setLoadedContact(Contact contact) {
    // Shows the given contact at once, without a server call, and keeps holdsCustomer in step.
    this.contact.call(contact);
    updateMaybeHoldsCustomers(contact);
  }

  /**
   * Shows the contact immediately and reloads only the loyalty status. The reload re-sends the
   * last token held by requestGetLoyaltyStatus, not a token taken from this contact.
   */
  protected void setBaseAndLoadedContact(Contact contact) {
    setLoadedContact(contact);
    requestGetLoyaltyStatus();
  }

  protected void requestGetContact() {
    // Re-sends the current base contact to refetch it. Nothing in the pipeline filters duplicates,
    // so the same value still starts a fetch.
    baseContact.call(baseContact.getValue());
  }

  protected void requestGetLoyaltyStatus() {
    // Re-sends the last contact token, which starts a fresh loyalty fetch.
    requestGetLoyaltyStatus.call(requestGetLoyaltyStatus.getValue());
  }

  protected String contactToken() {
    // Reads the loaded contact, so a contact must have loaded before this is called.
    return contact.getValue().contact_token;
  }

  @Override
  public Observable<Contact> contactForViewCustomerScreen() {
    return contact.distinctUntilChanged();
  }

  @Override
  public Observable<ContactLoadingState> contactLoadingState() {
    // combineLatest emits as soon as all three inputs have a value. All three start with one, so
    // subscribers get LOADING at once. Examples: contact VALID, loyalty ERROR, not busy gives
    // VALID. Contact ERROR, loyalty VALID gives ERROR. Loyalty LOADING gives LOADING whatever the
    // contact state.
    return Observable
        .combineLatest(contactLoadingState.distinctUntilChanged(),
            loyaltyLoadingState.distinctUntilChanged(),
            busyWithRedeemRewardTierRpc.distinctUntilChanged(),
            Triple::new)
        .map(triple -> {
          ContactLoadingState contactState = triple.getFirst();
          ContactLoadingState loyaltyState = triple.getSecond();
          boolean busyWithRedeemRewardTierRpc = triple.getThird();

          // UNINITIALIZED counts as loading, so the screen shows progress before the first fetch
          // has even started.
          if (contactState == ContactLoadingState.UNINITIALIZED
              || contactState == ContactLoadingState.LOADING
              || loyaltyState == ContactLoadingState.UNINITIALIZED
              || loyaltyState == ContactLoadingState.LOADING
              || busyWithRedeemRewardTierRpc) {
            return ContactLoadingState.LOADING;
          }

          if (contactState == ContactLoadingState.VALID) {
            // A loyalty error is ignored as long as the contact is valid.
            return ContactLoadingState.VALID;
          }

          return ContactLoadingState.ERROR;
        })
        .distinctUntilChanged();
  }

  @Override
  public Observable<String> title() {
    // Merges both relays, so the name from the base contact shows before the fetch finishes and is
    // replaced by the loaded one. startWith("") gives subscribers an empty title first, and
    // distinctUntilChanged skips a repeat when both sources give the same name.
    return Observable.merge(baseContact, contact)
        .map(contact -> RolodexContactHelper.getFullName(contact, res))
        .distinctUntilChanged()
        .startWith("");
  }

  @Override
  public Observable<GetLoyaltyStatusForContactResponse> loyaltyStatus() {
    return loyaltyStatus.distinctUntilChanged();
  }

  @Override
  public Observable<ContactLoadingState> loyaltyLoadingState() {
    return loyaltyLoadingState.distinctUntilChanged();
  }

  /**
   * Calls {@link RolodexServiceHelper#getContact(String, boolean)}
   */
  private Single<StandardReceiver.SuccessOrFailure<GetContactResponse>> getContactFromRolodex(
      String contactToken) {
    // Asks the server for attachment data only when the attachments section will be shown.
    return rolodex.getContact(contactToken, showProfileAttachmentsSection());
  }

  /**
   * Returns whether this scope supports the profile attachments section. Together with
   * {@link ProfileAttachmentsVisibility} and camera availability it decides whether the section
   * is shown in the view customer screen.
   */
  abstract boolean scopeSupportsProfileAttachments();

  /**
   * Tells the X2 seller screen the card save was cancelled. In the X2_SAVE_CARD_POST_TRANSACTION
   * path type no back navigation is done.
   */
  protected void cancelAddCardOnFile() {
    x2SellerScreenRunner.cancelSaveCard();
    if (getPathType() != CrmScopeType.X2_SAVE_CARD_POST_TRANSACTION) {
      Flows.goBackFrom(flow, CustomerSaveCardScreen.class);
    }
  }

  private void updateMaybeHoldsCustomers(Contact contact) {
    // Writes the contact into holdsCustomer only when it already holds this same customer, so an
    // unrelated held customer is never replaced.
    if (isContactAddedToHoldsCustomer(contact)) {
      holdsCustomer.setCustomer(contact, null, null);
    }
  }

  protected boolean isContactAddedToHoldsCustomer(Contact contact) {
    // A contact without a token never matches.
    return holdsCustomer.hasCustomer()
        && contact.contact_token != null
        && contact.contact_token.equals(holdsCustomer.getCustomerId());
  }

  @Override
  public CrmScopeType getPathType() {
    return crmPath.type;
  }

  @Override
  public void showConfirmUnlinkInstrumentDialog(InstrumentSummary instrumentSummary) {
    // The instrument is stored before the dialog opens, because the dialog reads it back through
    // getInstrumentForUnlinkInstrumentDialog.
    instrumentForUnlinkInstrumentDialog = instrumentSummary;
    flow.set(new ConfirmRemoveCardDialogScreen(crmPath));
  }

  @Override
  public Contact getContactForUnlinkInstrumentDialog() {
    return contact.getValue();
  }

  @Override
  public InstrumentSummary getInstrumentForUnlinkInstrumentDialog() {
    return instrumentForUnlinkInstrumentDialog;
  }

  @Override
  public void unlinkInstrumentConfirmClicked() {
    // Replaces the confirmation dialog with the progress screen that performs the removal.
    Flows.goBackPastAndAdd(flow, new RemovingCardOnFileScreen(crmPath),
        ConfirmRemoveCardDialogScreen.class);
  }

  @Override
  public void successRemoveCardOnFile() {
    // Because the field is cleared at the end, a repeated call becomes a no-op and logs nothing
    // twice.
    if (instrumentForUnlinkInstrumentDialog == null) {
      // No instrument is pending removal.
      return;
    }

    // Refetches the contact, so its card list no longer shows the removed instrument.
    requestGetContact();

    analytics.logEvent(new CardOnFileActionEvent(
        RegisterActionName.CARD_ON_FILE_REMOVE_CARD,
        contactToken(),
        instrumentForUnlinkInstrumentDialog.instrument_token));
    instrumentForUnlinkInstrumentDialog = null;
  }

  @Override
  public String getContactTokenForUnlinkInstrumentDialog() {
    return contactToken();
  }

  @Override
  public String getInstrumentTokenForUnlinkInstrumentDialog() {
    // Requires a pending instrument. After successRemoveCardOnFile clears the field there is none
    // left to read.
    return instrumentForUnlinkInstrumentDialog.instrument_token;
  }

  @Override
  public void closeRemovingCardOnFileScreen() {
    Flows.goBackFrom(flow, RemovingCardOnFileScreen.class);
  }

  @Override
  public void showSaveCardToCustomerScreenV2() {
    Preconditions.checkState(contact != null);
    // When the account accepts cards, the add-card flow opens behind the CARD_ON_FILE permission
    // check. Otherwise the user may be diverted to onboarding, and if neither applies nothing
    // happens.
    if (accountStatusSettings.getOnboardingSettings().acceptsCards()) {
      // Cancels any unlink subscription still held before the add-card flow starts.
      unlinkInstrumentSubscription.unsubscribe();
      permissionGatekeeper.runWhenAccessGranted(Permission.CARD_ON_FILE, new PermissionGatekeeper.When() {
        @Override public void success() {
          addCardOnFileFlow.showFirstScreen(contact.getValue());
        }
      });
    } else if (onboardingDiverter.shouldDivertToOnboarding()) {
      onboardingDiverter.divertToOnboarding(OnboardingStarter.ActivationLaunchMode.PROMPT);
    }
  }
  
  @Override public boolean canStartNewSaleWithCustomerFromApplet() {
    return false;
  }

  @Override
  public void showCustomerActivityScreen() {
    // The activity list is reachable only with its feature enabled. Otherwise the state check
    // fails before any screen is pushed.
    Preconditions.checkState(
        features.isEnabled(Features.Feature.CUSTOMERS_ACTIVITY_LIST));

    flow.set(new CustomerActivityScreen(crmPath));
  }

  @Override
  public void closeAllAppointmentsScreen() {
    Flows.goBackFrom(flow, AllAppointmentsScreen.class);
  }

  @Override
  public Observable<List<CrmAppointmentsViewModel.CrmAppointmentsSectionViewModel.CrmAppointmentRowViewModel>> pastAppointments() {
    // Past appointments for the loaded contact. With BackpressureStrategy.ERROR, a consumer that
    // falls behind receives an error instead of silently dropped rows.
    return RxJavaInteropExtensionsKt.toV1Observable(viewCustomerConfiguration.getCrmAppointmentsDataRenderer()
        .getAllPastAppointmentData(contactToken()), BackpressureStrategy.ERROR);
  }

  @Override
  public Observable<List<CrmAppointmentsViewModel.CrmAppointmentsSectionViewModel.CrmAppointmentRowViewModel>> upcomingAppointments() {
    // Upcoming appointments for the loaded contact, converted with the same strict backpressure as
    // pastAppointments.
    return RxJavaInteropExtensionsKt.toV1Observable(viewCustomerConfiguration.getCrmAppointmentsDataRenderer()
        .getAllUpcomingAppointmentData(contactToken()), BackpressureStrategy.ERROR);
  }

  @Override
  public void showAppointmentDetail(String appointmentToken, Instant startTime) {
    // Hands the appointment to the linking handler and resets the main container's history,
    // leaving the CRM screens.
    appointmentLinkingHandler.handle(
        new AppointmentLinkingTarget.ViewAppointmentTarget(appointmentToken, startTime));
    mainContainer.resetHistory();
  }

  @Override
  public void showCreateAppointment() {
    // Pre-fills the new appointment with the loaded contact's token and display name, then resets
    // history the same way showAppointmentDetail does.
    appointmentLinkingHandler.handle(
        new AppointmentLinkingTarget.CreateAppointmentForCustomerTarget(
            contactToken(),
            contact.getValue().display_name));
    mainContainer.resetHistory();
  }

  @Override
  public void showCustomerInvoiceScreen() {
    // The invoice screen requires the CUSTOMER_INVOICE_LINKING feature, which
    // closeCustomerInvoiceScreen checks as well.
    Preconditions.checkState(features.isEnabled(Features.Feature.CUSTOMER_INVOICE_LINKING));

    flow.set(new CustomerInvoiceScreen(crmPath));
  }

  @Override
  public void closeCustomerInvoiceScreen() {
    Preconditions.checkState(features.isEnabled(Features.Feature.CUSTOMER_INVOICE_LINKING));
    Flows.goBackFrom(flow, CustomerInvoiceScreen.class);
  }

  @Override
  public void setCurrentInvoiceId(String id) {
    // Feeds the invoice pipeline set up in onEnterScope. An id equal to the last one is ignored
    // there.
    currentInvoiceId.call(id);
  }

  @Override
  public Observable<Optional<InvoiceDisplayDetails>> getCurrentInvoiceDisplayDetails() {
    // Returns the relay itself, so a new subscriber first gets the latest value, which starts as
    // an empty Optional.
    return currentInvoice;
  }

  @Override
  public void clearCurrentInvoice() {
    // The empty string is the clear signal the invoice pipeline maps to an empty Optional.
    currentInvoiceId.call("");
  }

  @Override
  public Observable<Rx1AbstractLoader.Results<String, InvoiceDisplayDetails>> invoiceResults() {
    return invoicesCustomerLoader.results();
  }

  @Override
  public Observable<Optional<Rx1AbstractLoader.Progress<String>>> loadingInvoices() {
    return invoicesCustomerLoader.progress();
  }

  @Override
  public void loadMoreInvoices(Integer limit) {
    // Asks the loader for another page. invoiceResults and loadingInvoices report the outcome.
    invoicesCustomerLoader.loadMore(limit);
  }

  @Override
  public Note getNoteForViewNoteScreen() {
    return noteForViewNoteScreen;
  }

  @Override
  public void showViewNoteScreen(Note note) {
    // Stored before flow.set, because the view note screen reads it back through
    // getNoteForViewNoteScreen.
    noteForViewNoteScreen = note;
    flow.set(new ViewNoteScreen(crmPath));
  }

  @Override
  public void closeViewNoteScreen() {
    // Clears the stored note and any pending reminder before leaving, so a later note screen
    // starts without stale state.
    noteForViewNoteScreen = null;
    reminder = null;
    Flows.goBackFrom(flow, ViewNoteScreen.class);
  }

  @Override
  public void closeViewNoteScreen(Note updatedNote) {
    reminder = null;
    // A non-null note means the note was edited, and null means it was deleted. The deleted note's
    // token comes from noteForViewNoteScreen, so this must run before that field is cleared two
    // lines below.
    Contact updated = updatedNote != null
        ? RolodexContactHelper.withUpdatedNote(contact.getValue(), updatedNote)
        : RolodexContactHelper.withRemovedNote(contact.getValue(), noteForViewNoteScreen.note_token);
    noteForViewNoteScreen = null;
    Flows.goBackFrom(flow, ViewNoteScreen.class);
    // Applies the edit locally, after navigation, without refetching the contact.
    setLoadedContact(updated);
  }

  @Override
  public Contact getContactForAllNotesScreen() {
    return contact.getValue();
  }

  @Override
  public void showAllNotesScreen() {
    flow.set(new AllNotesScreen(crmPath));
  }

  @Override
  public void closeAllNotesScreen() {
    Flows.goBackFrom(flow, AllNotesScreen.class);
  }

  @Override
  public Contact getContactForCreateNoteScreen() {
    return contact.getValue();
  }

  @Override
  public void showCreateNoteScreen() {
    flow.set(new CreateNoteScreen(crmPath));
  }

  @Override
  public void closeCreateNoteScreen() {
    // Drops any reminder picked for a note that was never created.
    reminder = null;
    Flows.goBackFrom(flow, CreateNoteScreen.class);
  }

  @Override
  public void closeCreateNoteScreen(Contact updated) {
    reminder = null;
    Flows.goBackFrom(flow, CreateNoteScreen.class);
    // The contact returned by the create-note screen replaces the loaded one without a refetch.
    setLoadedContact(updated);
  }

  @Override
  public void showAllFrequentItemsScreen() {
    flow.set(new AllFrequentItemsScreen(crmPath));
  }

  @Override
  public void showAllPastAppointmentsScreen() {
    // The same screen class serves both past and upcoming lists. The Type argument picks which
    // appointment stream it shows.
    flow.set(new AllAppointmentsScreen(crmPath, AllAppointmentsScreen.Type.PAST));
  }

  @Override
  public void showAllUpcomingAppointmentsScreen() {
    flow.set(new AllAppointmentsScreen(crmPath, AllAppointmentsScreen.Type.UPCOMING));
  }

  @Override
  public void closeAllFrequentItemsScreen() {
    Flows.goBackFrom(flow, AllFrequentItemsScreen.class);
  }

  @Override
  public Contact getContactForAllFrequentItemsScreen() {
    return contact.getValue();
  }

  @Override
  public void showLoyaltySectionDropDown() {
    flow.set(new LoyaltySectionBottomDialogScreen(crmPath));
  }

  @Override
  public void viewExpiringPoints() {
    flow.set(new ExpiringPointsScreen(crmPath));
  }

  @Override
  public boolean canViewExpiringPoints() {
    // Both the feature and a configured expiration policy are required. expiringPointsScreenData
    // also checks the policy again.
    return features.isEnabled(Features.Feature.LOYALTY_EXPIRE_POINTS)
        && loyaltySettings.getExpirationPolicy() != null;
  }

  @Override
  public void showDeleteLoyaltyAccount() {
    flow.set(new DeleteLoyaltyAccountConfirmationScreen(crmPath));
  }

  @Override
  public void deleteLoyaltyAccount() {
    // Replaces the confirmation screen with the progress screen that performs the deletion.
    Flows.goBackPastAndAdd(flow, new DeletingLoyaltyAccountScreen(crmPath),
        DeleteLoyaltyAccountConfirmationScreen.class);
  }

  @Override
  public void cancelDeleteLoyaltyAccount() {
    Flows.goBackPast(flow, DeleteLoyaltyAccountConfirmationScreen.class);
  }

  @Override
  public String getLoyaltyAccountToken() {
    // Requires a loaded loyalty status that has an account. Otherwise the chained field reads
    // fail.
    return loyaltyStatus.getValue().loyalty_account.loyalty_account_token;
  }

  @Override
  public void onDeletingLoyaltyAccountSuccess() {
    // Reloads the loyalty status so the profile no longer shows the deleted account.
    requestGetLoyaltyStatus();
  }

  @Override
  public void closeDeletingLoyaltyAccountScreen() {
    Flows.goBackFrom(flow, DeletingLoyaltyAccountScreen.class);
  }

  @Override
  public String getDeleteLoyaltyAccountConfirmationText() {
    // The SMS-warning text is used when the LOYALTY_DELETE_WILL_SEND_SMS feature is on. Either
    // way, the phone_number placeholder is filled with the formatted loyalty phone, or "" when the
    // account has no phone mapping.
    return res
        .phrase(features.isEnabled(Features.Feature.LOYALTY_DELETE_WILL_SEND_SMS)
            ? R.string.crm_loyalty_delete_account_body_sms_warning
            : R.string.crm_loyalty_delete_account_body)
        .put("phone_number", getFormattedLoyaltyPhoneNumber())
        .format()
        .toString();
  }

  @Override
  public String getDeleteProfileConfirmationText() {
    // Picks the deletion text by the same LOYALTY_DELETE_WILL_SEND_SMS feature used for the
    // loyalty account text.
    return res.getString(
        features.isEnabled(Features.Feature.LOYALTY_DELETE_WILL_SEND_SMS)
            ? R.string.crm_confirm_customer_deletion_one_details_loyalty_sms
            : R.string.crm_confirm_customer_deletion_one_details);
  }

  @Override
  public void transferLoyaltyAccount() {
    // Replaces the customer chooser with the progress screen that performs the transfer.
    Flows.goBackPastAndAdd(flow, new TransferringLoyaltyAccountScreen(crmPath),
        ChooseCustomerScreen.class);
  }

  @Override
  public String getSourceLoyaltyAccountToken() {
    // The transfer source comes from the scope key, not from the loaded contact.
    return RolodexContactHelper.getLoyaltyTokenForContact(crmPath.maybeSourceContactToTransferFrom);
  }

  @Override
  public String transferLoyaltyTargetContactToken() {
    // The transfer target is the scope key's contact.
    return crmPath.contact.contact_token;
  }

  @Override
  public void showTransferLoyaltyAccount(Contact sourceContact, Contact targetContact) {
  }

  @Override
  public void closeTransferringLoyaltyAccountScreen(boolean success) {
    if (success) {
      // In add-customer-to-sale scopes the history is edited in place. The transfer screen,
      // customer card and chooser are popped from the top in that order. Example: in
      // ADD_CUSTOMER_TO_SALE_IN_SPLIT_TICKET one more ViewCustomerCardScreen is popped after them.
      if (CrmScopeTypeKt.inAddCustomerToSale(crmPath.type)) {
        Flows.editHistory(flow, Direction.REPLACE, builder -> {
          Histories.popLastScreen(builder, TransferringLoyaltyAccountScreen.class);
          Histories.popLastScreen(builder, ViewCustomerCardScreen.class);
          Histories.popLastScreen(builder, ChooseCustomerScreen.class);

          if (crmPath.type == CrmScopeType.ADD_CUSTOMER_TO_SALE_IN_SPLIT_TICKET
              || crmPath.type == CrmScopeType.VIEW_CUSTOMER_ADDED_TO_SALE_IN_SPLIT_TICKET) {
            Histories.popLastScreen(builder, ViewCustomerCardScreen.class);
          }

          return builder;
        });
      } else {
        // Outside add-to-sale scopes, the transfer screens are popped together.
        Flows.goBackPast(flow,
            TransferringLoyaltyAccountScreen.class,
            ViewCustomerCardScreen.class,
            ChooseCustomerScreen.class,
            ViewCustomerDetailScreen.class);
      }
    } else {
      // On failure only the progress screen closes, so the user returns to where the transfer
      // started.
      Flows.goBackFrom(flow, TransferringLoyaltyAccountScreen.class);
    }
  }

  @Override
  public void showChooseContactForTransfer() {
    // The TRANSFER_LOYALTY result key routes the chosen contact back to the subscription set up in
    // onEnterScope, which pairs it with the loaded contact as the source.
    flow.set(ChooseCustomerFlow.start(crmPath,
        ChooseCustomerFlow.ChooseCustomerResultKey.TRANSFER_LOYALTY,
        R.string.crm_loyalty_transfer_account_overflow,
        null,
        null,
        false, true));
  }

  @Override
  public boolean isForTransferringLoyalty() {
    // True when the scope key carries a source contact, which means the scope was opened to
    // receive a loyalty transfer.
    return crmPath.maybeSourceContactToTransferFrom != null;
  }

  @Override
  public void showSendLoyaltyStatusScreen() {
    flow.set(new ConfirmSendLoyaltyStatusDialogScreen(crmPath));
  }

  @Override
  public String getConfirmSendLoyaltyStatusCopy() {
    // Fills the phone placeholder with the formatted loyalty phone, or "" when there is no phone
    // mapping.
    String phoneNumber = getFormattedLoyaltyPhoneNumber();
    String confirmMessage = res.getString(R.string.crm_loyalty_program_section_send_status_body);
    return Phrase.from(confirmMessage).put("phone", phoneNumber).format().toString();
  }

  @Override
  public void confirmSendLoyaltyStatus() {
    // Only the first phone mapping is used. If the account has no phone mapping, nothing is
    // queued.
    for (LoyaltyAccountMapping mapping : loyaltyStatus.getValue().loyalty_account.mappings) {
      if (mapping.type == LoyaltyAccountMapping.Type.TYPE_PHONE) {

        SendBuyerLoyaltyStatusTask task = new SendBuyerLoyaltyStatusTask.Builder()
            .phoneToken(mapping.id)
            .employeeToken(employeeManagement.getCurrentEmployeeToken())
            .build();

        // The task is queued, not sent inline, so this method returns at once and the send happens
        // later.
        retrofitQueue.add(task);
        break;
      }
    }
  }

  @Override
  public void enterAdjustPointsFlow() {
    // The adjust-points flow opens with the current loyalty status only if UPDATE_LOYALTY access
    // is granted.
    permissionGatekeeper.runWhenAccessGranted(Permission.UPDATE_LOYALTY,
        new PermissionGatekeeper.When() {
          @Override public void success() {
            adjustPointsFlow.showFirstScreen(loyaltyStatus.getValue());
          }
        });
  }

  @Override
  public void showAddCouponScreen() {
    // A null message leaves getMessageForSendMessageScreen returning null.
    showAddCouponScreen(null);
  }

  @Override
  public void showAddCouponScreen(String sendMessageMessage) {
    sendMessageScreenMessage = sendMessageMessage;
    flow.set(new AddCouponScreen(crmPath));
  }

  @Override
  public void closeAddCouponScreen(Discount coupon) {
    Flows.goBackFrom(flow, AddCouponScreen.class);
  }

  @Override
  public void showManageCouponsAndRewardsScreen() {
    permissionGatekeeper.runWhenAccessGranted(Permission.UPDATE_LOYALTY,
        new PermissionGatekeeper.When() {
          @Override public void success() {
            // Opens the manage flow only once UPDATE_LOYALTY access is granted. Its results reload
            // the loyalty status through the subscription in onEnterScope.
            manageCouponFlow.showFirstScreen(loyaltyStatus.getValue());
          }
        });
  }

  @Override
  public void showAllCouponsAndRewardsScreen() {
    flow.set(new AllCouponsAndRewardsScreen(crmPath));
  }

  @Override
  public void closeAllCouponsAndRewardsScreen() {
    Flows.goBackFrom(flow, AllCouponsAndRewardsScreen.class);
  }

  @Override
  public String getConversationTokenForConversationScreen() {
    return tokenForConversationScreen;
  }

  @Override
  public void showConversationScreen(String conversationToken) {
    // Stored before the screen is pushed, so the screen can read it through
    // getConversationTokenForConversationScreen.
    tokenForConversationScreen = conversationToken;
    flow.set(new ConversationCardScreen(crmPath));
  }

  @Override
  public void closeConversationScreen() {
    tokenForConversationScreen = null;
    Flows.goBackFrom(flow, ConversationCardScreen.class);
  }

  @Override
  public String getMessageForSendMessageScreen() {
    return sendMessageScreenMessage;
  }

  @Override
  public void showSendMessageScreen() {
    flow.set(new SendMessageScreen(crmPath));
  }

  @Override
  public Contact getContactForSendMessageScreen() {
    return contact.getValue();
  }

  @Override
  public Reminder getReminder() {
    return reminder;
  }

  @Override
  public void showReminderScreen(Reminder reminder) {
    this.reminder = reminder;
    flow.set(new ReminderScreen(crmPath));
  }

  @Override
  public void closeReminderScreen() {
    Flows.goBackFrom(flow, ReminderScreen.class);
  }

  @Override
  public void closeReminderScreen(Reminder reminder) {
    // When a note is being viewed, it is rebuilt with the chosen reminder so the view note screen
    // shows the change. The reminder is also kept in the field for the create-note screen.
    if (noteForViewNoteScreen != null) {
      noteForViewNoteScreen =
          noteForViewNoteScreen.newBuilder()
              .reminder(reminder)
              .build();
    }
    this.reminder = reminder;
    Flows.goBackFrom(flow, ReminderScreen.class);
  }

  @Override
  public void showBillHistoryScreen(BillHistory billHistory) {
    billHistoryFlow.showFirstScreen(crmPath, false, billHistory);
  }

  @Override
  public void showBillHistoryScreen(String billServerToken, String billPaymentToken) {
    billHistoryFlow.showFirstScreen(crmPath, false, billServerToken, billPaymentToken);
  }


  @Override
  public void showUpdateLoyaltyPhoneScreen() {
    permissionGatekeeper.runWhenAccessGranted(Permission.UPDATE_LOYALTY,
        new PermissionGatekeeper.When() {
          @Override public void success() {
            // The phone screen opens only after UPDATE_LOYALTY access is granted.
            flow.set(new UpdateLoyaltyPhoneScreen(crmPath));
          }
        });
  }

  @Override
  public void closeUpdateLoyaltyPhoneScreen() {
    Flows.goBackFrom(flow, UpdateLoyaltyPhoneScreen.class);
    // Reloads the loyalty status after closing, so the profile shows the saved phone.
    requestGetLoyaltyStatus();
  }

  @Override
  public void saveLoyaltyPhone(String loyaltyPhoneNumber) {
    // Builds a phone mapping from the number as typed. Formatting is left to the server and to
    // getFormattedLoyaltyPhoneNumber.
    LoyaltyAccountMapping.Builder builder = new LoyaltyAccountMapping.Builder()
        .type(LoyaltyAccountMapping.Type.TYPE_PHONE)
        .raw_id(loyaltyPhoneNumber);

    // Without an account, a new account is created with this phone. Conflicts then come back in a
    // successful response, and the first conflicting contact opens the conflict dialog. With no
    // conflict, the screen closes. Either way the error flag is cleared, and only a call failure
    // sets it.
    if (!LoyaltyServiceHelper.hasLoyaltyAccount(loyaltyStatus.getValue())) {
      RxJavaInterop.toV1Single(loyalty.createLoyaltyAccount(builder.build(), contactToken()))
          .toObservable()
          .doOnSubscribe(() -> saveLoyaltyPhoneInProgress.call(true))
          .doOnTerminate(() -> saveLoyaltyPhoneInProgress.call(false))
          .subscribe(failure -> failure.handle(
              response -> {
                if (!response.conflicting_contacts.isEmpty()) {
                  conflictingLoyaltyContact = response.conflicting_contacts.get(0);
                  conflictingLoyaltyPhoneNumber = loyaltyPhoneNumber;
                  showUpdateLoyaltyPhoneConflictDialog(conflictingLoyaltyPhoneNumber,
                      conflictingLoyaltyContact);
                } else {
                  closeUpdateLoyaltyPhoneScreen();
                }
                updateLoyaltyPhoneError.call(false);
              },
              failure2 -> updateLoyaltyPhoneError.call(true)
          ));
    } else {
      GetLoyaltyStatusForContactResponse response = loyaltyStatus.getValue();
      // Updates the account's first mapping, whatever its type. The account must already have at
      // least one mapping.
      String mappingToken = response.loyalty_account.mappings.get(0).loyalty_account_mapping_token;

      // With an existing account the mapping is updated. Here conflicts arrive as a failure, read
      // from the failure's okay response.
      RxJavaInterop.toV1Single(loyalty.updateLoyaltyAccountMappings(mappingToken, builder.build()))
          .toObservable()
          .doOnSubscribe(() -> saveLoyaltyPhoneInProgress.call(true))
          .doOnTerminate(() -> saveLoyaltyPhoneInProgress.call(false))
          .subscribe(failure -> failure.handle(
              response1 -> {
                closeUpdateLoyaltyPhoneScreen();
                updateLoyaltyPhoneError.call(false);
              },
              failure2 -> {
                UpdateLoyaltyAccountMappingResponse errorResponse = failure.getOkayResponse();
                // A missing response, an empty conflict list, or a blank token on the first
                // conflict all count as a plain error and get no conflict dialog.
                if (errorResponse == null
                    || errorResponse.conflicting_contacts.isEmpty()
                    || Strings.isBlank(errorResponse.conflicting_contacts.get(0).contact_token)) {
                  updateLoyaltyPhoneError.call(true);
                } else {
                  conflictingLoyaltyContact = errorResponse.conflicting_contacts.get(0);
                  // The conflicting number is taken from the first error's raw value, not from the
                  // number typed.
                  conflictingLoyaltyPhoneNumber = errorResponse.errors.get(0).raw_value;
                  showUpdateLoyaltyPhoneConflictDialog(conflictingLoyaltyPhoneNumber,
                      conflictingLoyaltyContact);
                  updateLoyaltyPhoneError.call(false);
                }
              }
          ));
    }
  }

  @Override
  public Observable<Boolean> saveLoyaltyPhoneInProgress() {
    return saveLoyaltyPhoneInProgress.distinctUntilChanged();
  }

  @Override
  public Observable<Boolean> onUpdateLoyaltyError() {
    return updateLoyaltyPhoneError.distinctUntilChanged();
  }

  @Override
  public Observable<LoyaltyAccountMapping> getLoyaltyAccountMapping() {
    // Emits the account's first mapping, or the empty mapping when there is no account. Each new
    // loyalty status produces a new emission.
    return loyaltyStatus.map(r -> r.loyalty_account == null ? EMPTY_LOYALTY_ACCOUNT_MAPPING
        : r.loyalty_account.mappings.get(0));
  }

  @Override
  public void showUpdateLoyaltyPhoneConflictDialog(String loyaltyPhoneNumber, Contact conflict) {
    conflictingLoyaltyPhoneNumber = loyaltyPhoneNumber;
    conflictingLoyaltyContact = conflict;
    // Swaps the phone screen for the conflict dialog with REPLACE, so going back from the dialog
    // does not return to the phone entry.
    Flows.goBackPastAndAdd(flow, Direction.REPLACE,
        new UpdateLoyaltyPhoneConflictDialogScreen(crmPath),
        UpdateLoyaltyPhoneScreen.class);
  }

  @Override
  public void showLoyaltyMergeProposal() {
    // Starts a merge between the loaded contact and the conflicting one. Its result comes back
    // through the mergeCustomersFlow subscription, which makes it the new base contact.
    mergeCustomersFlow.showMergeProposalScreen(
        crmPath,
        contact.getValue(),
        conflictingLoyaltyContact,
        conflictingLoyaltyPhoneNumber);
  }

  @Override
  public void cancelUpdateLoyaltyPhoneConflictScreen() {
    // Removes both the phone screen and the conflict dialog, returning to the profile.
    Flows.goBackPast(flow,
        UpdateLoyaltyPhoneScreen.class,
        UpdateLoyaltyPhoneConflictDialogScreen.class);
  }

  @Override
  public String getConflictingPhoneNumber() {
    return conflictingLoyaltyPhoneNumber == null ? "" : conflictingLoyaltyPhoneNumber;
  }

  @Override
  public void rewardTierClicked(RewardTier rewardTier) {
    // Redeeming needs a coupon holder. Scopes without a cart do nothing here.
    if (holdsCoupons == null) {
      return;
    }

    // Closes the tier list first, so the profile shows the busy state while the redeem runs.
    Flows.goBackPast(flow, SeeAllRewardTiersScreen.class);

    // The flag is set before the old subscription is cancelled and the new call starts, so
    // contactLoadingState() stays LOADING across the switch.
    busyWithRedeemRewardTierRpc.call(true);
    redeemRewardTierRpcSubscription.unsubscribe();
    // Redeems using the phone token of the first loyalty status entry. A success goes to the
    // subclass's applyCouponToCartAndAddCustomer with the loaded contact and the new coupon.
    redeemRewardTierRpcSubscription = RxJavaInterop.toV1Single(
        loyalty.redeemPoints(rewardTier.coupon_definition_token,
            loyaltyStatus.getValue().loyalty_status.get(0).customer_identifier.phone_token,
            null))
        .toObservable()
        .subscribe(failure -> failure.handle(
            response -> applyCouponToCartAndAddCustomer(contact.getValue(), response.coupon),
            failure1 -> busyWithRedeemRewardTierRpc.call(false)));
  }

  /**
   * Removes the reward tier's coupon from the cart if it is still there.
   */
  @Override
  public void unredeemRewardTier(RewardTier rewardTier) {
    if (holdsCoupons == null) {
      return;
    }
    // Looks up the cart's coupons by the tier's coupon definition token. Only the first match is
    // removed, so one call undoes one redemption.
    List<com.squareup.checkout.Discount> matchingItems =
        holdsCoupons.getAllAddedCoupons(rewardTier.coupon_definition_token);
    if (!matchingItems.isEmpty()) {
      com.squareup.checkout.Discount toRemove = matchingItems.get(0);

      // Remove from cart
      holdsCoupons.removeCoupon(toRemove.getCouponToken(), true);
    }
  }

  /**
   * Scope-specific handling of a freshly redeemed coupon, such as adding it to the cart along with
   * the customer.
   */
  protected abstract void applyCouponToCartAndAddCustomer(Contact contact, Coupon coupon);

  @Override
  public boolean showProfileAttachmentsSection() {
    // All three conditions must hold: scope support, the visibility setting, and an available
    // camera or gallery. This also controls whether getContact requests attachment data.
    return scopeSupportsProfileAttachments() && profileAttachmentsVisibility.isEnabled()
        && cameraHelper.isCameraOrGalleryAvailable();
  }

  @Override
  public void showProfileAttachmentsScreen() {
    throw new UnsupportedOperationException();
  }

  @Override public void showUploadFileBottomSheet() {
    throw new UnsupportedOperationException();
  }

  @Override
  public void removeThisCustomer() {
    throw new UnsupportedOperationException();
  }

  @Override
  public boolean isCustomerAddedToSale(String contactToken) {
    throw new UnsupportedOperationException();
  }

  @Override public void newSaleWithCustomerFromApplet() {
    throw new UnsupportedOperationException();
  }

  @Override
  public boolean isViewCustomerReadOnly() {
    // Read-only comes straight from the scope key.
    return crmPath.readOnly;
  }

  @Override
  public void seeAllRewardTiersClicked() {
    flow.set(new SeeAllRewardTiersScreen(crmPath));
  }

  @Override
  public void cancelSeeAllRewardTiersScreen() {
    Flows.goBackFrom(flow, SeeAllRewardTiersScreen.class);
  }

  @Override
  public void showUpdateCustomerV2() {
    permissionGatekeeper.runWhenAccessGranted(Permission.MANAGE_CUSTOMERS,
        new PermissionGatekeeper.When() {
          @Override
          public void success() {
            // Opens the edit flow for the loaded contact with the VIEW_CUSTOMER key and EDIT type,
            // the exact pair the results subscription in onEnterScope filters on.
            flow.set(
                updateCustomerFlow.getFirstScreen(crmPath,
                    UpdateCustomerFlow.UpdateCustomerResultKey.VIEW_CUSTOMER,
                    UpdateCustomerFlow.Type.EDIT,
                    UpdateCustomerFlow.ContactValidationType.REQUIRE_AT_LEAST_ONE_FIELD,
                    crmPath.type,
                    contact.getValue()));
          }
        });
  }

  @Override public Observable<GetMetricsResponse> getInvoiceMetrics(Contact customer) {
    // Requests the three metrics from getMetricQueries for the given customer, which need not be
    // the loaded one.
    return invoiceService.getMetrics(customer.contact_token, getMetricQueries());
  }

  /**
   * Changes which contact the invoice loader pages through.
   */
  @Override public void setInvoiceLoaderToken(String contactToken) {
    invoicesCustomerLoader.setContactToken(contactToken);
  }

  /**
   * Builds a new list on each call with three queries: paid, outstanding and draft money.
   */
  @Override public List<GetMetricsRequest.MetricQuery> getMetricQueries() {
    List<GetMetricsRequest.MetricQuery> metricQueries = new ArrayList<>();
    metricQueries.add(new GetMetricsRequest.MetricQuery.Builder()
        .metric_type(MetricType.PAID_MONEY)
        .build());
    metricQueries.add(new GetMetricsRequest.MetricQuery.Builder()
        .metric_type(MetricType.OUTSTANDING_MONEY)
        .build());
    metricQueries.add(new GetMetricsRequest.MetricQuery.Builder()
        .metric_type(MetricType.DRAFT_MONEY)
        .build());
    return metricQueries;
  }

  @Override
  public Observable<ExpiringPointsScreen.ScreenData> expiringPointsScreenData() {
    // getLoyaltyAccountToken runs when this method is called, before any subscription. Subscribers
    // first get the loading data. A success with at least one deadline and a configured policy
    // shows the formatted policy. A success otherwise shows the empty message, and any failure
    // shows an error naming the plural points term.
    return RxJavaInterop.toV1Single(loyalty.getExpiringPoints(getLoyaltyAccountToken())).toObservable()
        .map(response -> {
          if (response instanceof StandardReceiver.SuccessOrFailure.HandleSuccess) {
            GetExpiringPointsStatusResponse expiringPointsResponse =
                ((StandardReceiver.SuccessOrFailure.HandleSuccess<GetExpiringPointsStatusResponse>) response)
                    .getResponse();
            ExpirationPolicy expirationPolicy = loyaltySettings.getExpirationPolicy();

            if (expiringPointsResponse.upcoming_deadlines.size() > 0
                && expirationPolicy != null) {
              return new ExpiringPointsScreen.ScreenData(
                  expiringPointsResponse.upcoming_deadlines,
                  RolodexProtoHelper.formatExpirationPolicy(
                      expirationPolicy,
                      loyaltySettings.pointsTerms().getPlural(),
                      res),
                  false,
                  null
              );
            } else {
              return new ExpiringPointsScreen.ScreenData(
                  expiringPointsResponse.upcoming_deadlines,
                  res.getString(R.string.crm_loyalty_program_section_view_expiring_points_empty),
                  false,
                  null);
            }
          } else {
            CharSequence errorMessage = res
                .phrase(R.string.crm_loyalty_program_section_view_expiring_points_error)
                .put("points_terminology", loyaltySettings.pointsTerms().getPlural())
                .format();
            return ExpiringPointsScreen.ScreenData.forError(errorMessage.toString());
          }
        })
        .startWith(ExpiringPointsScreen.ScreenData.forLoading());
  }

  @Override
  public void closeExpiringPointsScreen() {
    Flows.goBackFrom(flow, ExpiringPointsScreen.class);
  }

  /**
   * Formats the first phone mapping of the loaded account. It returns "" when there is no phone
   * mapping and requires the account to be present.
   */
  private String getFormattedLoyaltyPhoneNumber() {
    GetLoyaltyStatusForContactResponse loyaltyAccountStatus = loyaltyStatus.getValue();
    String loyaltyPhoneNumber = "";
    for (LoyaltyAccountMapping mapping : loyaltyAccountStatus.loyalty_account.mappings) {
      if (mapping.type == LoyaltyAccountMapping.Type.TYPE_PHONE) {
        loyaltyPhoneNumber = phoneHelper.format(mapping.raw_id);
        break;
      }
    }
    return loyaltyPhoneNumber;
  }
}
