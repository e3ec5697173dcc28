/*
 * Activity applet entry: supplies the title, the home and initial detail screens, the analytics
 * and intent names, and a badge built from the pending-transaction count in ActivityBadge.
 */
package com.squareup.ui.activity;

import android.content.res.Resources;

import com.squareup.applet.Applet;
import com.squareup.applet.HistoryFactoryApplet;
import com.squareup.container.ContainerTreeKey;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.main.PosContainer;
import com.squareup.util.RxJavaInteropExtensionsKt;

import dagger.Lazy;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import shadow.flow.History;
import shadow.flow.path.Path;

public class ActivityApplet extends HistoryFactoryApplet {

  private final ActivityBadge activityBadge;

  @Inject public ActivityApplet(Lazy<PosContainer> container, ActivityBadge activityBadge) {
    super(container);
    this.activityBadge = activityBadge;
  }

  @Override public String getText(Resources res) {
    return res.getString(R.string.titlecase_activity);
  }

  /**
   * The history argument is ignored; the home stack is always just the transactions history
   * screen.
   */
  @Override protected List<ContainerTreeKey> getHomeScreens(History history) {
    return Collections.singletonList(TransactionsHistoryScreen.INSTANCE);
  }

  @Override public Path getInitialDetailScreen() {
    return BillHistoryDetailScreen.INSTANCE;
  }

  @Override public Observable<Applet.Badge> badge() {
    // ActivityBadge emits an RxJava 1 stream, so it is converted to RxJava 2 before each count is
    // mapped to a badge.
    return RxJavaInteropExtensionsKt.toV2Observable(activityBadge.count()).map(Applet.Badge::toBadge);
  }

  @Override public String getAnalyticsName() {
    return "activity";
  }

  @Override public String getIntentScreenExtra() {
    return INTENT_SCREEN_EXTRA;
  }

  /**
   * Value returned by getIntentScreenExtra, identifying this applet in intent screen extras.
   */
  public static final String INTENT_SCREEN_EXTRA = "SALES_HISTORY";
}
