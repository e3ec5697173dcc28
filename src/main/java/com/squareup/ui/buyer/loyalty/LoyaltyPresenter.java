/*
 * Drives the buyer-facing loyalty screen shown after a payment: it decides whether to show
 * enrollment, non-qualifying reward tiers, reward status or an all-done panel, and talks to the
 * loyalty service to accumulate points. Scope entry seeds phone-number relays from the receipt and
 * the buyer flow, and starts an accumulate call at once for buyers already enrolled by phone. Each
 * view load subscribes the view to behavior relays, so a recreated view replays the latest
 * contents, enrollment model and reward status. Service results come back through
 * handleLoyaltyResult, which moves the screen to reward status or all done. Leaving, by button or
 * by inactivity timeout, finishes checkout logging, may queue an email accumulate task and records
 * a missed loyalty opportunity.
 */
package com.squareup.ui.buyer.loyalty;

import android.os.Bundle;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.squareup.activity.refund.CreatorDetailsHelper;
import com.squareup.analytics.Analytics;
import com.squareup.crm.CustomerManagementSettings;
import com.squareup.crm.events.CrmScreenTimeoutEvent;
import com.squareup.log.CheckoutInformationEventLogger;
import com.squareup.log.fastcheckout.CheckoutInformationEvent;
import com.squareup.loyalty.AccumulateLoyaltyStatusResult;
import com.squareup.loyalty.LoyaltyAnalytics;
import com.squareup.loyalty.LoyaltyDeviceSettings;
import com.squareup.loyalty.LoyaltyRewardProgress;
import com.squareup.loyalty.LoyaltyRewardText;
import com.squareup.loyalty.LoyaltyRulesFormatter;
import com.squareup.loyalty.LoyaltyServiceHelper;
import com.squareup.loyalty.MaybeLoyaltyEvent;
import com.squareup.loyalty.PointsTermsFormatter;
import com.squareup.merchantimages.CuratedImage;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.payment.Payment;
import com.squareup.payment.PaymentReceipt;
import com.squareup.payment.PaymentReceipt.NoTenderReceipt;
import com.squareup.payment.Transaction;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.client.loyalty.RecordMissedLoyaltyOpportunityRequest;
import com.squareup.queue.crm.AccumulateStatusViaEmailTask;
import com.squareup.queue.crm.SendBuyerLoyaltyStatusTask;
import com.squareup.queue.loyalty.MissedLoyaltyOpportunityTask;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.sdk.reader.api.R;
import com.squareup.server.account.protos.RewardTier;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.settings.server.LoyaltySettings;
import com.squareup.settings.server.UserSettings;
import com.squareup.text.PhoneNumberHelper;
import com.squareup.thread.Main;
import com.squareup.thread.enforcer.AndroidMainThreadEnforcer;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.ui.buyer.BuyerScopeRunner;
import com.squareup.ui.buyer.receiptlegacy.AbstractReceiptPresenter;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.ui.main.TopScreenChecker;
import com.squareup.util.Clock;
import com.squareup.checkout.util.ISO8601Dates;
import com.squareup.util.Preconditions;
import com.squareup.util.Res;
import com.squareup.util.RxWatchdog;
import com.squareup.util.Strings;
import com.squareup.util.rx2.Rx2Views;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.Scheduler;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import kotlin.Unit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.Subscriptions;

import shadow.com.squareup.picasso.Picasso;
import shadow.com.squareup.picasso.RequestCreator;
import shadow.mortar.MortarScope;
import shadow.mortar.ViewPresenter;

import static com.squareup.loyalty.MaybeLoyaltyEvent.LoyaltyEvent.Type.EARN_POINTS;
import static com.squareup.loyalty.MaybeLoyaltyEvent.LoyaltyEvent.Type.ENROLL_WITHOUT_EARNING_POINTS;
import static com.squareup.loyalty.MaybeLoyaltyEvent.LoyaltyEvent.Type.SHOW_STATUS_WITHOUT_EARNING_POINTS;
import static com.squareup.ui.buyer.loyalty.LoyaltyPresenter.ViewContents.ALL_DONE_CONTENTS;
import static com.squareup.ui.buyer.loyalty.LoyaltyPresenter.ViewContents.ENROLLMENT_CONTENTS;
import static com.squareup.ui.buyer.loyalty.LoyaltyPresenter.ViewContents.NON_QUALIFYING_VIEW_TIERS;
import static com.squareup.ui.buyer.loyalty.LoyaltyPresenter.ViewContents.REWARD_STATUS_CONTENTS;
import static com.squareup.util.Objects.equal;
import static com.squareup.util.OptionalExtensionsKt.mapIfPresentObservable;
import static com.squareup.util.RxViews.unsubscribeOnDetach;
import static java.util.concurrent.TimeUnit.SECONDS;

/**
 * Presenter state lives for the whole Mortar scope, while view subscriptions are rebuilt on every
 * onLoad and dropped on detach.
 */
class LoyaltyPresenter extends ViewPresenter<LoyaltyView> {
  private final BuyerScopeRunner buyerScopeRunner;
  private final AccountStatusSettings settings;
  private final CheckoutInformationEventLogger checkoutInformationEventLogger;
  private final LoyaltyServiceHelper loyalty;
  private final PhoneNumberHelper phoneNumbers;
  private final Res res;
  private final LoyaltyAnalytics loyaltyAnalytics;
  private final LoyaltySettings loyaltySettings;
  private final LoyaltyDeviceSettings loyaltyDeviceSettings;
  private final Picasso picasso;
  private final CuratedImage curatedImage;
  private final PointsTermsFormatter pointsFormatter;
  private final LoyaltyRulesFormatter loyaltyRulesFormatter;

