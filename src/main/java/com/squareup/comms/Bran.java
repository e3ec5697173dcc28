/*
 * Declares a receiver with one void method for each of many message classes from the seller protos
 * package. Each method is named after its parameter's type, with the first letter in lower case,
 * and takes exactly one message object. No method returns a value, so an implementation can act on
 * a message only through side effects. None of the methods has a default body, so any implementing
 * class must supply every one of them.
 */
package com.squareup.comms;

import com.squareup.comms.protos.seller.AbortSecureSession;
import com.squareup.comms.protos.seller.ActivateEGiftCardBranState;
import com.squareup.comms.protos.seller.ActivitySearchCardRead;
import com.squareup.comms.protos.seller.ActivitySearchDisableContactlessField;
import com.squareup.comms.protos.seller.ActivitySearchEnableContactlessField;
import com.squareup.comms.protos.seller.BlockingCartDiff;
import com.squareup.comms.protos.seller.BranDisplay;
import com.squareup.comms.protos.seller.BrightnessSetting;
import com.squareup.comms.protos.seller.CancelProcessingDippedCardForCardOnFile;
import com.squareup.comms.protos.seller.CartShowCartBanner;
import com.squareup.comms.protos.seller.CashOrOtherShowAuthorizingCashOrOther;
import com.squareup.comms.protos.seller.CashPaymentApproved;
import com.squareup.comms.protos.seller.CheckingGiftCardBalance;
import com.squareup.comms.protos.seller.ConfiguringSwipedGiftCard;
import com.squareup.comms.protos.seller.ConfiguringTender;
import com.squareup.comms.protos.seller.Discount;
import com.squareup.comms.protos.seller.DismissBranDisplay;
import com.squareup.comms.protos.seller.DismissDisplayingCustomerDetails;
import com.squareup.comms.protos.seller.DisplayBanner;
import com.squareup.comms.protos.seller.DisplayCardOnFileAuth;
import com.squareup.comms.protos.seller.DisplayCardOnFileSpinner;
import com.squareup.comms.protos.seller.DisplayCart;
import com.squareup.comms.protos.seller.DisplayCustomerDetails;
import com.squareup.comms.protos.seller.DisplayGiftCardActivation;
import com.squareup.comms.protos.seller.DisplayGiftCardBalance;
import com.squareup.comms.protos.seller.DisplayGiftCardBalanceCheck;
import com.squareup.comms.protos.seller.DisplayIdleScreen;
import com.squareup.comms.protos.seller.DisplayItem;
import com.squareup.comms.protos.seller.DisplayLoyaltyEarnRewards;
import com.squareup.comms.protos.seller.DisplayLoyaltyEarnedReward;
import com.squareup.comms.protos.seller.DisplayLoyaltyLoadingScreen;
import com.squareup.comms.protos.seller.DisplayLoyaltySignup;
import com.squareup.comms.protos.seller.DisplaySellerCanceling;
import com.squareup.comms.protos.seller.DisplayWaitingForCardOnFile;
import com.squareup.comms.protos.seller.DisplayWaitingForSwipeCardOnFile;
import com.squareup.comms.protos.seller.DisplayWaitingForSwipeOrDipCardOnFile;
import com.squareup.comms.protos.seller.DropTenders;
import com.squareup.comms.protos.seller.EmvPaymentFailureResult;
import com.squareup.comms.protos.seller.EmvPaymentPartiallyApproved;
import com.squareup.comms.protos.seller.EmvPaymentRemoteError;
import com.squareup.comms.protos.seller.EmvPaymentSuccessResult;
import com.squareup.comms.protos.seller.EmvRetryAuthorize;
import com.squareup.comms.protos.seller.EnteringActivitySearch;
import com.squareup.comms.protos.seller.EnteringCustomersApplet;
import com.squareup.comms.protos.seller.EnteringEarnRewards;
import com.squareup.comms.protos.seller.EnteringOpenTickets;
import com.squareup.comms.protos.seller.EnteringOrderTicketName;
import com.squareup.comms.protos.seller.EnteringPaymentDone;
import com.squareup.comms.protos.seller.EnteringReceipt;
import com.squareup.comms.protos.seller.EnteringSaveCard;
import com.squareup.comms.protos.seller.EnteringSaveCustomer;
import com.squareup.comms.protos.seller.EnteringTenderFromSaveCustomer;
import com.squareup.comms.protos.seller.ErrorCheckingGiftCardBalance;
import com.squareup.comms.protos.seller.ExitingActivitySearch;
import com.squareup.comms.protos.seller.ExitingCustomersApplet;
import com.squareup.comms.protos.seller.GoToCartMonitor;
import com.squareup.comms.protos.seller.HideSellerCanceling;
import com.squareup.comms.protos.seller.IdleScreenConfig;
import com.squareup.comms.protos.seller.ImageResponse;
import com.squareup.comms.protos.seller.LoadingSwipedGiftCard;
import com.squareup.comms.protos.seller.LoyaltyCartBanner;
import com.squareup.comms.protos.seller.MerchantData;
import com.squareup.comms.protos.seller.OnAppCrashLogSent;
import com.squareup.comms.protos.seller.OnCapturePaymentForPasscodeLock;
import com.squareup.comms.protos.seller.OnCapturePaymentForSleep;
import com.squareup.comms.protos.seller.OnConfirmCancelPayment;
import com.squareup.comms.protos.seller.OnCoreDumpDataSent;
import com.squareup.comms.protos.seller.OnCreateOrEditCustomer;
import com.squareup.comms.protos.seller.OnDisplayCardOnFileEmail;
import com.squareup.comms.protos.seller.OnDisplayCardOnFilePostalCode;
import com.squareup.comms.protos.seller.OnReceiptAcknowledged;
import com.squareup.comms.protos.seller.OnTamperDataSent;
import com.squareup.comms.protos.seller.PasscodeLock;
import com.squareup.comms.protos.seller.PaymentCancellationAcknowledged;
import com.squareup.comms.protos.seller.PaymentError;
import com.squareup.comms.protos.seller.PerformAutoCapture;
import com.squareup.comms.protos.seller.PostTransactionButtonClicked;
import com.squareup.comms.protos.seller.ProcessSecureSessionMessageFromServer;
import com.squareup.comms.protos.seller.PromptForPayment;
import com.squareup.comms.protos.seller.ReceiptOptions;
import com.squareup.comms.protos.seller.RemoveCompletedTender;
import com.squareup.comms.protos.seller.ResetCustomerInformation;
import com.squareup.comms.protos.seller.SaveCardOnFileFailure;
import com.squareup.comms.protos.seller.SaveCardOnFileSuccess;
import com.squareup.comms.protos.seller.ScreenState;
import com.squareup.comms.protos.seller.SellerCreatingCustomer;
import com.squareup.comms.protos.seller.SellerDevice;
import com.squareup.comms.protos.seller.SellerSkippingSignature;
import com.squareup.comms.protos.seller.SellerSkippingTip;
import com.squareup.comms.protos.seller.SendBugReport;
import com.squareup.comms.protos.seller.SendMessageToReader;
import com.squareup.comms.protos.seller.SignatureRequirements;
import com.squareup.comms.protos.seller.Sleep;
import com.squareup.comms.protos.seller.StartProcessingDippedCardForCardOnFile;
import com.squareup.comms.protos.seller.SwipePaymentApproved;
import com.squareup.comms.protos.seller.SwipePaymentDeclined;
import com.squareup.comms.protos.seller.SwipePaymentPartiallyApproved;
import com.squareup.comms.protos.seller.SwipePaymentRemoteError;
import com.squareup.comms.protos.seller.SwipeRetryAuthorize;
import com.squareup.comms.protos.seller.Tax;
import com.squareup.comms.protos.seller.TenderCash;
import com.squareup.comms.protos.seller.TenderInstrumentOnFile;
import com.squareup.comms.protos.seller.TenderKeyedCard;
import com.squareup.comms.protos.seller.TenderOther;
import com.squareup.comms.protos.seller.TenderShowAboveCreditCardMaximum;
import com.squareup.comms.protos.seller.TenderShowBelowCreditCardMinimum;
import com.squareup.comms.protos.seller.TenderShowOffline;
import com.squareup.comms.protos.seller.TenderShowOfflineAboveCreditCardMaximum;
import com.squareup.comms.protos.seller.TenderShowOnlinePromptForPayment;
import com.squareup.comms.protos.seller.TenderShowWaitingForNextTender;
import com.squareup.comms.protos.seller.TenderShowZeroDollarPayment;
import com.squareup.comms.protos.seller.TenderSwipedCard;
import com.squareup.comms.protos.seller.Time;
import com.squareup.comms.protos.seller.TipOption;
import com.squareup.comms.protos.seller.TipRequirements;
import com.squareup.comms.protos.seller.UpdateBlockingCartDiff;
import com.squareup.comms.protos.seller.UpdateLoyaltyCartBanner;

