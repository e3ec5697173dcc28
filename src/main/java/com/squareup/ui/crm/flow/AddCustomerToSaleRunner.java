/*
 * Runs a CRM scope where a customer is picked for a sale, an invoice, an appointment or a
 * post-transaction card save. Most screen actions branch on the scope's path type from
 * getPathType(). On scope entry it registers its loaders and subscribes to card-on-file and
 * create-customer results, and each subscription ends when the scope exits. The search term and
 * list scroll position are fields shared with the choose-customer screens, and only the search
 * term is written to the saved Bundle. A chosen or created customer is either handed to
 * holdsCustomer before going back, or made the base contact and shown on ViewCustomerCardScreen.
 */
package com.squareup.ui.crm.flow;

import android.os.Bundle;

import com.squareup.analytics.Analytics;
import com.squareup.analytics.RegisterActionName;
import com.squareup.analytics.event.v1.CardOnFileActionEvent;
import com.squareup.appointmentsapi.AppointmentLinkingHandler;
import com.squareup.camerahelper.CameraHelper;
import com.squareup.container.Flows;
import com.squareup.container.Histories;
import com.squareup.crm.RolodexContactLoader;
import com.squareup.crm.RolodexEventLoader;
import com.squareup.crm.RolodexRecentContactLoader;
import com.squareup.crm.RolodexServiceHelper;
import com.squareup.crm.util.RolodexContactHelper;
import com.squareup.crm.viewcustomerconfiguration.api.ViewCustomerConfiguration;
import com.squareup.datafetch.Rx1AbstractLoader;
import com.squareup.invoices.ClientInvoiceServiceHelper;
import com.squareup.invoices.InvoicesCustomerLoader;
import com.squareup.invoices.ui.InvoiceDetailReadOnlyScreen;
import com.squareup.loyalty.LoyaltyServiceHelper;
import com.squareup.onboarding.OnboardingDiverter;
import com.squareup.payment.BillPayment;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.permissions.Permission;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.protos.client.coupons.Coupon;
import com.squareup.protos.client.dialogue.Conversation;
import com.squareup.protos.client.invoice.InvoiceDisplayDetails;
import com.squareup.protos.client.rolodex.Attachment;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.settings.server.LoyaltySettings;
import com.squareup.text.PhoneNumberHelper;
import com.squareup.ui.crm.ChooseCustomerFlow;
import com.squareup.ui.crm.ProfileAttachmentsVisibility;
import com.squareup.ui.crm.cards.CustomerActivityScreen;
import com.squareup.ui.crm.cards.SendMessageScreen;
import com.squareup.ui.crm.cards.UpdateLoyaltyPhoneConflictDialogScreen;
import com.squareup.ui.crm.cards.UpdateLoyaltyPhoneScreen;
import com.squareup.ui.crm.v2.ChooseCustomer2ScreenV2;
import com.squareup.ui.crm.v2.ChooseCustomer3ScreenV2;
import com.squareup.ui.crm.v2.ChooseCustomerToSaveScreenV2;
import com.squareup.ui.crm.v2.ViewCustomerCardScreen;
import com.squareup.ui.crm.v2.flow.AdjustPointsFlow;
import com.squareup.ui.crm.v2.flow.ManageCouponsAndRewardsFlow;
import com.squareup.ui.main.PosContainer;
import com.squareup.updatecustomerapi.UpdateCustomerFlow;
import com.squareup.util.MortarScopesRx1;
import com.squareup.util.Objects;
import com.squareup.util.Optional;
import com.squareup.util.Preconditions;
import com.squareup.util.Res;
import com.squareup.x2.MaybeX2SellerScreenRunner;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;

import shadow.com.squareup.mortar.MortarScopes;
import shadow.flow.Direction;
import shadow.flow.Flow;
import shadow.mortar.MortarScope;

/**
 * Controls choosing a customer in the context of adding a customer to the current sale.
 */