  private final Analytics analytics;
  private final Clock clock;
  private final CustomerManagementSettings customerManagementSettings;
  private final Features features;
  private final RetrofitQueue retrofitQueue;
  private final EmployeeManagement employeeManagement;
  private final PaymentReceipt receipt;
  /**
   * Employee token of the transaction's order, or an empty string when there is no order; it feeds
   * the creator details of missed-opportunity tasks.
   */
  private final String transactionEmployeeToken;
  private final TopScreenChecker topScreenChecker;
  /**
   * Inactivity watchdog: restartScreenTimeout rearms it on each buyer interaction, and its
   * timeout, combined with the screen being unobscured, triggers onNewSaleClicked.
   */
  private final RxWatchdog<Unit> autoClose;
  private final Locale locale;
  private final OfflineModeMonitor offlineMode;

  private long screenCreationTimeMillis; // used to compute elapsed time for analytics
  /**
   * Set once the buyer declines; it blocks the email accumulate task and the
   * RETURNED_FROM_LOYALTY_SCREEN missed-opportunity record.
   */
  private boolean noThanksClicked = false;
  /**
   * True once an accumulate call has been started, either on scope entry for buyers enrolled by
   * phone or on an enroll click; it blocks the email fallback and the "returned"
   * missed-opportunity record.
   */
  private boolean accumulateRequestSent = false;
  /**
   * Carried across view recreation through the ANIMATING_STATE_KEY bundle entry; it is set for
   * EARN_POINTS events and for new zero-star enrollments.
   */
  private boolean isAnimating = false;

  /**
   * Comes from the screen key; when null the screen goes straight to all done and no
   * missed-opportunity task is queued.
   */
  private MaybeLoyaltyEvent.LoyaltyEvent loyaltyEvent;

  private static final String ANIMATING_STATE_KEY = "ANIMATING_STATE_KEY";

  /**
   * Holds the panel to show. Once it has a value, onLoad skips the per-event setup, so a reloaded
   * view replays the last panel instead of starting enrollment again.
   */
  private final BehaviorRelay<ViewContents> viewContents = BehaviorRelay.create();
  private final BehaviorRelay<Enrollment> enrollment = BehaviorRelay.create();
  private final BehaviorRelay<RewardStatus> rewardStatus = BehaviorRelay.create();
  /**
   * Set only when the receipt has a default SMS number. Whether it has a value also decides if an
   * enroll click sends the receipt's SMS token id.
   */
  private final BehaviorRelay<String> defaultPhoneNumber = BehaviorRelay.create();
  private final BehaviorRelay<String> receiptPhoneNumber = BehaviorRelay.create();
  /**
   * Raw text of the phone field, seeded with an empty string so the combineLatest and
   * withLatestFrom streams in onLoad can emit right away.
   */
  private final BehaviorRelay<String> phoneNumber = BehaviorRelay.create("");
  /**
   * Turns true when an enroll request is subscribed, which keeps the claim button disabled while
   * that request runs.
   */
  private final BehaviorRelay<Boolean> busyEnrolling = BehaviorRelay.create(false);
  /**
   * Fires the first time the field holds a usable number. Its hasValue also tells showEnrollment
   * whether the claim button was ever revealed.
   */
  final BehaviorRelay<Unit> showClaimYourStar = BehaviorRelay.create();

  /**
   * The in-flight accumulate call. It is cancelled on scope exit, on "no thanks" and before each
   * new enroll attempt, so at most one result reaches handleLoyaltyResult.
   */
  private Subscription enrollLoyaltySubscription = Subscriptions.empty();

  private LoyaltyScreen screen;

  @Inject LoyaltyPresenter(BuyerScopeRunner buyerScopeRunner, AccountStatusSettings settings,
      CheckoutInformationEventLogger checkoutInformationEventLogger, LoyaltyServiceHelper loyalty,
      PhoneNumberHelper phoneNumbers, Res res, LoyaltyAnalytics loyaltyAnalytics,
      Analytics analytics, Clock clock, CustomerManagementSettings customerManagementSettings,
      Features features, RetrofitQueue queue,
      EmployeeManagement employeeManagement, Transaction transaction,
      TopScreenChecker topScreenChecker, @Main Scheduler scheduler, @Main ThreadEnforcer enforcer,
      java.util.Locale locale, LoyaltySettings loyaltySettings,
      LoyaltyDeviceSettings loyaltyDeviceSettings, OfflineModeMonitor offlineMode,
      CuratedImage curatedImage, Picasso picasso, PointsTermsFormatter pointsFormatter,
      LoyaltyRulesFormatter loyaltyRulesFormatter) {
    this.buyerScopeRunner = buyerScopeRunner;
    this.settings = settings;
    this.checkoutInformationEventLogger = checkoutInformationEventLogger;
    this.loyalty = loyalty;
    this.phoneNumbers = phoneNumbers;
    this.res = res;
    this.loyaltyAnalytics = loyaltyAnalytics;
    this.analytics = analytics;
    this.clock = clock;
    this.customerManagementSettings = customerManagementSettings;
    this.features = features;
    this.retrofitQueue = queue;
    this.employeeManagement = employeeManagement;
    // The receipt is fixed at construction from the transaction's last payment and is used for
    // every later decision on this screen.
    this.receipt = transaction.requireReceiptForLastPayment();
    this.topScreenChecker = topScreenChecker;
    this.autoClose = new RxWatchdog<>(scheduler, enforcer);
    this.locale = locale;
    this.loyaltySettings = loyaltySettings;
    this.loyaltyDeviceSettings = loyaltyDeviceSettings;
    this.offlineMode = offlineMode;
    this.curatedImage = curatedImage;
    this.picasso = picasso;
    this.transactionEmployeeToken = transaction.getOrder() != null
        ? transaction.getOrder().getEmployeeToken() : "";
    this.pointsFormatter = pointsFormatter;
    this.loyaltyRulesFormatter = loyaltyRulesFormatter;
  }

