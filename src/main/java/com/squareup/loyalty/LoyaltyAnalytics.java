/*
 * Turns loyalty screen events into pairs of analytics events, one for the merchant view and one
 * for the buyer view. Each public method logs the merchant event first with no subject, then the
 * buyer event with a Subject built from the same LoyaltyEvent. The private event classes share one
 * pattern: they copy the tender's client id as the payment token. Depending on the merchant flag,
 * they keep either the buyer token or the unit token and leave the other null. Their
 * SerializedName annotations set the JSON keys.
 */
package com.squareup.loyalty;

import com.squareup.analytics.Analytics;
import com.squareup.analytics.RegisterActionName;
import com.squareup.analytics.RegisterViewName;
import com.squareup.analytics.event.v1.ActionEvent;
import com.squareup.analytics.event.v1.ViewEvent;
import com.squareup.loyalty.MaybeLoyaltyEvent.LoyaltyEvent;
import com.squareup.protos.eventstream.v1.Subject;

import javax.inject.Inject;

import shadow.com.google.gson.annotations.SerializedName;

import static com.squareup.analytics.RegisterActionName.LOYALTY_ENROLL_SUBMIT_BUYER;
import static com.squareup.analytics.RegisterActionName.LOYALTY_ENROLL_SUBMIT_MERCHANT;
import static com.squareup.analytics.RegisterActionName.LOYALTY_ENROLL_SUBMIT_SUCCESS_BUYER;
import static com.squareup.analytics.RegisterActionName.LOYALTY_ENROLL_SUBMIT_SUCCESS_MERCHANT;
import static com.squareup.analytics.RegisterActionName.LOYALTY_ENROLL_SUBMIT_TIMEOUT_BUYER;
import static com.squareup.analytics.RegisterActionName.LOYALTY_ENROLL_SUBMIT_TIMEOUT_MERCHANT;
import static com.squareup.analytics.RegisterActionName.LOYALTY_NO_THANKS_BUYER;
import static com.squareup.analytics.RegisterActionName.LOYALTY_NO_THANKS_MERCHANT;
import static com.squareup.analytics.RegisterViewName.LOYALTY_ENROLL_BUYER;
import static com.squareup.analytics.RegisterViewName.LOYALTY_ENROLL_MERCHANT;
import static com.squareup.analytics.RegisterViewName.LOYALTY_STATUS_PROGRESS_REWARD_BUYER;
import static com.squareup.analytics.RegisterViewName.LOYALTY_STATUS_PROGRESS_REWARD_MERCHANT;
import static com.squareup.util.Strings.isBlank;

public class LoyaltyAnalytics {

  private final Analytics analytics;

  /**
   * The analytics sink is the only state; nothing is kept between calls, so the methods can be
   * called in any order.
   */
  @Inject public LoyaltyAnalytics(Analytics analytics) {
    this.analytics = analytics;
  }

  /**
   * Record a {@link RegisterViewName view event} on the enroll screen.
   */
  public void logViewEnroll(LoyaltyEvent event) {
    // Only the buyer copy gets a subject; the shorter constructors pass a null subject to the base
    // event.
    analytics.logEvent(new EnrollView(LOYALTY_ENROLL_MERCHANT, true, event));
    analytics.logEvent(new EnrollView(LOYALTY_ENROLL_BUYER, false, event, newBuyerSubject(event)));
  }

  /**
   * Record a {@link RegisterViewName view event} on the status/progress/reward screen.
   */
  public void logViewStatusProgressReward(LoyaltyEvent event) {
    // Both copies read pointsEarnedTotal from the same event, so the merchant and buyer copies
    // report the same punch count.
    analytics.logEvent(
        new StatusProgressRewardView(LOYALTY_STATUS_PROGRESS_REWARD_MERCHANT, true, event));
    analytics.logEvent(
        new StatusProgressRewardView(LOYALTY_STATUS_PROGRESS_REWARD_BUYER, false, event,
            newBuyerSubject(event)));
  }

  /**
   * Record a {@link RegisterActionName action event} on the enroll screen.
   */
  public void logActionEnrollSubmit(LoyaltyEvent event, double timeSpentOnScreen) {
    // The same timeSpentOnScreen value goes into both copies.
    analytics.logEvent(
        new EnrollSubmitAction(LOYALTY_ENROLL_SUBMIT_MERCHANT, true, event, timeSpentOnScreen));
    analytics.logEvent(
        new EnrollSubmitAction(LOYALTY_ENROLL_SUBMIT_BUYER, false, event, timeSpentOnScreen,
            newBuyerSubject(event)));
  }

