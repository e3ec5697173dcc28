/*
 * Declares the calls that tender, gift card, customer, card-on-file, order ticket and activity
 * search flows make on a screen runner, plus Observable streams that carry their results back. It
 * takes isHodor from MaybeSquareDevice and the Mortar scope hooks from Scoped. Most calls return a
 * boolean. NoOpForProd answers every call without side effects: each boolean method returns false,
 * each stream is Observable.never(), each void method is empty, getCustomerContact and
 * getStateForSaveCard return null, and pipTenderScope and firstPaymentDialog throw
 * IllegalAccessError. Code that may run with NoOpForProd bound has to tolerate all of these
 * answers.
 */
package com.squareup.x2;

import com.squareup.comms.protos.common.PostTransactionAction;
import com.squareup.comms.protos.common.TenderType;
import com.squareup.container.ContainerTreeKey;
import com.squareup.egiftcard.activation.ActivateEGiftCardState;
import com.squareup.payment.BillPayment;
import com.squareup.payment.tender.BaseTender;
import com.squareup.payment.tender.CashTender;
import com.squareup.payment.tender.InstrumentTender;
import com.squareup.payment.tender.OtherTender;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.common.Money;
import com.squareup.ui.crm.flow.AddCardOnFileFlowResult;
import com.squareup.ui.crm.flow.SaveCardSharedState;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.x2.customers.CustomerInfoWithState;
import com.squareup.x2.tender.X2OrderTicketNameResult;
import com.squareup.x2.ui.tender.PipTenderScreen;

import io.reactivex.Observable;

import kotlin.Unit;

import shadow.com.squareup.Card;
import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

public interface MaybeX2SellerScreenRunner extends Scoped, MaybeSquareDevice {
  /**
   * With the no-op, this stream never emits and isBranReady below answers false. Code that waits
   * here for a first value never moves on.
   */
  Observable<Boolean> branReady();

  boolean isBranReady();

  boolean isCardInsertedOnCartMonitor();

  boolean enteringSaveCardOnFile();

  boolean startProcessingDippedCardForCardOnFile();

  boolean cancelProcessingDippedCardForCardOnFile();

  boolean saveCustomerCardOnFile(Card standInCard, BillPayment payment);

  boolean savingCardOnFileCanceled(boolean voiding);

  boolean cancelSaveCard();

  /**
   * May return null, because the no-op does. Callers that dereference the result need a guard.
   */
  SaveCardSharedState getStateForSaveCard();

  Observable<AddCardOnFileFlowResult> onCardOnFileResult();

  boolean dismissSaveCustomer();

  boolean tenderFlowCanceled();

  boolean isOnTipMonitor();

  boolean enableContactlessField();

  boolean isOnPostTransactionMonitor();

  void tipMonitorOnSellerSkippingTip();

  boolean isOnSignatureMonitor();

  void continueConfirmation(PostTransactionAction action);

  boolean displayGiftCardBalance(Money balance, String type);

  /**
   * Marked deprecated, as are dismissGiftCardActivation, loadingGiftCard and configuringGiftCard.
   * The no-op returns false for all four.
   */
  @Deprecated
  boolean displayGiftCardActivation(Money amount);

  boolean displayEGiftCardActivation(ActivateEGiftCardState state);

  @Deprecated
  boolean dismissGiftCardActivation();

  void startOnboarding();

  boolean displayGiftCardBalanceCheck();

  boolean dismissGiftCardBalanceCheck();

  @Deprecated
  boolean loadingGiftCard();

  @Deprecated
  boolean configuringGiftCard(Money amount);

  boolean checkingGiftCardBalance();

  boolean errorCheckingGiftCardBalance();

  /**
   * Takes a TenderType from the comms protos, unlike tenderCash and tenderOther, which take tender
   * builders from the payment package.
   */
  boolean configuringTender(TenderType tenderType);

  boolean exitingCustomersApplet();

  boolean enteringCustomersApplet();

  boolean tenderCash(CashTender.Builder tender);

  /**
   * The no-op throws instead of returning a key, the same as pipTenderScope.
   */
  RegisterTreeKey firstPaymentDialog();

  Observable<Boolean> onCanDisplayDetailsToBuyer();

  boolean displayCustomerDetails(Contact contact);

  boolean invoiceCreated();

  boolean displayCardOnFileAuth(RegisterTreeKey authRequest);

  void showPipScreen(PipTenderScreen screen);

  void ensurePipScreen(PipTenderScreen pipScreen);

  boolean showActivateAccountConfirmation();

