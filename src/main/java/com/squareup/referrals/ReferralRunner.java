/*
 * Loads the user's referral signup token from the server once per scope and turns it into
 * display-ready ReferralData. It also builds the share intent when the invite button is tapped.
 * The constructor assembles one stream: it pairs the server result with the rewards-copy
 * experiment flag, maps them through toReferralData, moves to the main scheduler and replays the
 * latest value. Nothing is requested until onEnterScope connects the stream, and the connection is
 * disposed when the scope exits. A failed call becomes an error ReferralData and triggers the
 * listener's load-failure callback.
 */
package com.squareup.referrals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.squareup.analytics.Analytics;
import com.squareup.analytics.RegisterTapName;
import com.squareup.experiments.ShowMultipleRewardsCopyExperiment;
import com.squareup.money.MoneyMath;
import com.squareup.protos.client.onboard.FreeProcessingBalance;
import com.squareup.protos.client.onboard.ReferrerCurrentSignupTokenRequest;
import com.squareup.protos.client.onboard.ReferrerCurrentSignupTokenResponse;
import com.squareup.protos.client.onboard.SignupToken;
import com.squareup.protos.common.Money;
import com.squareup.receiving.StandardReceiver;
import com.squareup.sdk.reader.api.R;
import com.squareup.server.referral.ReferralService;
import com.squareup.text.Formatter;
import com.squareup.thread.Main;
import com.squareup.util.ProtoTimes;
import com.squareup.util.Res;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.observables.ConnectableObservable;

import java.text.DateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.inject.Inject;

import shadow.com.squareup.mortar.MortarScopes;
import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

public final class ReferralRunner implements Scoped {

  /**
   * Immutable view data. The response is kept privately so launchReferralIntent can read the
   * signup token again when building the share message.
   */
  public static class ReferralData {
    public final boolean hasError;

    private final ReferrerCurrentSignupTokenResponse response;
    public final CharSequence balance;
    public final CharSequence expiresAt;
    public final CharSequence freeProcessingTitle;
    public final CharSequence freeProcessingNote;
    public final String prettyUrl;

    private ReferralData(boolean hasError,
        ReferrerCurrentSignupTokenResponse response,
        CharSequence balance,
        CharSequence expiresAt,
        CharSequence freeProcessingTitle,
        CharSequence freeProcessingNote,
        String prettyUrl) {

      this.hasError = hasError;
      this.response = response;
      this.balance = balance;
      this.expiresAt = expiresAt;
      this.freeProcessingTitle = freeProcessingTitle;
      this.freeProcessingNote = freeProcessingNote;
      this.prettyUrl = prettyUrl;
    }

    /**
     * Balance is set only by toReferralData for a positive free-processing amount, so false covers
     * no balance object, a zero amount and the error case.
     */
    public boolean hasBalance() {
      return balance != null;
    }

    /**
     * All text fields and the response are null; consumers check hasError before reading them, as
     * the coordinator does.
     */
    public static ReferralData error() {
      return new ReferralData(true, null, null, null, null, null, null);
    }

    /**
     * Every ReferralData it builds has hasError false; setters left uncalled leave their field
     * null.
     */
    public static class Builder {
      private final ReferrerCurrentSignupTokenResponse response;
      private CharSequence balance;
      private CharSequence expiresAt;
      private CharSequence freeProcessingTitle;
      private CharSequence freeProcessingNote;
      private String prettyUrl;

      public Builder(ReferrerCurrentSignupTokenResponse response) {
        this.response = response;
      }

      public Builder setBalance(CharSequence balance) {
        this.balance = balance;
        return this;
      }

      public Builder setExpiresAt(CharSequence expiresAt) {
        this.expiresAt = expiresAt;
        return this;
      }

      public Builder setFreeProcessingTitle(CharSequence freeProcessingTitle) {
        this.freeProcessingTitle = freeProcessingTitle;
        return this;
      }

      public Builder setFreeProcessingNote(CharSequence freeProcessingNote) {
        this.freeProcessingNote = freeProcessingNote;
        return this;
      }

      public Builder setPrettyUrl(String prettyUrl) {
        this.prettyUrl = prettyUrl;
        return this;
      }

      public ReferralData build() {
        return new ReferralData(
            false,
            response,
            balance,
            expiresAt,
            freeProcessingTitle,
            freeProcessingNote,
            prettyUrl);
      }
    }
  }

  private final Pattern httpAndHttps = Pattern.compile("^https?://");

  private final Res res;
  private final Formatter<Money> shortMoneyFormatter;
  private final Formatter<Money> longMoneyFormatter;
  private final DateFormat dateFormat;
  private final Analytics analytics;
  private final Locale locale;
  private final ReferralListener referralListener;

  /**
   * replay(1) keeps the latest ReferralData, so each subscriber, including a view re-attached
   * later, gets it at once without another server call.
   */
  private final ConnectableObservable<ReferralData> referralCall;

