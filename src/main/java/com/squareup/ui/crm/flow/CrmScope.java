package com.squareup.ui.crm.flow;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.checkout.HoldsCoupons;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.MaybePersistent;
import com.squareup.container.RegistersInScope;
import com.squareup.dagger.Components;
import com.squareup.invoices.ui.InvoiceDetailReadOnlyScreen;
import com.squareup.payment.BillPayment;
import com.squareup.payment.crm.HoldsCustomer;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.ui.activity.IssueReceiptScreen;
import com.squareup.ui.activity.IssueRefundScope;
import com.squareup.ui.activity.SelectGiftReceiptTenderScreen;
import com.squareup.ui.activity.SelectReceiptTenderScreen;
import com.squareup.ui.activity.SelectRefundTenderScreen;
import com.squareup.ui.crm.ChooseCustomerScope;
import com.squareup.ui.crm.cards.AddCouponScreen;
import com.squareup.ui.crm.cards.BillHistoryScreen;
import com.squareup.ui.crm.cards.ConversationCardScreen;
import com.squareup.ui.crm.cards.CustomerActivityScreen;
import com.squareup.ui.crm.cards.CustomerSaveCardScreen;
import com.squareup.ui.crm.cards.DippedCardSpinnerScreen;
import com.squareup.ui.crm.cards.MergingCustomersScreen;
import com.squareup.ui.crm.cards.ReminderScreen;
import com.squareup.ui.crm.cards.ReviewCustomerForMergingScreen;
import com.squareup.ui.crm.cards.SaveCardCustomerEmailScreen;
import com.squareup.ui.crm.cards.SaveCardSpinnerScreen;
import com.squareup.ui.crm.cards.SaveCardVerifyPostalCodeScreen;
import com.squareup.ui.crm.cards.SendMessageScreen;
import com.squareup.ui.crm.cards.TransferringLoyaltyAccountScreen;
import com.squareup.ui.crm.cards.UpdateLoyaltyPhoneScreen;
import com.squareup.ui.crm.cards.loyalty.AdjustPointsScreen;
import com.squareup.ui.crm.cards.loyalty.ViewLoyaltyBalanceScreen;
import com.squareup.ui.crm.cards.loyalty.VoidingCouponsScreen;
import com.squareup.ui.crm.edit.EditCustomerWorkflowRunner;
import com.squareup.ui.crm.v2.ChooseCustomer2ScreenV2;
import com.squareup.ui.crm.v2.ChooseCustomerToSaveScreenV2;
import com.squareup.ui.crm.v2.ViewCustomerCardScreen;
import com.squareup.ui.crm.v2.ViewCustomerDetailScreen;
import com.squareup.ui.crm.v2.profile.AllCouponsAndRewardsScreen;
import com.squareup.ui.crm.v2.profile.ManageCouponsAndRewardsScreen;
import com.squareup.ui.crm.cards.AllAppointmentsCoordinator;
import com.squareup.ui.crm.cards.AllFrequentItemsScreen;
import com.squareup.ui.crm.cards.AllNotesScreen;
import com.squareup.ui.crm.cards.ConfirmRemoveCardDialogScreen;
import com.squareup.ui.crm.cards.CreateNoteScreen;
import com.squareup.ui.crm.cards.DeletingLoyaltyAccountScreen;
import com.squareup.ui.crm.cards.RemovingCardOnFileScreen;
import com.squareup.ui.crm.cards.ViewNoteScreen;
import com.squareup.ui.crm.cards.loyalty.ConfirmSendLoyaltyStatusDialogScreen;
import com.squareup.ui.crm.v2.DeleteLoyaltyAccountConfirmationScreen;
import com.squareup.ui.crm.v2.DeleteSingleCustomerConfirmationScreen;
import com.squareup.ui.crm.v2.profile.ExpiringPointsScreen;
import com.squareup.ui.crm.v2.profile.LoyaltySectionBottomDialogScreen;
import com.squareup.ui.crm.v2.profile.SeeAllRewardTiersScreen;
import com.squareup.ui.crm.cards.CustomerInvoiceCoordinator;
import com.squareup.ui.crm.cards.UpdateLoyaltyPhoneConflictDialogScreen;
import com.squareup.ui.WithComponent;
import com.squareup.ui.main.CrmScopeApiCardOnFileParentComponent;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.util.ProtoParcels;

import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;
import shadow.mortar.bundler.BundleService;
import shadow.mortar.bundler.Bundler;

/**
 * The scope of the customer (CRM) screens, opened under the key it was opened from. Its
 * {@link #type} says where that was (see {@link CrmScopeType}), and so where its screens lead; its
 * component's {@link BaseRunner} runs the screens. The sale's customer and coupon holders and the
 * bill payment are the live objects of the sale the scope was opened for: they are not written to
 * the parcel, so a scope restored after the process died has none, and is not kept.
 */