  boolean tenderOther(OtherTender.Builder tender);

  /**
   * Overloaded by promptForPayment(BaseTender.Builder) below. The no-op returns false for both.
   */
  boolean promptForPayment();

  boolean sellerCreatingCustomer();

  boolean removeCompletedTender(Money amount);

  /**
   * The no-op throws IllegalAccessError here, so callers must not request this while that
   * implementation is bound.
   */
  ContainerTreeKey pipTenderScope();

  Observable<Unit> onPipOrTenderDismissed();

  Observable<Unit> onPaymentMethodSelected();

  boolean promptForPayment(BaseTender.Builder builder);

  Observable<X2OrderTicketNameResult> onOrderTicketNameResult();

  boolean enteringOrderTicketName();

  boolean onCreateOrEditCustomer(
      RegisterTreeKey goBackTo,
      Contact contact,
      CustomerInfoWithState.State state);

  boolean saveCustomerContact(Contact contact);

  /**
   * Can be null, because the no-op returns null.
   */
  Contact getCustomerContact();

  /**
   * The tender is passed as a builder, with its encryptedData string alongside. The no-op returns
   * false without touching the builder.
   */
  boolean splitTenderInstrumentOnFile(
      InstrumentTender.Builder tender, String encryptedData);

  boolean tenderInstrumentOnFile(Money fromCardOnFile,
      Cart.FeatureDetails.InstrumentDetails instrumentDetails, String s);

  boolean enteringActivitySearch();

  boolean exitingActivitySearch();

  boolean activitySearchCardRead();

  boolean enteringSaveCustomer();

  boolean goBackInCustomerFlow();

  /**
   * One of seven Observable methods. In the no-op each one is Observable.never(), which neither
   * emits nor completes.
   */
  Observable<CustomerInfoWithState> onBuyerContactEntered();

  boolean disableContactlessField();

  /**
   * The no-op returns false for any amount and card, including null ones, since it reads neither.
   */
  boolean tenderKeyedCard(Money amount, Card card);

  /** No-op implementation used when not running on X2. */
  class NoOpForProd implements MaybeX2SellerScreenRunner {

    @Override public Observable<Boolean> branReady() {
      // Observable.never() never emits, completes or errors. Subscribers stay subscribed until
      // they dispose, and operators that wait for completion, such as toList, never finish.
      return Observable.never();
    }

    @Override public boolean isBranReady() {
      return false;
    }

    @Override public boolean removeCompletedTender(Money amount) {
      return false;
    }

    @Override public Observable<Unit> onPipOrTenderDismissed() {
      return Observable.never();
    }

    @Override public ContainerTreeKey pipTenderScope() {
      // IllegalAccessError is an Error, not an Exception, so a catch block for Exception lets it
      // through.
      throw new IllegalAccessError("Should not request pipTenderScope from non-X2");
    }

    @Override public Observable<Unit> onPaymentMethodSelected() {
      return Observable.never();
    }

    @Override public Observable<X2OrderTicketNameResult> onOrderTicketNameResult() {
      return Observable.never();
    }

    @Override public Observable<CustomerInfoWithState> onBuyerContactEntered() {
      return Observable.never();
    }

    @Override public Observable<Boolean> onCanDisplayDetailsToBuyer() {
      return Observable.never();
    }

    @Override public Observable<AddCardOnFileFlowResult> onCardOnFileResult() {
      return Observable.never();
    }

    @Override public RegisterTreeKey firstPaymentDialog() {
      throw new IllegalAccessError("Should not request firstPaymentDialog from non-X2");
    }

    /**
     * Holds no state, so there is nothing to set up when Mortar registers it with a scope, and
     * nothing to release in onExitScope below.
     */
    @Override public void onEnterScope(MortarScope scope) {
    }

    /**
     * Overrides MaybeSquareDevice.isHodor on its own. It answers false like NonSquareDevice but
     * shares no code with it.
     */
    @Override public boolean isHodor() {
      return false;
    }

    @Override public boolean activitySearchCardRead() {
      return false;
    }

    @Override public boolean cancelProcessingDippedCardForCardOnFile() {
      return false;
    }

    @Override public boolean cancelSaveCard() {
      return false;
    }

    @Override public boolean checkingGiftCardBalance() {
      return false;
    }

    @Override public boolean configuringGiftCard(Money amount) {
      return false;
    }

    @Override public boolean configuringTender(TenderType tenderType) {
      return false;
    }

    @Override public void continueConfirmation(
        PostTransactionAction giftcardPostTransactionAction) {
    }