  /**
   * Record a {@link RegisterActionName action event} for a successful enroll submission.
   */
  public void logActionEnrollSubmitSuccess(LoyaltyEvent event) {
    // The success and timeout pairs differ only in their action names; neither carries a time
    // value.
    analytics.logEvent(
        new EnrollSubmitSuccessAction(LOYALTY_ENROLL_SUBMIT_SUCCESS_MERCHANT, true, event));
    analytics.logEvent(
        new EnrollSubmitSuccessAction(LOYALTY_ENROLL_SUBMIT_SUCCESS_BUYER, false, event,
            newBuyerSubject(event)));
  }

  /**
   * Record a {@link RegisterActionName action event} for an enroll submission timeout.
   */
  public void logActionEnrollSubmitTimeout(LoyaltyEvent event) {
    analytics.logEvent(
        new EnrollSubmitTimeoutAction(LOYALTY_ENROLL_SUBMIT_TIMEOUT_MERCHANT, true, event));
    analytics.logEvent(
        new EnrollSubmitTimeoutAction(LOYALTY_ENROLL_SUBMIT_TIMEOUT_BUYER, false, event,
            newBuyerSubject(event)));
  }

  /**
   * Record a {@link RegisterActionName action event} for "No Thanks" on the enroll screen.
   */
  public void logActionNoThanks(LoyaltyEvent event, double timeSpentOnScreen) {
    // The duration is passed on unchanged; its unit is whatever the caller measured, since no
    // conversion happens here.
    analytics.logEvent(new NoThanksAction(LOYALTY_NO_THANKS_MERCHANT, true, event, timeSpentOnScreen));
    analytics.logEvent(new NoThanksAction(LOYALTY_NO_THANKS_BUYER, false, event, timeSpentOnScreen, newBuyerSubject(event)));
  }

  /**
   * The anonymized token is the tender's client id, and the user token is the prefixed phone
   * token, which may be null.
   */
  private static Subject newBuyerSubject(LoyaltyEvent event) {
    return new Subject.Builder() //
        .anonymized_user_token(event.getTenderIdPair().client_id) //
        .user_token(buyerToken(event)) //
        .build();
  }

  /**
   * Yields "p-" followed by the phone token, or null when isBlank reports it blank; for example, a
   * token abc becomes p-abc.
   */
  private static String buyerToken(LoyaltyEvent event) {
    String phoneToken = event.phoneToken;
    return !isBlank(phoneToken) ? "p-" + phoneToken : null;
  }

  /**
   * View event for the status/progress/reward screen; it also records the total points earned
   * under the punch_earned key.
   */
  private static class StatusProgressRewardView extends ViewEvent {
    @SerializedName("client_payment_token") final String clientPaymentToken;
    // Buyer only:
    @SerializedName("unit_token") final String unitToken;
    // Merchant only:
    @SerializedName("buyer_token") final String buyerToken;

    @SerializedName("punch_earned") final int punchEarned;

    /**
     * Delegates with a null subject, as used for the merchant copy.
     */
    StatusProgressRewardView(RegisterViewName registerViewName, boolean isMerchant,
        LoyaltyEvent event) {
      this(registerViewName, isMerchant, event, null);
    }

    /**
     * For the merchant copy the buyer token is computed here, so the phone token reaches the
     * merchant event as a field and the buyer event only through its subject.
     */
    StatusProgressRewardView(RegisterViewName registerViewName, boolean isMerchant,
        LoyaltyEvent event, Subject subject) {
      super(registerViewName, subject);
      // getTenderIdPair() is dereferenced without a null check, so the event must carry a tender
      // id pair.
      clientPaymentToken = event.getTenderIdPair().client_id;
      // Buyer copies keep unitToken and merchant copies keep the derived buyer token, so at most
      // one of the two is non-null per copy.
      unitToken = isMerchant ? null : event.unitToken;
      buyerToken = isMerchant ? buyerToken(event) : null;
      punchEarned = event.pointsEarnedTotal;
    }
  }

  /**
   * View event for the enroll screen that carries only the shared token fields.
   */
  private static class EnrollView extends ViewEvent {
    @SerializedName("client_payment_token") final String clientPaymentToken;
    // Buyer only:
    @SerializedName("unit_token") final String unitToken;
    // Merchant only:
    @SerializedName("buyer_token") final String buyerToken;

    EnrollView(RegisterViewName registerViewName, boolean isMerchant, LoyaltyEvent event) {
      this(registerViewName, isMerchant, event, null);
    }

    EnrollView(RegisterViewName registerViewName, boolean isMerchant, LoyaltyEvent event,
        Subject subject) {
      // For merchant copies, a null subject is passed through to ViewEvent.
      super(registerViewName, subject);
      clientPaymentToken = event.getTenderIdPair().client_id;
      unitToken = isMerchant ? null : event.unitToken;
      buyerToken = isMerchant ? buyerToken(event) : null;
    }
  }