  /**
   * Seeds the phone relays in order: the receipt's default SMS first, then the buyer flow's valid
   * SMS number. When both exist, phoneNumber ends up holding the buyer flow's number, while
   * defaultPhoneNumber keeps the receipt's.
   */
  @Override protected void onEnterScope(MortarScope scope) {
    super.onEnterScope(scope);

    screen = (LoyaltyScreen) RegisterTreeKey.get(scope);
    if (receipt.hasDefaultSms()) {
      defaultPhoneNumber.call(receipt.getDefaultSms().getValue());
      phoneNumber.call(receipt.getDefaultSms().getValue());
    }
    if (buyerScopeRunner.hasValidSmsNumber()) {
      receiptPhoneNumber.call(buyerScopeRunner.getValidSmsNumber());
      phoneNumber.call(buyerScopeRunner.getValidSmsNumber());
    }

    loyaltyEvent = screen.loyaltyEvent;
    if (loyaltyEvent != null) {
      // Buyers already enrolled by phone skip the enrollment UI: points are accumulated right
      // away, and marking the request as sent stops onNewSaleClicked from queuing the email task
      // or a "returned" missed opportunity.
      if (loyaltyEvent.isEnrolledWithPhone) {
        enrollLoyaltySubscription =
            RxJavaInterop.toV1Single(loyalty.accumulateLoyaltyWhenAlreadyEnrolled(loyaltyEvent))
            .toObservable()
            .subscribe(result -> handleLoyaltyResult(result));
        accumulateRequestSent = true;
      } else {
        enrollLoyaltySubscription = Subscriptions.empty();
      }
    } else {
      viewContents.call(ALL_DONE_CONTENTS);
    }
  }

  /**
   * Only cancels the pending accumulate call; the relays need no cleanup because they die with the
   * presenter.
   */
  @Override protected void onExitScope() {
    enrollLoyaltySubscription.unsubscribe();
  }

