/*
 * Runs the customer profile that is opened from a sale whose customer is already attached. It
 * extends the shared CRM scope runner, adds event and attachment loaders to the scope, and seeds
 * the profile with the contact from the scope's path on entry. Sale actions go through the
 * inherited holdsCustomer and holdsCoupons. Adding writes the shown contact as the sale's
 * customer. Removing clears it and returns to order entry. Applying a coupon adds the coupon and
 * then the customer. Attachments, file actions and customer deletion are not offered in this
 * scope.
 */
package com.squareup.ui.crm.flow;

import com.squareup.analytics.Analytics;
import com.squareup.appointmentsapi.AppointmentLinkingHandler;
import com.squareup.camerahelper.CameraHelper;
import com.squareup.container.Flows;
import com.squareup.crm.RolodexAttachmentLoader;
import com.squareup.crm.RolodexEventLoader;
import com.squareup.crm.RolodexServiceHelper;
import com.squareup.crm.viewcustomerconfiguration.api.ViewCustomerConfiguration;
import com.squareup.invoices.ClientInvoiceServiceHelper;
import com.squareup.invoices.InvoicesCustomerLoader;
import com.squareup.invoices.ui.InvoiceDetailReadOnlyScreen;
import com.squareup.loyalty.LoyaltyServiceHelper;
import com.squareup.onboarding.OnboardingDiverter;
import com.squareup.orderentry.OrderEntryAppletGateway;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.protos.client.coupons.Coupon;
import com.squareup.protos.client.dialogue.Conversation;
import com.squareup.protos.client.rolodex.Attachment;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.settings.server.LoyaltySettings;
import com.squareup.text.PhoneNumberHelper;
import com.squareup.ui.crm.ChooseCustomerFlow;
import com.squareup.ui.crm.ProfileAttachmentsVisibility;
import com.squareup.ui.crm.cards.CustomerActivityScreen;
import com.squareup.ui.crm.cards.SendMessageScreen;
import com.squareup.ui.crm.v2.ViewCustomerCardScreen;
import com.squareup.ui.crm.v2.flow.AdjustPointsFlow;
import com.squareup.ui.crm.v2.flow.ManageCouponsAndRewardsFlow;
import com.squareup.ui.main.PosContainer;
import com.squareup.updatecustomerapi.UpdateCustomerFlow;
import com.squareup.util.Preconditions;
import com.squareup.util.Res;
import com.squareup.x2.MaybeX2SellerScreenRunner;

import javax.inject.Inject;

import shadow.flow.Flow;
import shadow.mortar.MortarScope;

/**
 * Runs the profile of the customer already added to the sale: it shows the customer, can take the
 * customer off the sale again, and applies the customer's coupons to the sale.
 */
public final class ViewCustomerProfileRunner extends AbstractCrmScopeRunner {
  private final OrderEntryAppletGateway orderEntryAppletGateway;
  /**
   * Refreshed after a message is sent, so the profile's events take in the new conversation.
   */
  private final RolodexEventLoader eventLoader;
  private final RolodexAttachmentLoader attachmentLoader;

  @Inject public ViewCustomerProfileRunner(OrderEntryAppletGateway orderEntryAppletGateway,
      RolodexServiceHelper rolodex, LoyaltyServiceHelper loyalty, RolodexEventLoader eventLoader,
      RolodexAttachmentLoader attachmentLoader, Features features, Analytics analytics, Flow flow,
      Res res, PhoneNumberHelper phoneHelper, RetrofitQueue retrofitQueue,
      EmployeeManagement employeeManagement, PermissionGatekeeper permissionGatekeeper,
      MaybeX2SellerScreenRunner x2SellerScreenRunner, BillHistoryFlow billHistoryFlow,
      AddCardOnFileFlow addCardOnFileFlow, ManageCouponsAndRewardsFlow manageCouponFlow,
      MergeCustomersWorkflow mergeCustomersFlow, InvoicesCustomerLoader invoicesCustomerLoader,
      ViewCustomerConfiguration viewCustomerConfiguration,
      ClientInvoiceServiceHelper invoiceService, AccountStatusSettings accountStatusSettings,
      OnboardingDiverter onboardingDiverter, AppointmentLinkingHandler appointmentLinkingHandler,
      PosContainer mainContainer, UpdateCustomerFlow updateCustomerFlow,
      AdjustPointsFlow adjustPointsFlow, LoyaltySettings loyaltySettings,
      ProfileAttachmentsVisibility profileAttachmentsVisibility, CameraHelper cameraHelper,
      ChooseCustomerFlow chooseCustomerFlow) {
    // Every shared dependency goes to the base runner; only the gateway and the two loaders are
    // kept here.
    super(rolodex, loyalty, features, analytics, flow, res, phoneHelper, retrofitQueue,
        employeeManagement, permissionGatekeeper, billHistoryFlow, invoiceService,
        manageCouponFlow, addCardOnFileFlow, mergeCustomersFlow, accountStatusSettings,
        onboardingDiverter, viewCustomerConfiguration, invoicesCustomerLoader,
        x2SellerScreenRunner, appointmentLinkingHandler, mainContainer, updateCustomerFlow,
        adjustPointsFlow, loyaltySettings, profileAttachmentsVisibility, cameraHelper,
        chooseCustomerFlow);
    this.orderEntryAppletGateway = orderEntryAppletGateway;
    this.eventLoader = eventLoader;
    this.attachmentLoader = attachmentLoader;
  }

