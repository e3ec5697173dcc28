/*
 * Turns an incoming Android intent into the HistoryFactory the main screen should show, and builds
 * the intents and pending intents that lead back to that screen. The constructor indexes each
 * HistoryFactoryApplet by its intent screen extra. When the intent is missing or has no action,
 * parseIntent falls back to a stored deferred deep link. It then logs the action and hands it, in
 * order, to the API transaction parser, the external deep link handler, the timecards launcher or
 * the applet index. Intents matching none of these get the default factory, which is null.
 */
package com.squareup.ui.main;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.f2prateek.rx.preferences2.Preference;
import com.squareup.adanalytics.AdAnalytics;
import com.squareup.analytics.Analytics;
import com.squareup.analytics.RegisterActionName;
import com.squareup.applet.Applet;
import com.squareup.applet.Applets;
import com.squareup.applet.HistoryFactoryApplet;
import com.squareup.deeplinks.DeepLinkResult;
import com.squareup.log.OhSnapLogger;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.UserSettings;
import com.squareup.ui.timecards.api.TimecardsLauncher;
import com.squareup.util.Strings;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class PosIntentParser implements IntentParser {

  /**
   * Actions built by createIntent are this prefix plus the screen name, so screen "X" gives prefix
   * + "X". parseIntent and isGoBackIntent reject any other action before they read the screen
   * extra.
   */
  public static final String INTENT_ACTION_PREFIX = "com.squareup.action.VIEW_";
  private static final String INTENT_PIP_ACTION_PREFIX = "com.squareup.pos.action.PIP_";
  public static final String INTENT_SCREEN_EXTRA = "screen";
  public static final String GO_BACK_INTENT_EXTRA = "GO_BACK";

  /**
   * Returned for every intent this parser cannot route; because it is null, callers get null
   * rather than a factory.
   */
  private static final HistoryFactory DEFAULT_HISTORY_FACTORY = null;

  /**
   * Maps a screen extra to its applet. It is filled once in the constructor and only read
   * afterwards. CLOCK_IN_OUT is checked before this map, so parseIntent never reaches an applet
   * registered under that extra.
   */
  private final Map<String, HistoryFactoryApplet> appletsByIntentExtraName;
  private final AccountStatusSettings settings;
  private final AdAnalytics adAnalytics;
  private final Analytics analytics;
  private final OhSnapLogger ohSnap;
  private final ApiTransactionFactory.Parser apiTransactionFactoryParser;
  private final DeepLinks deepLinks;
  private final TimecardsLauncher timecardsLauncher;
  /**
   * Holds a deep link URI saved for later use. getDeferredDeepLinkIntent reads and deletes it. It
   * may be null, in which case deferred links are skipped.
   */
  private final Preference<String> deferredDeepLinkPreference;

  /**
   * The screen is stored twice. In the action it keeps intents for different screens distinct, and
   * parseIntent reads the copy in the extra.
   */
  public static Intent createIntent(Context context, String screen) {
    Intent intent = MainActivity.createMainActivityIntent(context);
    intent.setAction(INTENT_ACTION_PREFIX + screen);
    intent.putExtra(INTENT_SCREEN_EXTRA, screen);
    return intent;
  }

  /**
   * Cancelling first drops any existing pending intent that matches this screen's intent and
   * request code, so the one returned is newly created rather than the old token.
   */
  public static PendingIntent createPendingIntent(Context context, String screen) {
    // Cancel any existing PendingIntent for this screen
    doCreatePendingIntent(context, screen).cancel();
    // And create a fresh one
    return doCreatePendingIntent(context, screen);
  }

  private static PendingIntent doCreatePendingIntent(Context context, String screen) {
    // All screens share request code 1, but their pending intents are still told apart by the
    // screen-specific action. FLAG_UPDATE_CURRENT replaces the extras of an existing match.
    return PendingIntent.getActivity(context, 1, createIntent(context, screen),
        PendingIntent.FLAG_UPDATE_CURRENT);
  }

  @Inject
  PosIntentParser(AccountStatusSettings settings, AdAnalytics adAnalytics, Analytics analytics,
      OhSnapLogger ohSnap, ApiTransactionFactory.Parser apiTransactionFactoryParser,
      DeepLinks deepLinks, Applets applets, TimecardsLauncher timecardsLauncher,
      Preference<String> deferredDeepLinkPreference) {
    this.settings = settings;
    this.adAnalytics = adAnalytics;
    this.analytics = analytics;
    this.ohSnap = ohSnap;
    this.apiTransactionFactoryParser = apiTransactionFactoryParser;
    this.deepLinks = deepLinks;
    this.timecardsLauncher = timecardsLauncher;
    this.deferredDeepLinkPreference = deferredDeepLinkPreference;

    // Only HistoryFactoryApplets with a non-null screen extra are indexed. If two applets share an
    // extra, the later one in getApplets() wins because put overwrites.
    appletsByIntentExtraName = new HashMap<>();
    for (Applet applet : applets.getApplets()) {
      if (applet instanceof HistoryFactoryApplet) {
        HistoryFactoryApplet historyFactoryApplet = (HistoryFactoryApplet) applet;
        String intentScreenExtra = historyFactoryApplet.getIntentScreenExtra();
        if (intentScreenExtra != null) {
          appletsByIntentExtraName.put(intentScreenExtra, historyFactoryApplet);
        }
      }
    }
  }

  /**
   * Resolves the given intent to the history to show. When the intent is missing or has no
   * action, a stored deferred deep link is used instead, if there is one.
   *
   * <p>API transaction intents go to the API parser, {@link Intent#ACTION_VIEW} intents are
   * handled as external deep links, and intents with the view action prefix are resolved by
   * their screen extra.
   */
  @Override public HistoryFactory parseIntent(Intent intent) {
    // This is read before the incoming intent is checked. A stored link is therefore deleted on
    // any call that finds one, even when the incoming intent has its own action and the link goes
    // unused.
    Intent deferredDeepLinkIntent = getDeferredDeepLinkIntent();
    if (intent == null || intent.getAction() == null) {
      if (deferredDeepLinkIntent == null) {
        return DEFAULT_HISTORY_FACTORY;
      }
      intent = deferredDeepLinkIntent;
    }

    String intentAction = intent.getAction();

    // A launcher intent carrying complete=true marks the end of web activation. It is logged and
    // recorded, then routing continues below as for any other intent.
    if (isWebActivationCallback(intent)) {
      // Log that the registration workflow was completed through a web prompt
      analytics.logAction(RegisterActionName.ONBOARDING_WEB_ACTIVATION_COMPLETE);

      UserSettings userSettings = settings.getUserSettings();

      adAnalytics.recordActivation(
          userSettings.getToken(),
          userSettings.getCountryCode(),
          userSettings.getMerchantToken());
    }

    ohSnap.log(OhSnapLogger.EventType.HANDLE_INTENT, intentAction);

    // Order matters: the API parser is asked first, so an action it claims is never treated as a
    // view action. Deferred links arrive here as ACTION_VIEW and go to the external deep link
    // handler.
    if (apiTransactionFactoryParser.applies(intentAction)) {
      return apiTransactionFactoryParser.parseIntent(intent);
    } else if (Intent.ACTION_VIEW.equals(intentAction)) {
      DeepLinkResult result = deepLinks.handleExternalDeepLink(intent.getData());

      if (result.hasTarget()) {
        return result.getFactory();
      } else {
        return DEFAULT_HISTORY_FACTORY;
      }
    } else if (!intentAction.startsWith(INTENT_ACTION_PREFIX)) {
      return DEFAULT_HISTORY_FACTORY;
    }

    // For action prefix + "X" with extra screen="X", the steps below return the clock in/out
    // factory when X is CLOCK_IN_OUT. Otherwise they return the applet indexed under X, or the
    // default when there is none. The action suffix itself is never compared with the extra.
    Bundle extras = intent.getExtras();
    if (extras == null) {
      return DEFAULT_HISTORY_FACTORY;
    }
    String screen = extras.getString(INTENT_SCREEN_EXTRA);

    if (screen == null) {
      return DEFAULT_HISTORY_FACTORY;
    } else if (screen.equals("CLOCK_IN_OUT")) {
      return timecardsLauncher.clockInOutHistoryFactory();
    }

    HistoryFactoryApplet applet = appletsByIntentExtraName.get(screen);
    if (applet != null) {
      return applet;
    }

    return DEFAULT_HISTORY_FACTORY;
  }

  /**
   * Returns an intent created from stored deferred deep links, and
   * deletes that deep link (if one is found).
   */
  private Intent getDeferredDeepLinkIntent() {
    // Null when no preference was injected; then there is never a deferred link.
    if (deferredDeepLinkPreference == null) {
      return null;
    }

    String deepLinkUri = deferredDeepLinkPreference.get();

    // Blank or missing values count as no link and are left in place. Only a non-blank value is
    // deleted, so a stored link is replayed at most once.
    if (Strings.isBlank(deepLinkUri)) {
      return null;
    }

    deferredDeepLinkPreference.delete();

    // Shaped like an external ACTION_VIEW intent so that parseIntent sends it through the deep
    // link handler.
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_VIEW);
    intent.setData(Uri.parse(deepLinkUri));
    return intent;
  }

  private static boolean isWebActivationCallback(Intent intent) {
    return Intent.ACTION_MAIN.equals(intent.getAction())
        && intent.getBooleanExtra("complete", false);
  }

  /**
   * True only when the action has the view prefix and the screen extra is exactly GO_BACK. A null
   * intent, a null action or any other prefix gives false.
   */
  @Override public boolean isGoBackIntent(Intent intent) {
    if (intent == null) {
      return false;
    }
    String intentAction = intent.getAction();
    if (intentAction == null) {
      return false;
    }
    if (!intentAction.startsWith(INTENT_ACTION_PREFIX)) {
      return false;
    }

    String screen = intent.getStringExtra(INTENT_SCREEN_EXTRA);
    return GO_BACK_INTENT_EXTRA.equals(screen);
  }
}