  /**
   * isLoading stays true while the subscriptions are wired, so values the relays replay on
   * subscribe are shown without animation. It is cleared afterwards, so later panel changes
   * animate.
   */
  @Override public void onLoad(final Bundle savedInstanceState) {
    LoyaltyView view = getView();
    final AtomicBoolean isLoading = new AtomicBoolean(true);
    if (savedInstanceState != null && savedInstanceState.getBoolean(ANIMATING_STATE_KEY)) {
      isAnimating = true;
    }
    // The curated background image loads only when the merchant profile asks for it, and its
    // subscription is disposed when the view detaches.
    if (settings.getMerchantProfileSettings().shouldUseCuratedImageForReceipt()) {
      Rx2Views.disposeOnDetach(view, () -> curatedImage.loadDarkened()
              .compose(mapIfPresentObservable())
              .subscribe(view::setBackgroundImage));
    }

    String url = settings.getUserSettings().getProfileImageUrl();
    // The logo is set only for a non-empty profile image URL.
    if (!Strings.isEmpty(url)) {
      view.setLogoImage(getRequestCreatorFromUrl(url));
    }

    // Emits the phone when phoneNumbers accepts it and null otherwise. The second
    // distinctUntilChanged collapses runs of invalid input: typing "55" then "555" emits one null,
    // not two.
    Observable<String> validPhone =
        phoneNumber.distinctUntilChanged()
            .map(phone -> phoneNumbers.isValid(phone) ? phone : null)
            .distinctUntilChanged();

    unsubscribeOnDetach(view,
        () -> view.onNewSaleClicked().subscribe(ignored -> onNewSaleClicked()));

    // The add-card button is tracked only for card payments with post-transaction card saving
    // enabled, and it is re-evaluated each time the payment's customer changes.
    if (customerManagementSettings.isSaveCardPostTransactionEnabled() && receipt.isCard()) {
      Payment payment = receipt.getPayment();
      unsubscribeOnDetach(view, () -> payment.onCustomerChanged()
          .subscribe(ignored -> view.showAddCardButton(
              AbstractReceiptPresenter.shouldShowAddCardButton(payment, offlineMode,
                  customerManagementSettings))));
      unsubscribeOnDetach(view,
          () -> view.onAddCardClicked().subscribe(ignored -> onAddCardClicked()));
    }

    // The claim button is enabled when no enroll request is running and either the field holds a
    // valid number or it equals the non-blank default number, even if phoneNumbers rejects that
    // text. The null startWith lets combineLatest emit before any default exists.
    unsubscribeOnDetach(view, () -> Observable.combineLatest(busyEnrolling,
        defaultPhoneNumber.startWith(Observable.<String>just(null)), phoneNumber
            .distinctUntilChanged(), validPhone, (busy, defaultPhone, rawPhone, validPhone1) -> {
          boolean defaultClicked = !Strings.isBlank(defaultPhone) && equal(defaultPhone, rawPhone);
          return !busy && (validPhone1 != null || defaultClicked);
        }).distinctUntilChanged().subscribe(enable -> {
      AndroidMainThreadEnforcer.checkMainThread();
      view.setClaimYourStarEnabled(enable);
    }));

    // The latest validPhone may be null when the button was enabled by the default number. The SMS
    // token id is passed whenever a default number exists.
    unsubscribeOnDetach(view, () -> view.onClaimYourStarClicked()
        .withLatestFrom(validPhone, (x, validPhone1) -> validPhone1)
        .subscribe(validPhone1 -> {
          AndroidMainThreadEnforcer.checkMainThread();
          onEnrollLoyaltyClicked(validPhone1, defaultPhoneNumber.hasValue()
              ? receipt.getDefaultSms().getId()
              : null);
        }));

    // Fires showClaimYourStar the first time, per view load, that the field holds a valid or
    // default number; take(1) stops it after that.
    unsubscribeOnDetach(view, () -> Observable.combineLatest(validPhone,
        defaultPhoneNumber.startWith(Observable.<String>just(null)), phoneNumber
            .distinctUntilChanged(), (validPhone1, defaultPhone, rawPhone) -> {
      boolean defaultClicked = !Strings.isBlank(defaultPhone) && equal(defaultPhone, rawPhone);
      return validPhone1 != null || defaultClicked;
    }).filter(value -> value).take(1).subscribe(ignored -> {
      showClaimYourStar.call(Unit.INSTANCE);
    }));

    // Unit always equals itself, so distinctUntilChanged lets only the first value through and
    // view.showClaimYourStar runs once per attached view.
    unsubscribeOnDetach(view, () -> showClaimYourStar.distinctUntilChanged().subscribe(ignored -> {
      AndroidMainThreadEnforcer.checkMainThread();
      view.showClaimYourStar();
    }));

    // Each enrollment model is rebuilt with the current field text, so a recreated view keeps what
    // the buyer typed. phoneNumber always has a value, so no emission is dropped.
    unsubscribeOnDetach(view, () -> enrollment.withLatestFrom(
        phoneNumber,
        (enrollment, phone) -> enrollment.buildUpon().phoneNumber(phone).build())
            .subscribe(enrollment -> {
              AndroidMainThreadEnforcer.checkMainThread();
              view.setEnrollment(enrollment);
            }));

    // Each reward status updates the account panel and stores the status's phone number in the
    // buyer flow as its valid SMS number.
    unsubscribeOnDetach(view, () -> rewardStatus.subscribe(status -> {
              AndroidMainThreadEnforcer.checkMainThread();

              view.showBuyerLoyaltyAccountInformation();
              buyerScopeRunner.setValidSmsNumber(status.obfuscatedPhoneNumber);
              view.setRewardStatusPoints(status.programName,
                  status.pointsAmount,
                  status.pointsTerm,
                  status.rewardsAmount,
                  status.rewardsTerm,
                  status.congratulationsTitle);

              // Start animating for a new zero-star enrollment.
              if (status.newZeroStarEnrollment && !isAnimating) {
                isAnimating = true;
              }
            }));
    // Only the first click per attached view queues a status task, because of take(1). The phone
    // token comes from the latest reward status, so no task is queued before a status exists.
    unsubscribeOnDetach(view, () -> view.onSendBuyerLoyaltyStatusButtonClicked()
            .withLatestFrom(rewardStatus, (x, status) -> status.phoneToken)
            .take(1)
            .subscribe(phoneToken -> {
              AndroidMainThreadEnforcer.checkMainThread();

              retrofitQueue.add(new SendBuyerLoyaltyStatusTask.Builder()
                  .phoneToken(phoneToken)
                  .employeeToken(employeeManagement.getCurrentEmployeeToken())
                  .build());

              view.updateBuyerLoyaltyAccountInformation();
              buyerScopeRunner.showLoyaltyStatusDialog();
            }));
    // previous is per subscription, so a freshly attached view starts with null and only shows the
    // current panel without hiding any earlier one.
    unsubscribeOnDetach(view, () -> viewContents.subscribe(new Action1<ViewContents>() {

      private ViewContents previous = null;

      @Override public void call(ViewContents contents) {
        // Only the tiers and enrollment panels can be hidden; moving away from reward status or
        // all done to a different panel throws.
        if (previous != null && previous != contents) {
          switch (previous) {
            case NON_QUALIFYING_VIEW_TIERS:
              view.hideViewTiers();
              break;
            case ENROLLMENT_CONTENTS:
              view.hideEnrollment();
              break;
            default:
              throw new IllegalStateException("Unexpected loyalty view contents.");
          }
        }
        switch (contents) {
          case NON_QUALIFYING_VIEW_TIERS:
            // Each show call animates only after loading finishes, that is, for changes made after
            // onLoad wiring.
            view.showRewardTiers(!isLoading.get(), getLoyaltyProgramName());
            break;
          case ENROLLMENT_CONTENTS:
            view.showEnrollment(!isLoading.get(), !showClaimYourStar.hasValue());
            break;
          case REWARD_STATUS_CONTENTS:
            view.showRewardStatus(!isLoading.get(), shouldShowCashAppBanner());
            break;
          case ALL_DONE_CONTENTS:
            view.showAllDone(!isLoading.get());
            break;
        }
        previous = contents;
      }
    }));
    // The label reads "new sale" when the payment is complete and "continue" otherwise.
    view.setNewSaleText(receipt.getPayment().isComplete() ? R.string.new_sale : R.string.continue_label);
    if (customerManagementSettings.isAfterCheckoutEnabled()
        && !(receipt instanceof NoTenderReceipt)) {
      unsubscribeOnDetach(view,
          () -> receipt.getPayment()
              .onCustomerChanged()
              .subscribe(
                  ignored -> view.showCustomerButton(receipt.getPayment().hasCustomer())));
    }
    isLoading.set(false);

    // Take the correct action based on the loyaltyEvent type, but only if we haven't been here
    // before.
    if (loyaltyEvent != null && !viewContents.hasValue()) {
      // For EARN_POINTS with a phone enrollment, and for SHOW_STATUS_WITHOUT_EARNING_POINTS, the
      // panel comes from the accumulate call started in onEnterScope. Only EARN_POINTS without a
      // phone enrollment opens enrollment here.
      switch (loyaltyEvent.type) {
        case EARN_POINTS:
          isAnimating = true;
          if (!loyaltyEvent.isEnrolledWithPhone) {
            beginEnrollment(true);
          }
          break;
        case ENROLL_WITHOUT_EARNING_POINTS:
          showNonQualifyingRewardTiers();
          break;
        case SHOW_STATUS_WITHOUT_EARNING_POINTS:
          break;
        default:
          throw new IllegalStateException(
              String.format("Unsupported loyalty event type %s", loyaltyEvent.type));
      }
    }
    // Elapsed time for analytics is measured from the latest view load, not from scope entry.
    screenCreationTimeMillis = clock.getCurrentTimeMillis();
    restartScreenTimeout();
    // combineLatest keeps the last timeout, so a timeout that fires while another screen covers
    // this one closes it as soon as it becomes unobscured again.
    Rx2Views.disposeOnDetach(
        view,
        () ->
            io.reactivex.Observable.combineLatest(autoClose.timeout(),
                topScreenChecker.unobscured(screen),
                (u, receiptOnTop) -> receiptOnTop)
                .filter(receiptOnTop -> receiptOnTop)
                .subscribe(ignored -> {
                  onNewSaleClicked();
                  analytics.logEvent(new CrmScreenTimeoutEvent(view.getClass()
                      .getName()));
                }));
  }