/**
 * Adding a message type means adding a method and its import here, and every implementing class
 * then fails to compile until it gets the method too. The methods are in no particular order, so
 * search by type name rather than by position.
 */
public interface Bran {
  void updateBlockingCartDiff(UpdateBlockingCartDiff updateBlockingCartDiff);
  void displayCardOnFileSpinner(DisplayCardOnFileSpinner displayCardOnFileSpinner);
  void blockingCartDiff(BlockingCartDiff blockingCartDiff);
  void brightnessSetting(BrightnessSetting brightnessSetting);
  void swipeRetryAuthorize(SwipeRetryAuthorize swipeRetryAuthorize);
  void displayGiftCardActivation(DisplayGiftCardActivation displayGiftCardActivation);
  void swipePaymentApproved(SwipePaymentApproved swipePaymentApproved);
  void configuringTender(ConfiguringTender configuringTender);
  void paymentError(PaymentError paymentError);
  void displayLoyaltyLoadingScreen(DisplayLoyaltyLoadingScreen displayLoyaltyLoadingScreen);
  void screenState(ScreenState screenState);
  void postTransactionButtonClicked(PostTransactionButtonClicked postTransactionButtonClicked);
  void emvPaymentRemoteError(EmvPaymentRemoteError emvPaymentRemoteError);
  void resetCustomerInformation(ResetCustomerInformation resetCustomerInformation);
  void errorCheckingGiftCardBalance(ErrorCheckingGiftCardBalance errorCheckingGiftCardBalance);
  void enteringTenderFromSaveCustomer(EnteringTenderFromSaveCustomer enteringTenderFromSaveCustomer);
  void displayWaitingForSwipeCardOnFile(DisplayWaitingForSwipeCardOnFile displayWaitingForSwipeCardOnFile);
  void tenderCash(TenderCash tenderCash);
  void displayGiftCardBalanceCheck(DisplayGiftCardBalanceCheck displayGiftCardBalanceCheck);
  void loyaltyCartBanner(LoyaltyCartBanner loyaltyCartBanner);
  void time(Time time);
  void goToCartMonitor(GoToCartMonitor goToCartMonitor);
  void emvPaymentPartiallyApproved(EmvPaymentPartiallyApproved emvPaymentPartiallyApproved);
  void sleep(Sleep sleep);
  void receiptOptions(ReceiptOptions receiptOptions);
  void tenderInstrumentOnFile(TenderInstrumentOnFile tenderInstrumentOnFile);
  void displayLoyaltySignup(DisplayLoyaltySignup displayLoyaltySignup);
  void displayItem(DisplayItem displayItem);
  void swipePaymentDeclined(SwipePaymentDeclined swipePaymentDeclined);
  void displayLoyaltyEarnedReward(DisplayLoyaltyEarnedReward displayLoyaltyEarnedReward);
  void dropTenders(DropTenders dropTenders);
  void displayGiftCardBalance(DisplayGiftCardBalance displayGiftCardBalance);
  void performAutoCapture(PerformAutoCapture performAutoCapture);
  void tenderShowAboveCreditCardMaximum(TenderShowAboveCreditCardMaximum tenderShowAboveCreditCardMaximum);
  void passcodeLock(PasscodeLock passcodeLock);
  void tenderShowOffline(TenderShowOffline tenderShowOffline);
  void onDisplayCardOnFilePostalCode(OnDisplayCardOnFilePostalCode onDisplayCardOnFilePostalCode);
  void imageResponse(ImageResponse imageResponse);
  void tenderShowZeroDollarPayment(TenderShowZeroDollarPayment tenderShowZeroDollarPayment);
  void enteringReceipt(EnteringReceipt enteringReceipt);
  void startProcessingDippedCardForCardOnFile(StartProcessingDippedCardForCardOnFile startProcessingDippedCardForCardOnFile);
  void removeCompletedTender(RemoveCompletedTender removeCompletedTender);
  void processSecureSessionMessageFromServer(ProcessSecureSessionMessageFromServer processSecureSessionMessageFromServer);
  void discount(Discount discount);
  void exitingActivitySearch(ExitingActivitySearch exitingActivitySearch);
  void onAppCrashLogSent(OnAppCrashLogSent onAppCrashLogSent);
  void emvPaymentSuccessResult(EmvPaymentSuccessResult emvPaymentSuccessResult);
  void saveCardOnFileFailure(SaveCardOnFileFailure saveCardOnFileFailure);
  void tenderKeyedCard(TenderKeyedCard tenderKeyedCard);
  void activitySearchCardRead(ActivitySearchCardRead activitySearchCardRead);
  void swipePaymentPartiallyApproved(SwipePaymentPartiallyApproved swipePaymentPartiallyApproved);
  void enteringEarnRewards(EnteringEarnRewards enteringEarnRewards);
  void merchantData(MerchantData merchantData);
  void onCoreDumpDataSent(OnCoreDumpDataSent onCoreDumpDataSent);
  void enteringOpenTickets(EnteringOpenTickets enteringOpenTickets);
  void tax(Tax tax);
  void hideSellerCanceling(HideSellerCanceling hideSellerCanceling);
  void configuringSwipedGiftCard(ConfiguringSwipedGiftCard configuringSwipedGiftCard);
  void displaySellerCanceling(DisplaySellerCanceling displaySellerCanceling);
  void onConfirmCancelPayment(OnConfirmCancelPayment onConfirmCancelPayment);
  void displayCart(DisplayCart displayCart);
  void exitingCustomersApplet(ExitingCustomersApplet exitingCustomersApplet);
  void enteringSaveCustomer(EnteringSaveCustomer enteringSaveCustomer);
  void swipePaymentRemoteError(SwipePaymentRemoteError swipePaymentRemoteError);
  void emvRetryAuthorize(EmvRetryAuthorize emvRetryAuthorize);
  void displayWaitingForCardOnFile(DisplayWaitingForCardOnFile displayWaitingForCardOnFile);
  void displayCustomerDetails(DisplayCustomerDetails displayCustomerDetails);
  void promptForPayment(PromptForPayment promptForPayment);
  void dismissBranDisplay(DismissBranDisplay dismissBranDisplay);
  void displayIdleScreen(DisplayIdleScreen displayIdleScreen);
  void displayBanner(DisplayBanner displayBanner);
  void displayCardOnFileAuth(DisplayCardOnFileAuth displayCardOnFileAuth);
  void enteringOrderTicketName(EnteringOrderTicketName enteringOrderTicketName);
  void abortSecureSession(AbortSecureSession abortSecureSession);
  void displayWaitingForSwipeOrDipCardOnFile(DisplayWaitingForSwipeOrDipCardOnFile displayWaitingForSwipeOrDipCardOnFile);
  void onDisplayCardOnFileEmail(OnDisplayCardOnFileEmail onDisplayCardOnFileEmail);
  void displayLoyaltyEarnRewards(DisplayLoyaltyEarnRewards displayLoyaltyEarnRewards);
  void paymentCancellationAcknowledged(PaymentCancellationAcknowledged paymentCancellationAcknowledged);
  void saveCardOnFileSuccess(SaveCardOnFileSuccess saveCardOnFileSuccess);
  void emvPaymentFailureResult(EmvPaymentFailureResult emvPaymentFailureResult);
  void tenderOther(TenderOther tenderOther);
  void tenderShowOfflineAboveCreditCardMaximum(TenderShowOfflineAboveCreditCardMaximum tenderShowOfflineAboveCreditCardMaximum);
  void tipOption(TipOption tipOption);
  void dismissDisplayingCustomerDetails(DismissDisplayingCustomerDetails dismissDisplayingCustomerDetails);
  void onTamperDataSent(OnTamperDataSent onTamperDataSent);
  void enteringActivitySearch(EnteringActivitySearch enteringActivitySearch);
  void signatureRequirements(SignatureRequirements signatureRequirements);
  void sellerDevice(SellerDevice sellerDevice);
  void enteringPaymentDone(EnteringPaymentDone enteringPaymentDone);
  void cancelProcessingDippedCardForCardOnFile(CancelProcessingDippedCardForCardOnFile cancelProcessingDippedCardForCardOnFile);
  void tenderSwipedCard(TenderSwipedCard tenderSwipedCard);
  void tenderShowOnlinePromptForPayment(TenderShowOnlinePromptForPayment tenderShowOnlinePromptForPayment);
  void tenderShowWaitingForNextTender(TenderShowWaitingForNextTender tenderShowWaitingForNextTender);
  void sellerSkippingTip(SellerSkippingTip sellerSkippingTip);
  void cashOrOtherShowAuthorizingCashOrOther(CashOrOtherShowAuthorizingCashOrOther cashOrOtherShowAuthorizingCashOrOther);
  void updateLoyaltyCartBanner(UpdateLoyaltyCartBanner updateLoyaltyCartBanner);
  void cartShowCartBanner(CartShowCartBanner cartShowCartBanner);
  void tipRequirements(TipRequirements tipRequirements);
  void activateEGiftCardBranState(ActivateEGiftCardBranState activateEGiftCardBranState);
  void sellerSkippingSignature(SellerSkippingSignature sellerSkippingSignature);
  void branDisplay(BranDisplay branDisplay);
  void sellerCreatingCustomer(SellerCreatingCustomer sellerCreatingCustomer);
  void loadingSwipedGiftCard(LoadingSwipedGiftCard loadingSwipedGiftCard);
  void sendMessageToReader(SendMessageToReader sendMessageToReader);
  void sendBugReport(SendBugReport sendBugReport);
  void activitySearchDisableContactlessField(ActivitySearchDisableContactlessField activitySearchDisableContactlessField);
  void activitySearchEnableContactlessField(ActivitySearchEnableContactlessField activitySearchEnableContactlessField);
  void cashPaymentApproved(CashPaymentApproved cashPaymentApproved);
  void checkingGiftCardBalance(CheckingGiftCardBalance checkingGiftCardBalance);
  void enteringCustomersApplet(EnteringCustomersApplet enteringCustomersApplet);
  void enteringSaveCard(EnteringSaveCard enteringSaveCard);
  void idleScreenConfig(IdleScreenConfig idleScreenConfig);
  void onCapturePaymentForPasscodeLock(OnCapturePaymentForPasscodeLock onCapturePaymentForPasscodeLock);
  void onCapturePaymentForSleep(OnCapturePaymentForSleep onCapturePaymentForSleep);
  void onCreateOrEditCustomer(OnCreateOrEditCustomer onCreateOrEditCustomer);
  void onReceiptAcknowledged(OnReceiptAcknowledged onReceiptAcknowledged);
  void tenderShowBelowCreditCardMinimum(TenderShowBelowCreditCardMinimum tenderShowBelowCreditCardMinimum);
}