@Deprecated
public final class AddCustomerToSaleRunner extends AbstractCrmScopeRunner implements ChooseCustomer2ScreenV2.Runner,
        ChooseCustomer3ScreenV2.Runner,
        ChooseCustomerToSaveScreenV2.Runner {

  /**
   * Registered on the scope in onEnterScope and handed to the search screen through
   * getContactLoaderForSearch.
   */
  private final RolodexContactLoader contactLoaderForSearch;
  /**
   * Receives each newly created customer through addContact in customerCreated.
   */
  private final RolodexRecentContactLoader recentContactLoader;
  /**
   * Refreshed in closeSendMessageScreen(Conversation) after a message has been sent.
   */
  private final RolodexEventLoader eventLoader;
  /**
   * Also passed to the superclass; kept here to dismiss or cancel the X2 save-customer prompt and
   * to check for the post-transaction monitor.
   */
  private final MaybeX2SellerScreenRunner x2SellerScreenRunner;

  /**
   * See {@link #getSearchTerm()} and {@link #getContactListScrollPosition()}.
   */
  private String searchTerm = null;
  /**
   * Not written to the Bundle in onSave, so a rebuilt runner starts again at 0.
   */
  private int contactListScrollPosition;
  /**
   * Set by showUpdateLoyaltyPhoneConflictDialog and read by showConflictingContact; it stays null
   * until that dialog has been requested.
   */
  private Contact conflictingLoyaltyContact = null;

  /**
   * Almost every dependency goes to the superclass; only the three loaders and the X2 runner are
   * also kept in fields here.
   */
  @Inject public AddCustomerToSaleRunner(RolodexContactLoader contactLoaderForSearch,
      RolodexRecentContactLoader recentContactLoader,
      RolodexServiceHelper rolodexServiceHelper,
      LoyaltyServiceHelper loyaltyServiceHelper,
      RolodexEventLoader eventLoader,
      Features features,
      Analytics analytics,
      Flow flow,
      Res res,
      PhoneNumberHelper phoneNumberHelper,
      RetrofitQueue queue,
      EmployeeManagement employeeManagement,
      PermissionGatekeeper permissionGatekeeper,
      AccountStatusSettings accountStatusSettings,
      OnboardingDiverter onboardingDiverter,
      MaybeX2SellerScreenRunner x2SellerScreenRunner,
      BillHistoryFlow billHistoryFlow,
      AddCardOnFileFlow addCardOnFileFlow,
      ManageCouponsAndRewardsFlow manageCouponsAndRewardsFlow,
      ViewCustomerConfiguration viewCustomerConfiguration,
      InvoicesCustomerLoader invoicesCustomerLoader,
      ClientInvoiceServiceHelper clientInvoiceServiceHelper,
      MergeCustomersWorkflow mergeCustomersFlow,
      AppointmentLinkingHandler appointmentLinkingHandler,
      PosContainer posContainer,
      UpdateCustomerFlow updateCustomerFlow,
      AdjustPointsFlow adjustPointsFlow,
      LoyaltySettings loyaltySettings,
      ProfileAttachmentsVisibility profileAttachmentsVisibility,
      CameraHelper cameraHelper,
      ChooseCustomerFlow chooseCustomerFlow) {
    super(rolodexServiceHelper,
        loyaltyServiceHelper,
        features,
        analytics,
        flow,
        res,
        phoneNumberHelper,
        queue,
        employeeManagement,
        permissionGatekeeper,
        billHistoryFlow,
        clientInvoiceServiceHelper,
        manageCouponsAndRewardsFlow,
        addCardOnFileFlow,
        mergeCustomersFlow,
        accountStatusSettings,
        onboardingDiverter,
        viewCustomerConfiguration,
        invoicesCustomerLoader,
        x2SellerScreenRunner,
        appointmentLinkingHandler,
        posContainer,
        updateCustomerFlow,
        adjustPointsFlow,
        loyaltySettings,
        profileAttachmentsVisibility,
        cameraHelper,
        chooseCustomerFlow);
    this.contactLoaderForSearch = contactLoaderForSearch;
    this.recentContactLoader = recentContactLoader;
    this.eventLoader = eventLoader;
    this.x2SellerScreenRunner = x2SellerScreenRunner;
  }

  /**
   * Returns false, so this scope reports that profile attachments are not supported; the
   * attachment methods below throw UnsupportedOperationException.
   */
  @Override
  boolean scopeSupportsProfileAttachments() {
    return false;
  }

  /**
   * Registering the loaders ties their lifecycle to the scope. The card-on-file handler is chosen
   * once per scope entry: the two save-card path types go to saveCardPostTransactionResult, and
   * every other type goes to addCardOnResult.
   */
  @Override public void onEnterScope(MortarScope scope) {
    super.onEnterScope(scope);
    scope.register(contactLoaderForSearch);
    scope.register(recentContactLoader);
    scope.register(eventLoader);

    Observable<AddCardOnFileFlowResult> cardFlowResult = addCardOnFileFlow.onResult();
    Action1<AddCardOnFileFlowResult> action;
    if (getPathType() == CrmScopeType.SAVE_CARD_POST_TRANSACTION
        || getPathType() == CrmScopeType.X2_SAVE_CARD_POST_TRANSACTION) {
      action = this::saveCardPostTransactionResult;
    } else {
      action = this::addCardOnResult;
    }

    // Ends the card-on-file subscription when the scope exits, so no result reaches this runner
    // after the scope is gone.
    MortarScopesRx1.unsubscribeOnExit(scope, cardFlowResult.subscribe(action));

    // Only results keyed ADD_TO_SALE and of type CREATE reach customerCreated. Results from other
    // update flows, such as edits, are ignored here.
    MortarScopes.disposeOnExit(scope,
        updateCustomerFlow.results()
            .filter(r -> r.getUpdateCustomerResultKey()
                == UpdateCustomerFlow.UpdateCustomerResultKey.ADD_TO_SALE)
            .filter(r -> r.getType() == UpdateCustomerFlow.Type.CREATE)
            .subscribe(this::customerCreated));

    // For a loyalty transfer, the contact carried on the path becomes the base contact as soon as
    // the scope is entered.
    if (isForTransferringLoyalty()) {
      setBaseContact(crmPath.contact);
    }
  }

  /**
   * A null Bundle means there is no earlier state, so searchTerm keeps its null default and
   * getSearchTerm reports an empty string.
   */
  @Override public void onLoad(Bundle savedInstanceState) {
    super.onLoad(savedInstanceState);
    if (savedInstanceState == null) {
      return;
    }

    searchTerm = savedInstanceState.getString("searchTerm");
  }

  /**
   * Only the search term is persisted; the scroll position and the conflicting loyalty contact are
   * not.
   */
  @Override public void onSave(Bundle outState) {
    super.onSave(outState);
    outState.putString("searchTerm", searchTerm);
  }

  /**
   * The callback's success branch runs only once MANAGE_CUSTOMERS access has been granted.
   */
  @Override public void showCreateCustomerScreen() {
    permissionGatekeeper.runWhenAccessGranted(Permission.MANAGE_CUSTOMERS,
        new PermissionGatekeeper.When() {
          @Override public void success() {
            switch (getPathType()) {
              case SAVE_CARD_POST_TRANSACTION:
              case X2_SAVE_CARD_POST_TRANSACTION:
                // Save-card paths skip the create form and start card on file with an empty
                // contact.
                addCardOnFileFlow.showFirstScreen(new Contact.Builder().build());
                break;
              default:
                // Invoice paths require a first name, last name and email, while other paths
                // accept a contact with at least one field. The current search term seeds the new
                // contact, with no group name.
                flow.set(updateCustomerFlow.getFirstScreen(crmPath,
                    UpdateCustomerFlow.UpdateCustomerResultKey.ADD_TO_SALE,
                    UpdateCustomerFlow.Type.CREATE,
                    CrmScopeTypeKt.isInvoicePath(crmPath.type)
                        ? UpdateCustomerFlow.ContactValidationType.REQUIRE_FIRST_LAST_EMAIL
                        : UpdateCustomerFlow.ContactValidationType.REQUIRE_AT_LEAST_ONE_FIELD,
                    crmPath.type,
                    // Prefill the new contact from the current search term.
                    RolodexContactHelper.newContactFromSearchTermOrGroup(searchTerm,
                        /* groupName */ null)));
                break;
            }
          }
        });
  }

  /**
   * Each path type backs out of its own chooser screen. Both invoice and appointment use
   * ChooseCustomer3ScreenV2, the sale paths use ChooseCustomer2ScreenV2, and SAVE_CARD uses
   * ChooseCustomerToSaveScreenV2. The X2 types only touch the seller runner and never edit local
   * history. Any unlisted type throws IllegalArgumentException.
   */
  @Override public void closeChooseCustomerScreen() {
    switch (getPathType()) {
      case ADD_CUSTOMER_TO_APPOINTMENT:
      case ADD_CUSTOMER_TO_INVOICE:
        x2SellerScreenRunner.dismissSaveCustomer();
        Flows.goBackFrom(flow, ChooseCustomer3ScreenV2.class);
        break;
      case ADD_CUSTOMER_TO_SALE_IN_TRANSACTION:
      case ADD_CUSTOMER_TO_SALE_IN_SPLIT_TICKET:
        x2SellerScreenRunner.dismissSaveCustomer();
        Flows.goBackFrom(flow, ChooseCustomer2ScreenV2.class);
        break;
      case ADD_CUSTOMER_TO_SALE_POST_TRANSACTION:
        x2SellerScreenRunner.dismissSaveCustomer();
        Flows.goBackFrom(flow, ChooseCustomer2ScreenV2.class);
        break;
      case X2_ADD_CUSTOMER_TO_SALE_POST_TRANSACTION:
        x2SellerScreenRunner.dismissSaveCustomer();
        break;
      case SAVE_CARD_POST_TRANSACTION:
        x2SellerScreenRunner.dismissSaveCustomer();
        Flows.goBackFrom(flow, ChooseCustomerToSaveScreenV2.class);
        break;
      case X2_SAVE_CARD_POST_TRANSACTION:
        x2SellerScreenRunner.cancelSaveCard();
        break;
      default:
        throw new IllegalArgumentException("Invalid path type");
    }
  }

  /**
   * Save-card paths continue into card on file with the picked contact. Appointment and invoice
   * paths attach the contact at once and pop the chooser. Every other path first shows the profile
   * card, and the customer is added later through addThisCustomerToSale.
   */
  @Override public void closeChooseCustomerScreen(Contact contact) {
    switch (getPathType()) {
      case SAVE_CARD_POST_TRANSACTION:
      case X2_SAVE_CARD_POST_TRANSACTION:
        addCardOnFileFlow.showFirstScreen(contact);
        break;
      case ADD_CUSTOMER_TO_APPOINTMENT:
      case ADD_CUSTOMER_TO_INVOICE:
        x2SellerScreenRunner.dismissSaveCustomer();
        holdsCustomer.setCustomer(contact, null, null);
        Flows.goBackFrom(flow, ChooseCustomer3ScreenV2.class);
        break;
      default:
        flow.set(new ViewCustomerCardScreen(crmPath));
        setBaseContact(contact);
        break;
    }
  }

  /**
   * With no contact in the result, the result's history function is simply applied going backward.
   */
  private void customerCreated(UpdateCustomerFlow.Result result) {
    if (result.getContact() == null) {
      Flows.editHistory(flow, Direction.BACKWARD, result.getHistoryFunc());
    } else if (CrmScopeTypeKt.isInvoicePath(getPathType())) {
      x2SellerScreenRunner.dismissSaveCustomer();
      holdsCustomer.setCustomer(result.getContact(), null, null);
      Flows.editHistory(flow, Direction.BACKWARD, result.getHistoryFunc(), builder -> {
        // Creating a customer for an invoice keeps the choose customer screen on the stack.
        if (getPathType() != CrmScopeType.CREATE_CUSTOMER_FOR_INVOICE) {
          Histories.popLastScreen(builder, ChooseCustomer3ScreenV2.class);
        }
        return builder;
      });
    } else {
      // On other paths the new contact becomes the base contact and joins the recent list. The
      // history is then replaced and the profile card pushed on top.
      setBaseContact(result.getContact());
      recentContactLoader.addContact(result.getContact());
      // Replace the history using the result's history function, then show the new customer.
      Flows.editHistory(flow, Direction.REPLACE, result.getHistoryFunc(), builder -> {
        builder.push(new ViewCustomerCardScreen(crmPath));
        return builder;
      });
    }
  }

  @Override public RolodexContactLoader getContactLoaderForSearch() {
    return contactLoaderForSearch;
  }

  /**
   * Only ADD_CUSTOMER_TO_INVOICE and the two save-card paths have a title here; any other path
   * type throws IllegalArgumentException.
   */
  @Override public String getChooseCustomerScreenTitle() {
    switch (getPathType()) {
      case ADD_CUSTOMER_TO_INVOICE:
        return res.getString(R.string.crm_add_customer_to_invoice_title);
      case SAVE_CARD_POST_TRANSACTION:
      case X2_SAVE_CARD_POST_TRANSACTION:
        return res.getString(R.string.crm_cardonfile_savecard_header);
      default:
        throw new IllegalArgumentException("Invalid path type");
    }
  }

  @Override public String getSearchTerm() {
    // Callers never receive null: the stored value is null until a term is set or restored, and
    // then an empty string is returned.
    return searchTerm != null ? searchTerm : "";
  }

  @Override public void setSearchTerm(String searchTerm) {
    this.searchTerm = searchTerm;
  }

  @Override public int getContactListScrollPosition() {
    return contactListScrollPosition;
  }

  @Override public void setContactListScrollPosition(int scrollPosition) {
    contactListScrollPosition = scrollPosition;
  }

  @Override public Observable<Rx1AbstractLoader.Results<String, InvoiceDisplayDetails>> invoiceResults() {
    // Invoice results, progress and paging are all delegated to invoicesCustomerLoader.
    return invoicesCustomerLoader.results();
  }

  @Override public Observable<Optional<Rx1AbstractLoader.Progress<String>>> loadingInvoices() {
    return invoicesCustomerLoader.progress();
  }

  @Override public void loadMoreInvoices(Integer cursor) {
    // The cursor is passed through unchanged to the loader.
    invoicesCustomerLoader.loadMore(cursor);
  }

  @Override public void goBackFromViewCustomer() {
    // The X2 seller display steps back before the local history pops ViewCustomerCardScreen.
    x2SellerScreenRunner.goBackInCustomerFlow();
    Flows.goBackFrom(flow, ViewCustomerCardScreen.class);
  }

  @Override public void addThisCustomerToSale() {
    // The loaded contact is set on holdsCustomer and the X2 prompt dismissed before the switch,
    // for every path type. Only the three local sale paths then close the profile card, the X2
    // post-transaction path leaves history alone, and other types throw.
    holdsCustomer.setCustomer(contact.getValue(), null, null);
    x2SellerScreenRunner.dismissSaveCustomer();

    switch (getPathType()) {
      case ADD_CUSTOMER_TO_SALE_IN_TRANSACTION:
      case ADD_CUSTOMER_TO_SALE_IN_SPLIT_TICKET:
      case ADD_CUSTOMER_TO_SALE_POST_TRANSACTION:
        Flows.closeCard(flow, ViewCustomerCardScreen.class);
        break;
      case X2_ADD_CUSTOMER_TO_SALE_POST_TRANSACTION:
        break;
      default:
        throw new IllegalArgumentException("Invalid path type");
    }
  }

  @Override public void closeCustomerActivityScreen() {
    // Fails with an exception unless the customers activity list feature is enabled.
    Preconditions.checkState(features.isEnabled(Features.Feature.CUSTOMERS_ACTIVITY_LIST));
    Flows.goBackFrom(flow, CustomerActivityScreen.class);
  }

  @Override public void closeSendMessageScreen() {
    // Clears the pending message so the next SendMessageScreen does not show it again.
    sendMessageScreenMessage = null;
    Flows.goBackFrom(flow, SendMessageScreen.class);
  }

  @Override public void closeSendMessageScreen(Conversation conversation) {
    // Also clears the pending message, as the cancel variant does.
    eventLoader.refresh();
    sendMessageScreenMessage = null;
    Flows.goBackFrom(flow, SendMessageScreen.class);
  }

  @Override public void showMergeContacts() {
    throw new UnsupportedOperationException();
  }

  @Override public void showInvoiceReadOnlyScreen(String token) {
    // Invalid unless invoice linking is enabled; the read-only invoice opens within the current
    // CRM path.
    Preconditions.checkState(features.isEnabled(Features.Feature.CUSTOMER_INVOICE_LINKING));

    flow.set(new InvoiceDetailReadOnlyScreen(token, crmPath));
  }

  @Override public void showOverflowBottomSheet(Contact contact, Attachment attachment) {
    throw new UnsupportedOperationException();
  }

  @Override public void showImagePreviewScreen(Contact contact, Attachment attachment) {
    throw new UnsupportedOperationException();
  }

  @Override public void showDeleteSingleCustomerScreen() {
    throw new UnsupportedOperationException();
  }

  @Override public void deleteSingleCustomer() {
    throw new UnsupportedOperationException();
  }

  @Override public void cancelDeleteSingleCustomer() {
    throw new UnsupportedOperationException();
  }

  @Override public void showConflictingContact() {
    // Switches the profile to the contact whose loyalty phone number conflicted, as stored by
    // showUpdateLoyaltyPhoneConflictDialog.
    setBaseContact(conflictingLoyaltyContact);
    flow.set(new ViewCustomerCardScreen(crmPath));
  }

  @Override public void showUpdateLoyaltyPhoneConflictDialog(String conflictingLoyaltyPhoneNumber,
      Contact conflictingLoyaltyContact) {
    // Both values are kept so that the dialog and showConflictingContact can use them later.
    this.conflictingLoyaltyPhoneNumber = conflictingLoyaltyPhoneNumber;
    this.conflictingLoyaltyContact = conflictingLoyaltyContact;

    // Goes back past the update-phone and profile screens, then adds the conflict dialog with a
    // REPLACE direction.
    Flows.goBackPastAndAdd(flow, Direction.REPLACE, new UpdateLoyaltyPhoneConflictDialogScreen(crmPath),
        UpdateLoyaltyPhoneScreen.class, ViewCustomerCardScreen.class);
  }

  @Override public boolean canShowCreateCustomerScreen() {
    return true;
  }

  /**
   * Get the tender token if we are saving a card post-transaction.
   */
  private String getTenderTokenForSaveCardPostTransaction() {
    // The bill's server id is used as the tender token when holdsCustomer is a BillPayment;
    // otherwise the event is logged with null.
    return holdsCustomer instanceof BillPayment
        ? ((BillPayment) holdsCustomer).getBillId().server_id
        : null;
  }

  // Card On File

  private void saveCardPostTransactionResult(AddCardOnFileFlowResult result) {
    // The card's contact becomes the sale's customer before the analytics event reads its contact
    // token and the card entry method.
    holdsCustomer.setCustomer(result.getContact(), null, null);
    String tenderToken = getTenderTokenForSaveCardPostTransaction();
    analytics.logEvent(new CardOnFileActionEvent(RegisterActionName.CARD_ON_FILE_ADD_CARD_POST_TRANSACTION,
        result.getContact().contact_token, tenderToken, result.getState().getEntryMethod()));

    // Inside the backward history edit, the save chooser is popped only when it is on top. On the
    // X2 save-card path the tender picture-in-picture scope is pushed back, but only while the
    // seller is on the post-transaction monitor.
    Flows.editHistory(flow, Direction.BACKWARD, result.getHistoryFunc(), builder -> {
      if (Objects.isInstance(builder.peek(), ChooseCustomerToSaveScreenV2.class)) {
        builder.pop();
      }

      if (getPathType() == CrmScopeType.X2_SAVE_CARD_POST_TRANSACTION
          && x2SellerScreenRunner.isOnPostTransactionMonitor()) {
        builder.push(x2SellerScreenRunner.pipTenderScope());
      }
      return builder;
    });
  }

  private void addCardOnResult(AddCardOnFileFlowResult result) {
    // Reloads the profile with the contact returned by card on file, then goes back using the
    // result's history function.
    setLoadedContact(result.getContact());
    Flows.editHistory(flow, Direction.BACKWARD, result.getHistoryFunc());
  }

  @Override protected void applyCouponToCartAndAddCustomer(Contact contact, Coupon coupon) {
    // The coupon is applied first and then addThisCustomerToSale runs, so this method follows that
    // method's path rules.
    holdsCoupons.apply(coupon);
    addThisCustomerToSale();
  }

  @Override
  public void showTransferLoyaltyAccount(Contact recipientContact, Contact senderContact) {
    // The new scope keeps the current path type; the factory takes the sender contact before the
    // recipient, which is the reverse of this method's parameter order.
    flow.set(CrmScope.newTransferLoyaltyCustomerCard(
        crmPath,
        crmPath.type,
        senderContact,
        recipientContact));
  }
}