  /**
   * Runs for the button and for the timeout. Checkout is finished in the buyer flow first, then
   * the loyalty follow-ups are queued.
   */
  void onNewSaleClicked() {
    // The checkout-finished event is logged only for complete payments, with the payment's tender
    // type and server bill id.
    if (receipt.getPayment().isComplete()) {
      Payment payment = receipt.getPayment();
      CheckoutInformationEvent.TenderType tenderTypeForLogging =
          payment.getTenderTypeForLogging();
      String billId = payment.getBillId().server_id;
      checkoutInformationEventLogger.finishCheckout(tenderTypeForLogging, billId, false);
    }

    buyerScopeRunner.startSeparatedPrintoutsOrCompleteBuyerFlow();

    // Email fallback: for an EARN_POINTS event where no accumulate call was made and the buyer did
    // not decline, points are accumulated by email if the buyer flow has a non-blank email
    // address.
    if (loyaltyEvent != null
        && !accumulateRequestSent
        && loyaltyEvent.type == EARN_POINTS
        && !noThanksClicked
        && !Strings.isBlank(buyerScopeRunner.getValidEmailAddress())) {
      retrofitQueue.add(new AccumulateStatusViaEmailTask(buyerScopeRunner.getValidEmailAddress(),
          null,
          loyaltyEvent.getBillIdPair(),
          loyaltyEvent.getTenderIdPair(),
          loyaltyEvent.tenderType,
          loyaltyEvent.cart));
    }
    // Runs after the email check; checkAndEnqueueMissedOpportunity relies on the final values of
    // accumulateRequestSent and noThanksClicked.
    checkAndEnqueueMissedOpportunity();
  }

  void onCustomerClicked() {
    buyerScopeRunner.goToFirstCrmScreen(receipt);
    checkoutInformationEventLogger.updateTentativeEndTime();
  }

  void onAddCardClicked() {
    buyerScopeRunner.goToFirstAddCardScreen(receipt);
  }

  /**
   * Moves from the non-qualifying tiers panel to enrollment by reusing the enrollment model
   * already emitted, and rearms the timeout.
   */
  void joinLoyaltyClicked() {
    restartScreenTimeout();
    viewContents.call(ENROLLMENT_CONTENTS);
  }

  /**
   * Cancels any pending accumulate call so a late result cannot override all done, then queues a
   * BUYER_DECLINED record. A later new-sale click adds an OFFLINE_MODE record only when offline,
   * and no record for a non-qualifying event.
   */
  void noThanksClicked() {
    enrollLoyaltySubscription.unsubscribe();
    showAllDone();
    loyaltyAnalytics.logActionNoThanks(loyaltyEvent, getElapsedTime());
    noThanksClicked = true;
    enqueueMissedLoyaltyOpportunity(Tender.LoyaltyDetails.ReasonForNoStars.BUYER_DECLINED);
  }

  /**
   * Builds the enrollment model for purchases that earned nothing: program-name status, no-star
   * claim text and the tier list. The panel switch is emitted before the model.
   */
  private void showNonQualifyingRewardTiers() {
    Enrollment.Builder builder = new Enrollment.Builder().defaultPhoneNumber(
        defaultPhoneNumber.getValue())
        .receiptPhoneNumber(receiptPhoneNumber.getValue());
    setRewardTiersLoyaltyStatus(builder);
    setEnrollLoyaltyStatus(builder, false);
    setRewardRequirementText(builder);
    builder.phoneEditHint(res.getString(R.string.loyalty_enroll_phone_edit_hint));
    builder.programName(getLoyaltyProgramName());
    builder.rewardTiers(loyaltySettings.rewardTiers());
    setClaimText(builder, false);
    setClaimHelpText(builder);
    viewContents.call(NON_QUALIFYING_VIEW_TIERS);
    enrollment.call(builder.build());
  }

