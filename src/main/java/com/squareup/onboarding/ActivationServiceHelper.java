/*
 * Wraps two activation service calls. One fetches an activation URL whose callback reopens this
 * app. The other reports the merchant's onboarding answers, about where and how they take
 * payments, as analytics. The callback is the app's launch intent, turned into an intent-scheme
 * URI and carrying an extra that marks web activation complete. An analytics report with nothing
 * to send skips the network entirely.
 */
package com.squareup.onboarding;

import android.app.Application;
import android.content.Intent;

import com.squareup.onboarding.intent.HowOptions;
import com.squareup.onboarding.intent.WhereOptions;
import com.squareup.protos.client.onboard.MerchantAnalytic;
import com.squareup.protos.client.onboard.MerchantAnalyticRequest;
import com.squareup.receiving.StandardReceiver;
import com.squareup.server.SimpleResponse;
import com.squareup.server.SimpleStandardResponse;
import com.squareup.server.activation.ActivationService;
import com.squareup.server.activation.ActivationUrl;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

public class ActivationServiceHelper {

  /**
   * Extra key set to true on the callback intent. An activity launched from that intent can read
   * it to learn that activation finished on the web.
   */
  public static final String WEB_ACTIVATION_COMPLETE = "complete";
  private final Application application;
  private final ActivationService service;

  @Inject public ActivationServiceHelper(Application application,
      ActivationService service) {
    this.application = application;
    this.service = service;
  }

  public SimpleStandardResponse<ActivationUrl> activationUrl() {
    return service.activationUrl(getCallbackUrl());
  }

  public Single<StandardReceiver.SuccessOrFailure<SimpleResponse>> logMerchantAnalytics(
      Set<WhereOptions> whereOptions, HowOptions moreInfo) {
    // When there are no answers at all, the method returns an immediate success without making a
    // request. Callers still subscribe the same way in both cases.
    if (whereOptions.isEmpty() && moreInfo == null) {
      return Single.just(
          new StandardReceiver.SuccessOrFailure.HandleSuccess<>(new SimpleResponse(true)));
    }

    // Capacity is one entry per location plus one for the payment type. For example, two locations
    // and a type give a capacity of three.
    List<MerchantAnalytic> merchantAnalytics = new ArrayList<>(
        whereOptions.size() + (moreInfo == null ? 0 : 1));
    for (WhereOptions whereOption : whereOptions) {
      merchantAnalytics.add(new MerchantAnalytic.Builder()
          .name(MerchantAnalytic.MerchantAnalyticName.PAYMENT_LOCATION)
          .value(toMerchantAnalyticValue(whereOption))
          .build());
    }
    if (moreInfo != null) {
      merchantAnalytics.add(new MerchantAnalytic.Builder()
          .name(MerchantAnalytic.MerchantAnalyticName.PAYMENT_TYPE)
          .value(moreInfo.name().toLowerCase(Locale.UK))
          .build());
    }

    return service.merchantAnalytic(new MerchantAnalyticRequest(merchantAnalytics))
        .successOrFailure();
  }

  private String toMerchantAnalyticValue(WhereOptions whereOption) {
    switch (whereOption) {
      // TABLET maps to its own server value. Every other option becomes its enum name in lower
      // case, so an option named X_Y is sent as x_y.
      case TABLET:
        return "tablet_or_register";
      default:
        return whereOption.name().toLowerCase(Locale.US);
    }
  }

  private String getCallbackUrl() {
    // Requires the app to have a launcher activity, because getLaunchIntentForPackage returns null
    // when there is none.
    final Intent launchIntent =
        application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
    // NEW_TASK together with CLEAR_TOP makes the reopened app come back at its launcher activity
    // and finish any activities above it in the task.
    launchIntent.setFlags(
        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    launchIntent.putExtra(WEB_ACTIVATION_COMPLETE, true);

    // URI_INTENT_SCHEME produces an intent: URI. A browser can hand it back to Android to start
    // this intent with its extras.
    return launchIntent.toUri(Intent.URI_INTENT_SCHEME);
  }
}