    @Override public boolean disableContactlessField() {
      return false;
    }

    @Override public boolean dismissGiftCardActivation() {
      return false;
    }

    @Override public boolean dismissGiftCardBalanceCheck() {
      return false;
    }

    @Override public boolean dismissSaveCustomer() {
      return false;
    }

    @Override public boolean displayCardOnFileAuth(RegisterTreeKey authRequest) {
      return false;
    }

    @Override public boolean displayCustomerDetails(Contact contact) {
      return false;
    }

    @Override public boolean displayEGiftCardActivation(ActivateEGiftCardState activationState) {
      return false;
    }

    @Override public boolean displayGiftCardActivation(Money activate) {
      return false;
    }

    @Override public boolean displayGiftCardBalance(Money balance, String token) {
      return false;
    }

    @Override public boolean displayGiftCardBalanceCheck() {
      return false;
    }

    @Override public boolean enableContactlessField() {
      return false;
    }

    @Override public void ensurePipScreen(PipTenderScreen pipScreen) {
    }

    @Override public boolean enteringActivitySearch() {
      return false;
    }

    @Override public boolean enteringCustomersApplet() {
      return false;
    }

    @Override public boolean enteringOrderTicketName() {
      return false;
    }

    @Override public boolean enteringSaveCardOnFile() {
      return false;
    }

    @Override public boolean enteringSaveCustomer() {
      return false;
    }

    @Override public boolean errorCheckingGiftCardBalance() {
      return false;
    }

    @Override public boolean exitingActivitySearch() {
      return false;
    }

    @Override public boolean exitingCustomersApplet() {
      return false;
    }

    /**
     * Returns null rather than an empty Contact, as getStateForSaveCard below also does.
     */
    @Override public Contact getCustomerContact() {
      return null;
    }

    @Override public SaveCardSharedState getStateForSaveCard() {
      return null;
    }

    @Override public boolean goBackInCustomerFlow() {
      return false;
    }

    @Override public boolean invoiceCreated() {
      return false;
    }

    @Override public boolean isCardInsertedOnCartMonitor() {
      return false;
    }

    @Override public boolean isOnPostTransactionMonitor() {
      return false;
    }

    @Override public boolean isOnSignatureMonitor() {
      return false;
    }

    @Override public boolean isOnTipMonitor() {
      return false;
    }

    @Override public boolean loadingGiftCard() {
      return false;
    }

    /**
     * All three arguments are ignored, including the tree key to go back to, so no navigation
     * happens.
     */
    @Override public boolean onCreateOrEditCustomer(
        RegisterTreeKey forgetfulTreeKey,
        Contact contact,
        CustomerInfoWithState.State state) {
      return false;
    }

    @Override public void onExitScope() {
    }

    @Override public boolean promptForPayment() {
      return false;
    }

    @Override public boolean promptForPayment(BaseTender.Builder builder) {
      return false;
    }

    @Override public boolean saveCustomerCardOnFile(Card standInCard, BillPayment payment) {
      return false;
    }

    @Override public boolean saveCustomerContact(Contact contact) {
      return false;
    }

    @Override public boolean savingCardOnFileCanceled(boolean voiding) {
      return false;
    }

    @Override public boolean sellerCreatingCustomer() {
      return false;
    }

    @Override public boolean showActivateAccountConfirmation() {
      return false;
    }

    /**
     * Both Pip screen methods are empty here, so the screen passed in is dropped.
     */
    @Override public void showPipScreen(PipTenderScreen pipTenderScreen) {
    }

    @Override public boolean splitTenderInstrumentOnFile(
        InstrumentTender.Builder tender, String encryptedData) {
      return false;
    }

    @Override public void startOnboarding() {
    }

    @Override public boolean tenderCash(CashTender.Builder tender) {
      return false;
    }

    @Override public boolean tenderFlowCanceled() {
      return false;
    }

    @Override public boolean tenderInstrumentOnFile(Money fromCardOnFile,
        Cart.FeatureDetails.InstrumentDetails instrumentDetails, String s) {
      return false;
    }

    @Override public boolean tenderKeyedCard(Money amount, Card card) {
      return false;
    }

    @Override public boolean tenderOther(OtherTender.Builder nonMoneyTender) {
      return false;
    }

    @Override public void tipMonitorOnSellerSkippingTip() {
    }

    @Override public boolean startProcessingDippedCardForCardOnFile() {
      // Like every boolean method here, this reports false and changes no state.
      return false;
    }
  }
}