  @Inject ReferralRunner(Res res,
      Formatter<Money> shortMoneyFormatter,
      Formatter<Money> longMoneyFormatter,
      ReferralService referralService,
      DateFormat dateFormat,
      Analytics analytics,
      Locale locale,
      @Main Scheduler mainScheduler,
      ReferralListener referralListener,
      ShowMultipleRewardsCopyExperiment showMultipleRewardsCopyExperiment) {
    this.res = res;
    this.shortMoneyFormatter = shortMoneyFormatter;
    this.longMoneyFormatter = longMoneyFormatter;
    this.dateFormat = dateFormat;
    this.analytics = analytics;
    this.locale = locale;
    this.referralListener = referralListener;

    // The request carries no fields; successOrFailure wraps the outcome so toReferralData can
    // check getOkayResponse for failure.
    Observable<StandardReceiver.SuccessOrFailure<ReferrerCurrentSignupTokenResponse>> serverCall =
        referralService.referral(new ReferrerCurrentSignupTokenRequest.Builder().build())
            .successOrFailure()
            .toObservable();

    // combineLatest emits nothing until both the server result and the experiment flag have
    // arrived. Each later experiment emission rebuilds ReferralData from the latest server result
    // without a new request.
    referralCall = Observable.combineLatest(serverCall,
        showMultipleRewardsCopyExperiment.showMultipleRewardsCopyBehavior(),
        this::toReferralData)
        .observeOn(mainScheduler)
        .doOnNext(referralData -> {
          // Because this runs before replay, the listener hears of a failure once per emission,
          // not once per subscriber.
          if (referralData.hasError) {
            referralListener.onLoadFailure();
          }
        })
        .replay(1);
  }

  @Override public void onEnterScope(MortarScope scope) {
    // Connecting starts the server call, and the returned disposable is disposed when the scope
    // exits, so onExitScope has nothing left to do.
    MortarScopes.disposeOnExit(scope, referralCall.connect());
  }

  @Override public void onExitScope() {
  }

  private ReferralData toReferralData(
      StandardReceiver.SuccessOrFailure<ReferrerCurrentSignupTokenResponse> serverResponse,
      Boolean showMultipleRewardsCopyBehavior) {
    ReferrerCurrentSignupTokenResponse response = serverResponse.getOkayResponse();
    // No okay response means the call failed.
    if (response == null) {
      return ReferralData.error();
    }

    FreeProcessingBalance balance = response.free_processing_balance;
    CharSequence freeProcessingBalance = null;
    CharSequence expiresAt = null;

    ReferralData.Builder referralDataBuilder = new ReferralData.Builder(response);

    if (balance != null) {
      // A zero or negative amount counts as no balance: balance and expiresAt stay unset, so the
      // view shows the no-balance layout.
      if (MoneyMath.isPositive(balance.free_processing)) {

        // The proto expiry time is converted to a date for the locale, formatted with the injected
        // DateFormat, then placed into the use-by phrase.
        expiresAt = res.phrase(R.string.referral_use_by)
            .put("expired_at", dateFormat.format(ProtoTimes.asDate(balance.expires_at, locale)))
            .format();
        freeProcessingBalance = longMoneyFormatter.format(balance.free_processing);

        referralDataBuilder.setExpiresAt(expiresAt)
            .setBalance(freeProcessingBalance);
      }
    }

    SignupToken signupToken = response.current_signup_token;
    CharSequence freeProcessingEarnedAmount =
        shortMoneyFormatter.format(signupToken.free_processing_money);

    // The rewards copy leaves out the expiration days that the default copy includes; both insert
    // the token's free-processing money in short format.
    if (showMultipleRewardsCopyBehavior) {
      referralDataBuilder.setFreeProcessingTitle(res.getString(R.string.referral_title_rewards))
          .setFreeProcessingNote(
              res.phrase(R.string.referral_message_rewards)
                  .put("referral_money", freeProcessingEarnedAmount)
                  .format());
    } else {
      referralDataBuilder.setFreeProcessingTitle(res.getString(R.string.referral_title))
          .setFreeProcessingNote(
              res.phrase(R.string.referral_message)
                  .put("referral_money", freeProcessingEarnedAmount)
                  .put("expiration_days", String.valueOf(signupToken.free_processing_days))
                  .format());
    }

    return referralDataBuilder
        .setPrettyUrl(prettyUrl(signupToken.referral_url))
        .build();
  }

  public Observable<ReferralData> referralViewData() {
    return referralCall;
  }

  void onUserDismissed() {
    referralListener.onUserDismissed();
  }

  public void launchReferralIntent(Activity activity, ReferralData referral) {
    analytics.logTap(RegisterTapName.REFERRAL_BUTTON);

    // Reads the token from the response kept in ReferralData, so the data passed in must come from
    // a successful load.
    SignupToken token = referral.response.current_signup_token;

    CharSequence balance = shortMoneyFormatter.format(token.free_processing_money);
    String subject =
        res.phrase(R.string.referral_email_subject)
            .put("referral_money", balance)
            .format()
            .toString();
    String chooserTitle = res.getString(R.string.referral_send_with);
    String referralUrl = token.referral_url;
    // Only the host of referral_url is kept; the shared link is rebuilt from that host and the
    // token's slug through the URL template, not sent as the raw URL.
    String host = Uri.parse(referralUrl).getHost();
    String message = res.phrase(R.string.referral_email_text)
        .put("referral_money", balance)
        .put("referral_url", generateReferralUrl(host, token.slug))
        .format()
        .toString();

    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_SEND);
    intent.setType("text/plain");
    intent.putExtra(Intent.EXTRA_TEXT, message);
    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
    // Wrapping the plain-text ACTION_SEND intent in a chooser lets the user pick the sending app
    // under the send-with title.
    activity.startActivity(Intent.createChooser(intent, chooserTitle));
  }

  /** @return The URL without a leading http or https scheme. */
  String prettyUrl(String url) {
    return httpAndHttps.matcher(url).replaceAll("");
  }

  /**
   * Fills the URL template's domain and slug placeholders; the token parameter here is the signup
   * token's slug.
   */
  private String generateReferralUrl(String host, String token) {
    return res.phrase(R.string.referral_url_template)
        .put("domain", host)
        .put("slug", token)
        .format()
        .toString();
  }
}