@WithComponent.FromFactory(CrmScope.ComponentFactory.class)
public class CrmScope extends RegisterTreeKey implements RegistersInScope, MaybePersistent {
  public static final Parcelable.Creator<CrmScope> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(parcel -> {
        RegisterTreeKey parentKey = parcel.readParcelable(CrmScope.class.getClassLoader());
        CrmScopeType type = CrmScopeType.valueOf(parcel.readString());
        Contact contact = ProtoParcels.readProtoMessage(parcel, Contact.class);
        Contact sourceContact = ProtoParcels.readProtoMessage(parcel, Contact.class);
        boolean readOnly = parcel.readInt() != 0;
        return new CrmScope(parentKey, type, contact, sourceContact, readOnly, null, null, null);
      });

  private final RegisterTreeKey parentKey;
  public final CrmScopeType type;
  /** The customer the scope shows, or null when it starts by choosing one. */
  public final Contact contact;
  /** The customer whose loyalty account moves to {@link #contact}, or null. */
  public final Contact maybeSourceContactToTransferFrom;
  public final boolean readOnly;
  public final HoldsCustomer holdsCustomer;
  public final HoldsCoupons holdsCoupons;
  public final BillPayment billPayment;

  public CrmScope(RegisterTreeKey parentKey, CrmScopeType type, Contact contact,
      Contact maybeSourceContactToTransferFrom, boolean readOnly, HoldsCustomer holdsCustomer,
      HoldsCoupons holdsCoupons, BillPayment billPayment) {
    this.parentKey = parentKey;
    this.type = type;
    this.contact = contact;
    this.maybeSourceContactToTransferFrom = maybeSourceContactToTransferFrom;
    this.readOnly = readOnly;
    this.holdsCustomer = holdsCustomer;
    this.holdsCoupons = holdsCoupons;
    this.billPayment = billPayment;
  }

  @Override public RegisterTreeKey getParentKey() {
    return parentKey;
  }

  /**
   * Registers the runner of the scope's component with the scope's bundle service, so that it
   * lives as long as the scope and saves its state with it.
   */
  @Override public void register(MortarScope scope) {
    BundleService.getBundleService(scope)
        .register(Components.component(scope, BaseComponent.class).baseRunner());
  }

  /**
   * The customer screen the receipt opens after a sale: choosing the customer to add to it, or,
   * when the sale has one, that customer's card.
   */
  public static ContainerTreeKey firstPostTransactionCrmScreen(RegisterTreeKey buyerPath,
      com.squareup.payment.PaymentReceipt receipt) {
    com.squareup.payment.Payment payment = receipt.getPayment();
    Contact contact = payment.hasCustomer() ? payment.getCustomerContact() : null;
    CrmScopeType type = contact == null ? CrmScopeType.ADD_CUSTOMER_TO_SALE_POST_TRANSACTION
        : CrmScopeType.VIEW_CUSTOMER_ADDED_TO_SALE_POST_TRANSACTION;
    CrmScope scope = new CrmScope(buyerPath, type, contact, null, false, payment, null, null);
    return contact == null ? new com.squareup.ui.crm.v2.ChooseCustomer2ScreenV2(scope)
        : new ViewCustomerCardScreen(scope);
  }

  /** The screen the receipt opens to save the sale's card on file: choosing its customer first. */
  public static ContainerTreeKey firstPostTransactionAddCardScreen(RegisterTreeKey buyerPath,
      com.squareup.payment.Payment payment, BillPayment billPayment) {
    Contact contact = payment.hasCustomer() ? payment.getCustomerContact() : null;
    return new com.squareup.ui.crm.v2.ChooseCustomer2ScreenV2(new CrmScope(buyerPath,
        CrmScopeType.SAVE_CARD_POST_TRANSACTION, contact, null, false, payment, null,
        billPayment));
  }

  /**
   * The card of {@code contact} opened to move the loyalty account of {@code sourceContact} to
   * it, in a new scope under {@code parentScope} that keeps the sale's holders.
   */
  public static ContainerTreeKey newTransferLoyaltyCustomerCard(CrmScope parentScope,
      CrmScopeType type, Contact contact, Contact sourceContact) {
    return new ViewCustomerCardScreen(new CrmScope(parentScope, type, contact, sourceContact,
        parentScope.readOnly, parentScope.holdsCustomer, parentScope.holdsCoupons,
        parentScope.billPayment));
  }

