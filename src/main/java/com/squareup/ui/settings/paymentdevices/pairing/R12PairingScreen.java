/*
 * A singleton card key under PairingScope that inflates the pairing layout; parceling always gives
 * back INSTANCE. Its component is built with R12PairingScreenModule, which fixes the reader type
 * to R12 and closes the card after one pairing. That component injects PairingView and exposes its
 * PairingPresenter.
 */
package com.squareup.ui.settings.paymentdevices.pairing;

import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.CardScreen;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.main.RegisterTreeKey;

import dagger.Subcomponent;

/** The card that finds contactless chip readers nearby and pairs the one the seller picks. */
@CardScreen
@WithComponent(R12PairingScreen.Component.class)
public final class R12PairingScreen extends RegisterTreeKey implements LayoutScreen {
  public static final R12PairingScreen INSTANCE = new R12PairingScreen();

  public static final Parcelable.Creator<R12PairingScreen> CREATOR =
      ContainerTreeKey.PathCreator.forSingleton(INSTANCE);

  private R12PairingScreen() {
  }

  @Override public Object getParentKey() {
    return PairingScope.INSTANCE;
  }

  @Override public int screenLayout() {
    return R.layout.pairing_view;
  }

  /**
   * The Reader SDK pairing card's component extends this one, so PairingView can be injected under
   * either card.
   */
  @Subcomponent(modules = R12PairingScreenModule.class)
  public interface Component {
    void inject(PairingView view);

    PairingPresenter pairingPresenter();
  }
}