  /**
   * show controls whether the status and claim texts mention points earned in this transaction.
   * The prefilled hint is used when either a default or a receipt number exists.
   */
  private void beginEnrollment(boolean show) {
    Enrollment.Builder builder = new Enrollment.Builder().defaultPhoneNumber(
        defaultPhoneNumber.getValue())
        .receiptPhoneNumber(receiptPhoneNumber.getValue());
    boolean showHint = defaultPhoneNumber.hasValue() || receiptPhoneNumber.hasValue();
    if (showHint) {
      builder.phoneEditHint(res.getString(R.string.loyalty_enroll_phone_edit_prefilled_phone_hint));
    } else {
      builder.phoneEditHint(res.getString(R.string.loyalty_enroll_phone_edit_hint));
    }
    setEnrollLoyaltyStatus(builder, show);
    setClaimText(builder, show);
    setRewardRequirementText(builder);
    setClaimHelpText(builder);
    builder.programName(getLoyaltyProgramName());
    enrollment.call(builder.build());
    viewContents.call(ENROLLMENT_CONTENTS);
    loyaltyAnalytics.logViewEnroll(loyaltyEvent);
  }

  private void setRewardTiersLoyaltyStatus(Enrollment.Builder builder) {
    builder.rewardTiersLoyaltyStatus(pointsFormatter.plural(R.string.loyalty_enroll_almost_there));
  }

  /**
   * With show set, this reads loyaltyEvent.pointsEarnedInTransaction, so it needs a non-null
   * loyaltyEvent.
   */
  private void setEnrollLoyaltyStatus(Enrollment.Builder builder, boolean show) {
    if (show) {
      builder.enrollmentLoyaltyStatus(
          pointsFormatter.points(loyaltyEvent.pointsEarnedInTransaction,
              R.string.loyalty_enroll_qualify));
    } else {
      builder.enrollmentLoyaltyStatus(getLoyaltyProgramName());
    }
  }

  /**
   * Only counts above 1 use the plural text: 3 points gives the multiple-points button, while 1 or
   * 0 gives the one-point text.
   */
  private void setClaimText(Enrollment.Builder builder, boolean show) {
    if (show) {
      if (loyaltyEvent.pointsEarnedInTransaction > 1) {
        builder.claimText(
            pointsFormatter.plural(R.string.loyalty_enroll_button_multiple_points));
      } else {
        builder.claimText(pointsFormatter.singular(R.string.loyalty_enroll_button_one_point));
      }
    } else {
      builder.claimText(res.getString(R.string.loyalty_enroll_button_no_stars));
    }
  }

  private void setClaimHelpText(Enrollment.Builder builder) {
    builder.claimHelpText(loyaltyRulesFormatter.legalText(false));
  }

  private void setRewardRequirementText(Enrollment.Builder builder) {
    builder.rewardRequirementText(loyaltyRulesFormatter.loyaltyProgramRequirements());
  }

  /**
   * phone may be null when the default number was chosen, in which case smsTokenId identifies it.
   * The previous call is cancelled first so only this result is handled, and busyEnrolling turns
   * true on subscribe.
   */
  private void onEnrollLoyaltyClicked(String phone, String smsTokenId) {
    enrollLoyaltySubscription.unsubscribe();
    restartScreenTimeout();
    enrollLoyaltySubscription = RxJavaInterop
        .toV1Single(loyalty.accumulateLoyaltyWhenEnrolling(loyaltyEvent, phone, smsTokenId,
            loyaltyRulesFormatter.generateTosAcceptance())).toObservable()
        .doOnSubscribe(() -> {
          AndroidMainThreadEnforcer.checkMainThread();
          busyEnrolling.call(true);
        })
        .subscribe(result -> handleLoyaltyResult(result));
    checkoutInformationEventLogger.updateTentativeEndTime();
    loyaltyAnalytics.logActionEnrollSubmit(loyaltyEvent, getElapsedTime());
    accumulateRequestSent = true;
  }

  /**
   * animate becomes RewardStatus.newZeroStarEnrollment; it is true only for newly enrolled buyers
   * whose event is not EARN_POINTS. For example, ENROLL_WITHOUT_EARNING_POINTS plus a new
   * enrollment gives true.
   */
  private void showRewardProgress(MaybeLoyaltyEvent.LoyaltyEvent event) {
    LoyaltyRewardProgress loyaltyRewardProgress = LoyaltyRewardProgress.fromLoyaltyEvent(
        event, res, locale, features.isEnabled(Features.Feature.LOYALTY_CASH_INTEGRATION),
        pointsFormatter, loyaltyRulesFormatter);

    loyaltyAnalytics.logViewStatusProgressReward(loyaltyEvent);

    boolean animate = (event.isNewlyEnrolled && event.type != EARN_POINTS);

    // The points term follows the total points: 1 point takes the singular term and 5 the plural,
    // as the configured terms define.
    String pointsTerm = loyaltySettings.pointsTerms().getTerm(event.pointsEarnedTotal);
    String rewardTerm;
    // Exactly one eligible tier uses the singular reward term; any other count, 0 included, uses
    // the plural.
    if (event.totalEligibleRewardTiers == 1) {
      rewardTerm = res.getString(R.string.loyalty_rewards_term_singular);
    } else {
      rewardTerm = res.getString(R.string.loyalty_rewards_term_plural);
    }
    rewardStatus
        .call(
            new RewardStatus(loyaltyRewardProgress.rewardText, pointsTerm, getLoyaltyProgramName(),
                loyaltyRewardProgress.congratulationsText, loyaltyRewardProgress.rewardSubtext,
                rewardTerm,
                event.obfuscatedPhoneNumber,
                event.phoneToken,
                animate,
                event.isNewlyEnrolled));
    viewContents.call(REWARD_STATUS_CONTENTS);
  }