  @Override public boolean isPersistent() {
    return false;
  }

  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    super.doWriteToParcel(dest, flags);
    dest.writeParcelable(parentKey, flags);
    dest.writeString(type.name());
    ProtoParcels.writeProtoMessage(dest, contact);
    ProtoParcels.writeProtoMessage(dest, maybeSourceContactToTransferFrom);
    dest.writeInt(readOnly ? 1 : 0);
  }

  /**
   * Makes the component of the scope: a scope opened for a sale (it holds the sale's customer) gets
   * the sale's component that shows the customer added to it or adds one; any other, the one an API
   * request to save a card on file opens.
   */
  public static class ComponentFactory implements WithComponent.Factory {
    @Override public Object create(MortarScope parentScope, ContainerTreeKey key) {
      CrmScope crmScope = (CrmScope) key;
      if (crmScope.holdsCustomer == null) {
        return Components.component(parentScope, CrmScopeApiCardOnFileParentComponent.class)
            .apiCrmScope(new ApiCardOnFileBootstrapModule());
      }
      ParentOrderEntryComponent sale =
          Components.component(parentScope, ParentOrderEntryComponent.class);
      switch (crmScope.type) {
        case VIEW_CUSTOMER_ADDED_TO_SALE_IN_SPLIT_TICKET:
        case VIEW_CUSTOMER_ADDED_TO_SALE_IN_TRANSACTION:
        case VIEW_CUSTOMER_ADDED_TO_SALE_POST_TRANSACTION:
        case X2_VIEW_CUSTOMER_ADDED_TO_SALE_POST_TRANSACTION:
          return sale.viewCustomerAddedToSale(new BaseViewCustomerProfileWithRefundHelperModule());
        default:
          return sale.addCustomerToSaleTicket(new AddInTransModule());
      }
    }
  }

  /** Runs the screens of a CRM scope while the scope lives, and saves its state with the scope. */
  public static abstract class BaseRunner implements Scoped, Bundler {
    @Override public String getMortarBundleKey() {
      return getClass().getName();
    }

    @Override public void onEnterScope(MortarScope scope) {
    }

    @Override public void onExitScope() {
    }

    @Override public void onLoad(Bundle savedInstanceState) {
    }

    @Override public void onSave(Bundle outState) {
    }
  }

  /** The component of every CRM scope. */
  public interface BaseComponent {
    BaseRunner baseRunner();
  }

  /** What the dialogs of a customer's profile get from the scope's component. */
  public interface SharedCustomerProfileComponent {
    UpdateLoyaltyPhoneConflictDialogScreen.Component updateLoyaltyConflictScreen();

    ChooseCustomerScope.Component chooseCustomerScope();

    CreateNoteScreen.Component createNoteScreen();

    AllNotesScreen.Component allNotesScreen();

    ViewNoteScreen.Component viewNoteScreen();

    AllFrequentItemsScreen.Component frequentItemsScreen();

    ExpiringPointsScreen.Component expiringPointsScreen();

    ConfirmSendLoyaltyStatusDialogScreen.Component confirmSendLoyaltyStatusDialogScreen();

    DeleteLoyaltyAccountConfirmationScreen.Component deleteLoyaltyAccountScreen();

    DeletingLoyaltyAccountScreen.Component deletingLoyaltyAccountScreen();

    DeleteSingleCustomerConfirmationScreen.Component deleteSingleCustomerScreen();

    ConfirmRemoveCardDialogScreen.Component confirmRemoveCardDialogScreen();

    RemovingCardOnFileScreen.Component removingCardOnFileScreen();

    SeeAllRewardTiersScreen.Component seeAllRewardTiersScreen();

    LoyaltySectionBottomDialogScreen.Component loyaltySectionDropDownDialogScreen();
  }

  /** The component of a scope that shows a customer's profile. */
  public interface CustomerProfileComponent extends BaseComponent, SharedCustomerProfileComponent {
    CustomerInvoiceCoordinator customerInvoiceCoordinator();

    AllAppointmentsCoordinator.Factory allAppointmentsCoordinatorFactory();
  }

  /**
   * The screens of a profile opened in a sale. It has the dialogs of {@link
   * SharedCustomerProfileComponent} but the one that confirms removing a card on file.
   */
  public interface InTransactionProfileComponent extends BaseComponent {
    UpdateLoyaltyPhoneConflictDialogScreen.Component updateLoyaltyConflictScreen();

    ChooseCustomerScope.Component chooseCustomerScope();

    CreateNoteScreen.Component createNoteScreen();

    AllNotesScreen.Component allNotesScreen();

    ViewNoteScreen.Component viewNoteScreen();

    AllFrequentItemsScreen.Component frequentItemsScreen();

    ExpiringPointsScreen.Component expiringPointsScreen();

    ConfirmSendLoyaltyStatusDialogScreen.Component confirmSendLoyaltyStatusDialogScreen();

    DeleteLoyaltyAccountConfirmationScreen.Component deleteLoyaltyAccountScreen();

    DeletingLoyaltyAccountScreen.Component deletingLoyaltyAccountScreen();

    DeleteSingleCustomerConfirmationScreen.Component deleteSingleCustomerScreen();

    RemovingCardOnFileScreen.Component removingCardOnFileScreen();

    SeeAllRewardTiersScreen.Component seeAllRewardTiersScreen();

    LoyaltySectionBottomDialogScreen.Component loyaltySectionDropDownDialogScreen();

    CustomerInvoiceCoordinator customerInvoiceCoordinator();

    AllAppointmentsCoordinator.Factory allAppointmentsCoordinatorFactory();

    EditCustomerWorkflowRunner editCustomerWorkflowRunner();

    BillHistoryFlow billHistoryFlow();

    IssueRefundScope.Component issueRefundScopeComponent();

    ViewLoyaltyBalanceScreen.Component viewLoyaltyBalanceScreen();

    AdjustPointsScreen.Component adjustPointsScreen();

    CustomerActivityScreen.Component customerActivityScreen();

    ReminderScreen.Component reminderScreen();

    SendMessageScreen.Component sendMessageScreen();

    ConversationCardScreen.Component conversationCard();

    ViewCustomerDetailScreen.Component viewCustomerDetailScreen();

    ViewCustomerCardScreen.Component viewCustomerCardScreen();

    TransferringLoyaltyAccountScreen.Component transferringLoyaltyAccountScreen();

    ReviewCustomerForMergingScreen.Component reviewCustomerForMergingScreen();

    MergingCustomersScreen.Component mergingCustomersScreen();

    VoidingCouponsScreen.Component voidingCouponsScreen();

    AllCouponsAndRewardsScreen.Component allCouponsAndRewardsScreen();

    ManageCouponsAndRewardsScreen.Component manageCouponsAndRewardsScreen();

    UpdateLoyaltyPhoneScreen.Component updateLoyaltyPhoneScreen();

    AddCouponScreen.Component addCouponScreen();

    SelectReceiptTenderScreen.Component selectReceiptTenderScreen();

    SelectGiftReceiptTenderScreen.Component selectGiftReceiptTenderScreen();

    SelectRefundTenderScreen.Component selectRefundTenderScreen();

    IssueReceiptScreen.Component issueReceiptScreen();

    BillHistoryScreen.Component billHistoryScreen();
  }

  /** The steps of saving a card on file for the scope's customer. */
  public interface SaveCardComponent {
    CustomerSaveCardScreen.Component customerSaveCardScreen();

    SaveCardSpinnerScreen.Component saveCardSpinnerScreen();

    DippedCardSpinnerScreen.Component dippedCardSpinnerScreen();

    SaveCardCustomerEmailScreen.Component saveCardCustomerEmailScreen();

    SaveCardVerifyPostalCodeScreen.Component saveCardVerifyPostalCodeScreen();
  }

  /** The component of a scope that shows the customer already added to the sale. */
  public interface ViewInTransC extends InTransactionProfileComponent, SaveCardComponent {
    InvoiceDetailReadOnlyScreen.Component invoiceDetailReadOnlyScreen();

    UpdateCustomerScope.Component updateCustomerScope();
  }

  /** The component of a scope that chooses a customer to add to the sale, then shows it. */
  public interface AddInTransC extends InTransactionProfileComponent, SaveCardComponent {
    InvoiceDetailReadOnlyScreen.Component invoiceDetailReadOnlyScreen();

    UpdateCustomerScope.Component updateCustomerScope();

    ChooseCustomer2ScreenV2.Component chooseCustomer2ScreenV2();

    ChooseCustomerToSaveScreenV2.Component chooseCustomerToSaveCardScreenV2();
  }

  /** The component of the scope an API request to save a card on file opens. */
  public interface ApiCardOnFileBootstrapComponent extends BaseComponent, SaveCardComponent {
    ReaderSdkCrmRunner getReaderSdkCrmRunner();
  }

  /** Module of {@link AddInTransC}; its bindings come from the sale's scope. */
  @dagger.Module public static class AddInTransModule {
  }

  /** Module of {@link ViewInTransC}; its bindings come from the sale's scope. */
  @dagger.Module public static class BaseViewCustomerProfileWithRefundHelperModule {
  }

  /** Module of {@link ApiCardOnFileBootstrapComponent}; its bindings come from the API's scope. */
  @dagger.Module public static class ApiCardOnFileBootstrapModule {
  }

  /**
   * Extended by the component of a scope that adds a customer to the sale (the buyer flow's);
   * its subcomponents come with the CRM scopes that add or show that customer.
   */
  public interface ParentOrderEntryComponent {
    AddInTransC addCustomerToSaleTicket(AddInTransModule module);

    ViewInTransC viewCustomerAddedToSale(BaseViewCustomerProfileWithRefundHelperModule module);
  }
}
