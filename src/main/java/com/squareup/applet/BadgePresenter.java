package com.squareup.applet;

import android.os.Bundle;

import com.squareup.marin.widgets.ActionBarView;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.lang.annotation.Retention;

import javax.inject.Inject;
import javax.inject.Scope;

import shadow.mortar.ViewPresenter;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Shows the total of the applets' badges beside the up button of an applet's action bar, so that
 * what waits in other applets is seen from this one.
 */
@BadgePresenter.SharedScope
public class BadgePresenter extends ViewPresenter<ActionBarView> {
  private final AppletsBadgeCounter badgeCounter;
  private Disposable badgeSubscription = Disposables.disposed();

  @Inject public BadgePresenter(AppletsBadgeCounter badgeCounter) {
    this.badgeCounter = badgeCounter;
  }

  @Override protected void onLoad(Bundle savedInstanceState) {
    super.onLoad(savedInstanceState);
    badgeSubscription.dispose();
    badgeSubscription = badgeCounter.sampledTotalBadge().subscribe(badge -> {
      if (!hasView()) return;
      getView().setUpButtonBadge(
          badge instanceof Applet.Badge.Visible ? ((Applet.Badge.Visible) badge).getText() : null);
    });
  }

  @Override public void dropView(ActionBarView view) {
    if (view == getView()) badgeSubscription.dispose();
    super.dropView(view);
  }

  /** The scope of the one presenter that an applet's screens share. */
  @Scope @Retention(RUNTIME) public @interface SharedScope {
  }
}
