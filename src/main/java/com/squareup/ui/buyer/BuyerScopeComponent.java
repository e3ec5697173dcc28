/*
 * Dagger subcomponent for the buyer scope, built with BuyerFlowModule and extending
 * CrmScope.ParentOrderEntryComponent. Its methods hand out the components of the buyer flow's
 * screens, plus shared objects that BuyerScope uses while the scope lives. scopeRunner and
 * displayNameProvider are registered on the scope, and customLocale and changeHudToaster are used
 * when it exits. The nested ParentComponent is how the enclosing component exposes this
 * subcomponent and the BuyerFlowStarter.
 */
package com.squareup.ui.buyer;

import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.tenderpayment.ChangeHudToaster;
import com.squareup.ui.buyer.auth.AuthSpinnerScreen;
import com.squareup.ui.buyer.auth.EmvApprovedScreen;
import com.squareup.ui.buyer.coupon.PostAuthCouponScreen;
import com.squareup.ui.buyer.crm.EmailCollectionScreen;
import com.squareup.ui.buyer.emv.EmvScope;
import com.squareup.ui.buyer.emv.contactless.PayContactlessScreen;
import com.squareup.ui.buyer.error.PaymentErrorScreen;
import com.squareup.ui.buyer.invoice.InvoicePaidScreen;
import com.squareup.ui.buyer.loyalty.LoyaltyScreen;
import com.squareup.ui.buyer.partialauth.PartialAuthWarningScreen;
import com.squareup.ui.buyer.receiptlegacy.ReceiptScreenLegacy;
import com.squareup.ui.buyer.retry.RetryNonEmvTenderScreen;
import com.squareup.ui.buyer.signature.SignScreen;
import com.squareup.ui.buyer.ticketname.BuyerOrderTicketNameScreen;
import com.squareup.ui.crm.flow.CrmScope;
import com.squareup.ui.invoices.InvoiceSentSavedScreen;

import dagger.Subcomponent;

@Subcomponent(modules = BuyerFlowModule.class)
public interface BuyerScopeComponent extends CrmScope.ParentOrderEntryComponent {
  BuyerLocaleOverride customLocale();
  /**
   * Unlike the other child components, the EMV component needs an EmvScope.Module instance passed
   * in when it is created.
   */
  EmvScope.Component emvPath(EmvScope.Module module);
  ChangeHudToaster changeHudToaster();
  BuyerOrderTicketNameScreen.Component buyerOrderTickerName();
  AuthSpinnerScreen.Component authSpinner();
  EmvApprovedScreen.Component emvApproved();
  LoyaltyScreen.Component loyalty();
  PaymentErrorScreen.Component paymentError();
  RetryNonEmvTenderScreen.Component retryTender();
  SignScreen.Component sign();
  PartialAuthWarningScreen.Component partialAuthWarning();
  PostAuthCouponScreen.Component postAuthCoupon();
  EmailCollectionScreen.Component emailCollection();
  InvoicePaidScreen.Component invoicePaid();
  InvoiceSentSavedScreen.Component invoiceSentSaved();
  PayContactlessScreen.Component payContactless();
  PermissionGatekeeper permissionPasscodeGatekeeper();
  ReceiptScreenLegacy.PhoneComponent receiptPhone();
  ReceiptScreenLegacy.TabletComponent receiptTablet();

  /**
   * Exposes the {@link BuyerScopeComponent} and the {@link BuyerFlowStarter} from the parent.
   */
  interface ParentComponent {
    BuyerFlowStarter buyerFlowStarter();
    BuyerScopeComponent buyerFlowComponent();
  }

  DisplayNameProvider displayNameProvider();

  /**
   * BuyerScope.register hands this to MortarScope.register, so it must be Scoped and follows the
   * scope's enter and exit.
   */
  BuyerScopeRunner scopeRunner();
}