  /**
   * Reports that this scope offers no profile attachments. The attachment entry points below throw
   * to match.
   */
  @Override boolean scopeSupportsProfileAttachments() {
    return false;
  }

  /**
   * The base runner is set up first. Registering the loaders with the scope ties their lifetime to
   * it, and setBaseContact starts the profile from the contact carried by the scope's path.
   */
  @Override public void onEnterScope(MortarScope scope) {
    super.onEnterScope(scope);
    scope.register(eventLoader);
    scope.register(attachmentLoader);
    setBaseContact(crmPath.contact);
  }

  /**
   * The seller-facing display steps back in its customer flow as well, then the profile card is
   * popped.
   */
  @Override public void goBackFromViewCustomer() {
    x2SellerScreenRunner.goBackInCustomerFlow();
    Flows.goBackFrom(flow, ViewCustomerCardScreen.class);
  }

  @Override public void addThisCustomerToSale() {
    // The profile's current contact becomes the sale's customer, with the other two arguments
    // null, and the card is closed.
    holdsCustomer.setCustomer(contact.getValue(), null, null);
    Flows.closeCard(flow, ViewCustomerCardScreen.class);
  }

  /** Takes the customer off the sale, and back to the sale's order entry. */
  @Override public void removeThisCustomer() {
    // The steps run in this order: clear the sale's customer, dismiss the save-customer prompt on
    // the seller display, close the card, then switch to the order entry applet.
    holdsCustomer.setCustomer(null, null, null);
    x2SellerScreenRunner.dismissSaveCustomer();
    Flows.closeCard(flow, ViewCustomerCardScreen.class);
    orderEntryAppletGateway.activateApplet();
  }

  /**
   * Returns true only when the sale holds a customer and its id equals the token. For example,
   * token "abc" with held id "abc" gives true, while no held customer or a null token gives false.
   */
  @Override public boolean isCustomerAddedToSale(String contactToken) {
    return holdsCustomer.hasCustomer() && contactToken != null
        && contactToken.equals(holdsCustomer.getCustomerId());
  }

  /**
   * The coupon is applied to the sale first. Then addThisCustomerToSale adds the profile's current
   * contact and closes the card.
   */
  @Override protected void applyCouponToCartAndAddCustomer(Contact contact, Coupon coupon) {
    holdsCoupons.apply(coupon);
    addThisCustomerToSale();
  }

  @Override public void closeCustomerActivityScreen() {
    // This fails when the customer activity list feature is off, so the screen is expected only
    // with that feature on.
    Preconditions.checkState(features.isEnabled(Features.Feature.CUSTOMERS_ACTIVITY_LIST));
    Flows.goBackFrom(flow, CustomerActivityScreen.class);
  }

  @Override public void closeSendMessageScreen() {
    // Clears the message held for the send-message screen before going back.
    sendMessageScreenMessage = null;
    Flows.goBackFrom(flow, SendMessageScreen.class);
  }

  @Override public void closeSendMessageScreen(Conversation conversation) {
    // This overload also refreshes the events, so the profile reflects the conversation just sent.
    eventLoader.refresh();
    sendMessageScreenMessage = null;
    Flows.goBackFrom(flow, SendMessageScreen.class);
  }

  @Override public void showMergeContacts() {
    // The merge flow starts under this scope's path, with the contact now shown.
    mergeCustomersFlow.showFirstScreen(crmPath, contact.getValue());
  }

  @Override public void showInvoiceReadOnlyScreen(String token) {
    // This needs the invoice linking feature. The read-only invoice is parented to this scope's
    // path.
    Preconditions.checkState(features.isEnabled(Features.Feature.CUSTOMER_INVOICE_LINKING));
    flow.set(new InvoiceDetailReadOnlyScreen(token, crmPath));
  }

  /**
   * The profile in a sale offers no file actions, and no deletion of the customer: these entry
   * points throw if invoked.
   */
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
    // The profile switches to the contact that conflicts on loyalty, and a new profile card for it
    // is shown under the same path.
    setBaseContact(conflictingLoyaltyContact);
    flow.set(new ViewCustomerCardScreen(crmPath));
  }
}
