package com.squareup.navigation;

import android.os.Bundle;

import com.squareup.analytics.Analytics;
import com.squareup.analytics.RegisterViewName;
import com.squareup.analytics.event.ViewEvent;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.WorkflowTreeKey;
import com.squareup.eventstream.v1.EventStream;
import com.squareup.eventstream.v1.EventStreamEvent;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.util.Objects;
import com.squareup.util.Preconditions;
import com.squareup.util.Strings;

import io.reactivex.Observable;

import javax.inject.Inject;

import shadow.com.squareup.mortar.BundlerAdapter;
import shadow.com.squareup.mortar.MortarScopes;
import shadow.mortar.MortarScope;
import shadow.mortar.bundler.BundleService;

/**
 * Service to log screen navigation in Analytics.
 */
public class ScreenNavigationLogger {
  private static final String LAST_SCREEN_NAME_KEY = "LAST_SCREEN_NAME";

  private static final String ENTRY_SCREEN_NAME_SUFFIX = " Entry Point";
  private static final String EXIT_SCREEN_NAME_SUFFIX = " Exit Point";
  private static final String SAVED_SUFFIX = " SAVED IN STATE";

  private final Analytics analytics;

  @Inject
  public ScreenNavigationLogger(Analytics analytics) {
    this.analytics = analytics;
  }

  /**
   * Logs simple view navigation events to Analytics.
   *
   * <p>Skips a repeated screen right after restoring saved state, and defines
   * entry/exit points for a nav flow.
   */
  public void init(MortarScope scope, Observable<ContainerTreeKey> navigationStream, String rootKey) {
    Worker worker = new Worker(rootKey);
    BundleService.getBundleService(scope).register(worker);
    MortarScopes.disposeOnExit(scope, navigationStream.subscribe(worker::logNavigatedTo));
  }

  /**
   * Tracks the last screen seen so each event records a from/to pair; registered as a bundler so
   * that pair survives state save and restore.
   */
  private class Worker extends BundlerAdapter {
    private final String entryScreeName;
    private final String exitScreenName;
    private String lastScreenName;
    private boolean justRestoredState;

    Worker(String rootKey) {
      // The bundler key includes rootKey, so loggers for different roots in the same scope keep
      // separate saved state.
      super(ScreenNavigationLogger.class.getName() + "-" + rootKey);
      entryScreeName = rootKey + ENTRY_SCREEN_NAME_SUFFIX;
      exitScreenName = rootKey + EXIT_SCREEN_NAME_SUFFIX;
    }

    /**
     * onLoad must run before the first navigation event, or logNavigatedTo fails its non-null
     * check on lastScreenName.
     */
    @Override public void onLoad(Bundle savedInstanceState) {
      if (savedInstanceState == null) {
        // Fresh start: the flow begins at the entry point.
        lastScreenName = entryScreeName;
      } else {
        // If the bundle lacks the key this yields null, which the next logNavigatedTo rejects.
        lastScreenName = savedInstanceState.getString(LAST_SCREEN_NAME_KEY);
        // When we get here, it means we've just restored state. We may render the same
        // screen again. We don't log those cases.
        justRestoredState = true;
      }
    }

    @Override public void onSave(Bundle outState) {
      outState.putString(LAST_SCREEN_NAME_KEY, lastScreenName);
    }

    /**
     * After exit, lastScreenName is null, so any later navigation event fails the precondition.
     */
    @Override public void onExitScope() {
      logEndOfNavigation();
      // Should be no more navigation.
      lastScreenName = null;
    }

    private void logNavigatedTo(ContainerTreeKey treeKey) {
      Preconditions.nonNull(lastScreenName, "lastScreenName");

      String screenName = null;
      // UNKNOWN analytics names leave screenName null and fall through to the "Unmapped" label
      // below.
      if (treeKey instanceof RegisterTreeKey) {
        RegisterViewName analyticsName =
            Preconditions.nonNull(((RegisterTreeKey) treeKey).getAnalyticsName(),
                "analyticsName");
        if (analyticsName != RegisterViewName.UNKNOWN) {
          screenName = analyticsName.value;
        }
      } else if (treeKey instanceof WorkflowTreeKey) {
        WorkflowTreeKey readTreeKey = (WorkflowTreeKey) treeKey;
        // A blank name such as "  " counts as missing, not just null or empty.
        if (!Strings.isBlank(readTreeKey.getAnalyticsName())) {
          screenName = readTreeKey.getAnalyticsName();
        } else {
          // If no analyticsName, fall back to the screen key's string form.
          screenName = readTreeKey.screenKey.toString();
        }
      }

      if (screenName == null) {
        // If in the future we support more types of navigation, and we have not updated this block,
        // just log a generic message
        screenName = "Unmapped: " + Objects.getHumanClassName(treeKey);
      }

      // Only the first event after a restore is checked; the flag is cleared whether or not that
      // event is skipped.
      if (justRestoredState) {
        justRestoredState = false;
        if (screenName.equals(lastScreenName)) {
          // If we just rendered the same screen we previously saw, don't log what looks like
          // successive views.
          return;
        } else {
          // Only non-repeated screens in a suspend/resume flow matter. Mark savedness.
          lastScreenName += SAVED_SUFFIX;
        }
      }

      ViewEvent viewEvent = ViewEvent.createNavigationEvent(lastScreenName, screenName);
      LegacyViewAppearedEvent viewAppearedEvent =
          new LegacyViewAppearedEvent(lastScreenName, screenName);
      // Each transition is logged twice, as a ViewEvent and as a legacy view-appeared event, with
      // the same from/to.
      analytics.logEvent(viewEvent);
      analytics.logEvent(viewAppearedEvent);
      lastScreenName = screenName;
    }

    /**
     * The exit pair goes from the last screen to "<rootKey> Exit Point", mirroring the entry point
     * set on a fresh start.
     */
    private void logEndOfNavigation() {
      Preconditions.nonNull(lastScreenName, "lastScreenName");
      ViewEvent viewEvent = ViewEvent.createNavigationEvent(lastScreenName, exitScreenName);
      LegacyViewAppearedEvent viewAppearedEvent =
          new LegacyViewAppearedEvent(lastScreenName, exitScreenName);
      analytics.logEvent(viewEvent);
      analytics.logEvent(viewAppearedEvent);
    }
  }

  /** Event that tracks transitions from one screen to another of any type. */
  static final class LegacyViewAppearedEvent extends EventStreamEvent {
    public final String from;

    LegacyViewAppearedEvent(String from, String to) {
      // The destination is stored as the event value, which getScreenName returns.
      super(EventStream.Name.VIEW, to);
      this.from = from;
    }

    public String getScreenName() {
      return value;
    }

    @Override public String toString() {
      return "viewAppeared([" + from + "], [" + value + "])";
    }
  }
}
