/*
 * Runs the pairing help screen. onLoad gives the view an action bar with a back arrow whose up
 * button goes back in Flow. The click handlers open the device compatibility page, the fallback
 * help page, or the R12 getting-started YouTube video.
 */
package com.squareup.ui.settings.paymentdevices.pairing;

import android.os.Bundle;

import com.squareup.glyph.GlyphTypeface;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.ui.settings.paymentdevices.MovieLauncher;
import com.squareup.util.RegisterIntents;
import com.squareup.util.Res;

import javax.inject.Inject;
import javax.inject.Scope;

import shadow.flow.Flow;
import shadow.mortar.ViewPresenter;

public class PairingHelpPresenter extends ViewPresenter<PairingHelpView> {
  private final AccountStatusSettings accountStatusSettings;
  private final Res res;
  private final Flow flow;

  @Scope
  public @interface SharedScope {
  }

  @Inject
  public PairingHelpPresenter(AccountStatusSettings accountStatusSettings, Res res, Flow flow) {
    this.accountStatusSettings = accountStatusSettings;
    this.res = res;
    this.flow = flow;
  }

  @Override protected void onLoad(Bundle savedInstanceState) {
    final MarinActionBar.Config config = new MarinActionBar.Config.Builder()
        .setUpButtonGlyphAndText(GlyphTypeface.Glyph.BACK_ARROW, res.getString(R.string.pairing_help))
        .showUpButton(flow::goBack)
        .build();
    getView().getActionBar().setConfig(config);
  }

  /**
   * Gets its context from getView(), as the other two click handlers also do, so each must be
   * called only while a view is attached.
   */
  public void devicesClicked() {
    RegisterIntents.launchBrowser(getView().getContext(), res.getString(R.string.check_compatibility_url));
  }

  public void supportClicked() {
    RegisterIntents.launchBrowser(getView().getContext(), res.getString(R.string.pairing_fallback_help_url));
  }

  /**
   * The video ID is read from the account status settings on each click, not stored at load time.
   */
  public void videoClicked() {
    MovieLauncher movieLauncher = new MovieLauncher(getView().getContext(), res);
    String videoId = accountStatusSettings.getVideoUrlSettings().getR12GettingStartedVideoYoutubeId();
    movieLauncher.launchYouTubeMovie(videoId);
  }
}