  private void showAllDone() {
    viewContents.call(ALL_DONE_CONTENTS);
  }

  /**
   * Called on each edit of the field; every edit also rearms the inactivity timeout.
   */
  void setPhoneNumber(String rawPhone) {
    phoneNumber.call(rawPhone);
    restartScreenTimeout();
  }

  String getDefaultPhone() {
    return defaultPhoneNumber.getValue();
  }

  /**
   * Seconds since the last view load, as a fraction: 4500 ms gives 4.5.
   */
  private double getElapsedTime() {
    return (clock.getCurrentTimeMillis() - screenCreationTimeMillis) / 1000.0;
  }

  /**
   * The key is written only when true; a missing key reads as false in onLoad, which keeps the
   * flag off.
   */
  @Override public void onSave(Bundle outState) {
    super.onSave(outState);
    if (isAnimating) {
      outState.putBoolean(ANIMATING_STATE_KEY, isAnimating);
    }
  }

  /**
   * The timeout length comes from device loyalty settings, in seconds, and each call replaces the
   * running countdown.
   */
  void restartScreenTimeout() {
    autoClose.restart(Unit.INSTANCE,
        loyaltyDeviceSettings.getLoyaltyScreenTimeoutSeconds(),
        SECONDS);
  }

  boolean shouldShowCashAppBanner() {
    return features.isEnabled(Features.Feature.LOYALTY_CASH_INTEGRATION);
  }

  /**
   * The subunit name is preferred over the business name; with neither, or with no user settings,
   * the phrase is formatted with an empty unit name.
   */
  String getLoyaltyProgramName() {
    String unitName = "";

    UserSettings userSettings = settings.getUserSettings();
    if (userSettings != null) {
      if (userSettings.getSubunitName() != null) {
        unitName = userSettings.getSubunitName();
      } else if (userSettings.getBusinessName() != null) {
        unitName = userSettings.getBusinessName();
      }
    }

    return res.phrase(R.string.loyalty_program_name)
        .put("unit_name", unitName)
        .format()
        .toString();
  }

  /**
   * Only the two known result kinds are handled; any other result throws, which surfaces in the
   * subscriber.
   */
  private void handleLoyaltyResult(AccumulateLoyaltyStatusResult result) {
    if (result instanceof AccumulateLoyaltyStatusResult.ShowRewardProgress) {
      showRewardProgress(result.getLoyaltyEvent());
    } else if (result instanceof AccumulateLoyaltyStatusResult.ShowAllDone) {
      showAllDone();
    } else {
      throw new IllegalStateException("Unhandled AccumulateLoyaltyStateResult: " + result);
    }
  }

  private RequestCreator getRequestCreatorFromUrl(String url) {
    return picasso.load(url);
  }

  // Record the missed opportunity if appropriate
  private void checkAndEnqueueMissedOpportunity() {
    // Offline mode wins over every other reason, even when an accumulate call was sent or the
    // buyer declined.
    if (offlineMode.isInOfflineMode()) {
      enqueueMissedLoyaltyOpportunity(Tender.LoyaltyDetails.ReasonForNoStars.OFFLINE_MODE);
    } else if (loyaltyEvent != null
        && (loyaltyEvent.type == ENROLL_WITHOUT_EARNING_POINTS
            || loyaltyEvent.type == SHOW_STATUS_WITHOUT_EARNING_POINTS)) {
      enqueueMissedLoyaltyOpportunity(
          Tender.LoyaltyDetails.ReasonForNoStars.PURCHASE_DID_NOT_QUALIFY);
    } else if (!accumulateRequestSent && !noThanksClicked) {
      enqueueMissedLoyaltyOpportunity(
          Tender.LoyaltyDetails.ReasonForNoStars.RETURNED_FROM_LOYALTY_SCREEN);
    } // Noop if accumulate request was sent or if the buyer selected 'no thanks'.
  }

  /**
   * Nothing is queued without an event or a server tender id. The event time is taken when the
   * task is built, not when it is sent.
   */
  private void enqueueMissedLoyaltyOpportunity(
      Tender.LoyaltyDetails.ReasonForNoStars reasonForNoStars) {
    if (loyaltyEvent == null || loyaltyEvent.getTenderIdPair().server_id == null) {
      return;
    }
    retrofitQueue.add(new MissedLoyaltyOpportunityTask.Builder()
        .paymentId(loyaltyEvent.getTenderIdPair().server_id)
        .missedLoyaltyOpportunity(
            new RecordMissedLoyaltyOpportunityRequest.MissedLoyaltyOpportunity.Builder()
                .reason(reasonForNoStars)
                .event_time(ISO8601Dates.now())
                .creator_details(CreatorDetailsHelper.forEmployeeToken(transactionEmployeeToken,
                    employeeManagement, res))
                .build())
        .build());
  }

  boolean onBackPressed() {
    // Back presses are always consumed here.
    return true;
  }

  /**
   * Formats a tier's point requirement with the configured points term.
   */
  public String getFormattedPoints(long points) {
    return pointsFormatter.points(points, R.string.loyalty_reward_tier_requirement);
  }

  enum ViewContents {
    ALL_DONE_CONTENTS,
    NON_QUALIFYING_VIEW_TIERS,
    ENROLLMENT_CONTENTS,
    REWARD_STATUS_CONTENTS
  }

