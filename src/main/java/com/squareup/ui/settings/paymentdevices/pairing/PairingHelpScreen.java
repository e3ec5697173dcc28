/*
 * Names the pairing help card by one shared key that inflates the help layout, and parceling
 * always gives back that same INSTANCE. Its parent is PairingScope, so it sits beside the pairing
 * card under the scope that holds the Runner. Its Component is the one that PairingHelpView looks
 * up to inject its presenter.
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

/** The reader pairing help card in the pairing scope. */
@CardScreen
@WithComponent(PairingHelpScreen.Component.class)
public final class PairingHelpScreen extends RegisterTreeKey implements LayoutScreen {
  public static final PairingHelpScreen INSTANCE = new PairingHelpScreen();

  public static final Parcelable.Creator<PairingHelpScreen> CREATOR =
      ContainerTreeKey.PathCreator.forSingleton(INSTANCE);

  private PairingHelpScreen() {
  }

  @Override public Object getParentKey() {
    return PairingScope.INSTANCE;
  }

  @Override public int screenLayout() {
    return R.layout.pairing_help_view;
  }

  @Subcomponent public interface Component {
    void inject(PairingHelpView view);
  }
}