  /**
   * Action event for an enroll submission; it adds the time spent on screen as a double under
   * time_spent_on_screen.
   */
  private static class EnrollSubmitAction extends ActionEvent {
    @SerializedName("client_payment_token") final String clientPaymentToken;
    // Buyer only:
    @SerializedName("unit_token") final String unitToken;
    // Merchant only:
    @SerializedName("buyer_token") final String buyerToken;

    @SerializedName("time_spent_on_screen") final double timeSpentOnScreen;

    EnrollSubmitAction(RegisterActionName registerActionName, boolean isMerchant,
        LoyaltyEvent event, double timeSpentOnScreen) {
      this(registerActionName, isMerchant, event, timeSpentOnScreen, null);
    }

    EnrollSubmitAction(RegisterActionName registerActionName, boolean isMerchant,
        LoyaltyEvent event, double timeSpentOnScreen, Subject subject) {
      // The subject goes to ActionEvent; for merchant copies it is null.
      super(registerActionName, subject);
      clientPaymentToken = event.getTenderIdPair().client_id;
      unitToken = isMerchant ? null : event.unitToken;
      buyerToken = isMerchant ? buyerToken(event) : null;
      // Stored as given, without rounding or conversion.
      this.timeSpentOnScreen = timeSpentOnScreen;
    }
  }

  /**
   * Action event for a successful enroll submission that carries only the shared token fields.
   */
  private static class EnrollSubmitSuccessAction extends ActionEvent {
    @SerializedName("client_payment_token") final String clientPaymentToken;
    // Buyer only:
    @SerializedName("unit_token") final String unitToken;
    // Merchant only:
    @SerializedName("buyer_token") final String buyerToken;

    /**
     * Delegates with a null subject, as used for the merchant copy.
     */
    EnrollSubmitSuccessAction(RegisterActionName registerActionName, boolean isMerchant,
        LoyaltyEvent event) {
      this(registerActionName, isMerchant, event, null);
    }

    EnrollSubmitSuccessAction(RegisterActionName registerActionName, boolean isMerchant,
        LoyaltyEvent event, Subject subject) {
      super(registerActionName, subject);
      clientPaymentToken = event.getTenderIdPair().client_id;
      unitToken = isMerchant ? null : event.unitToken;
      buyerToken = isMerchant ? buyerToken(event) : null;
    }
  }

  /**
   * Action event for an enroll submission that timed out, carrying only the shared token fields.
   */
  private static class EnrollSubmitTimeoutAction extends ActionEvent {
    @SerializedName("client_payment_token") final String clientPaymentToken;
    // Buyer only:
    @SerializedName("unit_token") final String unitToken;
    // Merchant only:
    @SerializedName("buyer_token") final String buyerToken;

    EnrollSubmitTimeoutAction(RegisterActionName registerActionName, boolean isMerchant,
        LoyaltyEvent event) {
      this(registerActionName, isMerchant, event, null);
    }

    EnrollSubmitTimeoutAction(RegisterActionName registerActionName, boolean isMerchant,
        LoyaltyEvent event, Subject subject) {
      super(registerActionName, subject);
      clientPaymentToken = event.getTenderIdPair().client_id;
      unitToken = isMerchant ? null : event.unitToken;
      buyerToken = isMerchant ? buyerToken(event) : null;
    }
  }

  /**
   * Action event for declining enrollment; like EnrollSubmitAction, it carries the time spent on
   * screen.
   */
  private static class NoThanksAction extends ActionEvent {
    @SerializedName("client_payment_token") final String clientPaymentToken;
    // Buyer only:
    @SerializedName("unit_token") final String unitToken;
    // Merchant only:
    @SerializedName("buyer_token") final String buyerToken;

    @SerializedName("time_spent_on_screen") final double timeSpentOnScreen;

    NoThanksAction(RegisterActionName registerActionName, boolean isMerchant, LoyaltyEvent event,
        double timeSpentOnScreen) {
      this(registerActionName, isMerchant, event, timeSpentOnScreen, null);
    }

    NoThanksAction(RegisterActionName registerActionName, boolean isMerchant, LoyaltyEvent event,
        double timeSpentOnScreen, Subject subject) {
      super(registerActionName, subject);
      clientPaymentToken = event.getTenderIdPair().client_id;
      unitToken = isMerchant ? null : event.unitToken;
      buyerToken = isMerchant ? buyerToken(event) : null;
      this.timeSpentOnScreen = timeSpentOnScreen;
    }
  }
}