  /**
   * Immutable snapshot of the enrollment panel's texts and numbers. buildUpon copies every field
   * so a single value can be replaced, as onLoad does with the phone number.
   */
  static class Enrollment {
    final String defaultPhoneNumber;
    final String receiptPhoneNumber;
    final String phoneNumber;
    final String programName;
    final String rewardTiersLoyaltyStatus;
    final String enrollmentLoyaltyStatus;
    final String rewardRequirementText;
    final String phoneEditHint;
    final String claimText;
    final String claimHelpText;
    final List<RewardTier> rewardTiers;

    Enrollment(Builder builder) {
      this.defaultPhoneNumber = builder.defaultPhoneNumber;
      this.receiptPhoneNumber = builder.receiptPhoneNumber;
      this.phoneNumber = builder.phoneNumber;
      this.programName = builder.programName;
      this.rewardTiersLoyaltyStatus = builder.rewardTiersLoyaltyStatus;
      this.enrollmentLoyaltyStatus = builder.enrollmentLoyaltyStatus;
      this.rewardRequirementText = builder.rewardRequirementText;
      this.phoneEditHint = builder.phoneEditHint;
      this.claimText = builder.claimText;
      this.claimHelpText = builder.claimHelpText;
      this.rewardTiers = builder.rewardTiers;
    }

    public Builder buildUpon() {
      return new Builder().defaultPhoneNumber(defaultPhoneNumber)
          .receiptPhoneNumber(receiptPhoneNumber)
          .phoneNumber(phoneNumber)
          .programName(programName)
          .rewardTiersLoyaltyStatus(rewardTiersLoyaltyStatus)
          .enrollmentLoyaltyStatus(enrollmentLoyaltyStatus)
          .rewardRequirementText(rewardRequirementText)
          .phoneEditHint(phoneEditHint)
          .claimText(claimText)
          .claimHelpText(claimHelpText)
          .rewardTiers(rewardTiers);
    }

    private static class Builder {
      private String defaultPhoneNumber;
      private String receiptPhoneNumber;
      private String phoneNumber;
      private String programName;
      private String rewardTiersLoyaltyStatus;
      private String enrollmentLoyaltyStatus;
      private String rewardRequirementText;
      private String phoneEditHint;
      private String claimText;
      private String claimHelpText;
      private List<RewardTier> rewardTiers;

      Builder defaultPhoneNumber(String defaultPhoneNumber) {
        this.defaultPhoneNumber = defaultPhoneNumber;
        return this;
      }

      Builder receiptPhoneNumber(String receiptPhoneNumber) {
        this.receiptPhoneNumber = receiptPhoneNumber;
        return this;
      }

      public Builder phoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
      }

      public Builder programName(String programName) {
        this.programName = programName;
        return this;
      }

      Builder rewardTiersLoyaltyStatus(String rewardTiersLoyaltyStatus) {
        this.rewardTiersLoyaltyStatus = rewardTiersLoyaltyStatus;
        return this;
      }

      Builder enrollmentLoyaltyStatus(String enrollmentLoyaltyStatus) {
        this.enrollmentLoyaltyStatus = enrollmentLoyaltyStatus;
        return this;
      }

      Builder rewardRequirementText(String rewardRequirementText) {
        this.rewardRequirementText = rewardRequirementText;
        return this;
      }

      Builder phoneEditHint(String phoneEditHint) {
        this.phoneEditHint = phoneEditHint;
        return this;
      }

      Builder claimText(String claimText) {
        this.claimText = claimText;
        return this;
      }

      Builder claimHelpText(String claimHelpText) {
        this.claimHelpText = claimHelpText;
        return this;
      }

      Builder rewardTiers(List<RewardTier> rewardTiers) {
        this.rewardTiers = rewardTiers;
        return this;
      }

      /**
       * Four texts are required; the phone numbers, program name, statuses and tiers may stay
       * null. For example, rewardTiers is set only on the non-qualifying path.
       */
      public Enrollment build() {
        Preconditions.nonNull(rewardRequirementText, "rewardRequirementText");
        Preconditions.nonNull(phoneEditHint, "phoneEditHint");
        Preconditions.nonNull(claimText, "claimText");
        Preconditions.nonNull(claimHelpText, "claimHelpText");

        return new Enrollment(this);
      }
    }
  }

  /**
   * Everything the reward status panel needs, including the phone token used to send the status to
   * the buyer.
   */
  private static class RewardStatus {
    final LoyaltyRewardText pointsAmount;
    final String pointsTerm;
    final String programName;
    final String congratulationsTitle;
    final LoyaltyRewardText rewardsAmount;
    final String rewardsTerm;
    final String obfuscatedPhoneNumber;
    final String phoneToken;
    /**
     * Mirrors the animate flag of showRewardProgress, which drives isAnimating in onLoad.
     */
    final boolean newZeroStarEnrollment;
    final boolean newEnrollment;

    private RewardStatus(LoyaltyRewardText pointsAmount, String pointsTerm, String programName,
        String congratulationsTitle, LoyaltyRewardText rewardsAmount, String rewardsTerm,
        String obfuscatedPhoneNumber,
        String phoneToken, boolean newZeroStarEnrollment, boolean newEnrollment) {
      this.pointsAmount = pointsAmount;
      this.pointsTerm = pointsTerm;
      this.programName = programName;
      this.congratulationsTitle = congratulationsTitle;
      this.rewardsAmount = rewardsAmount;
      this.rewardsTerm = rewardsTerm;
      this.obfuscatedPhoneNumber = obfuscatedPhoneNumber;
      this.phoneToken = phoneToken;
      this.newZeroStarEnrollment = newZeroStarEnrollment;
      this.newEnrollment = newEnrollment;
    }
  }
}
