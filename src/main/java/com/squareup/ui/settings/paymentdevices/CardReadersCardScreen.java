/*
 * Declares the reader list card: a single screen key with its layout, the subcomponent that
 * injects its view, and the presenter that drives it. While the card's scope lives, the presenter
 * keeps the power monitor registered. On each load it sets up the action bar, shows the connect
 * button only where BLE is supported, and rebuilds the reader rows on every oracle emission until
 * the view detaches. Taps on a row, on connect or on up leave this card through Flow.
 */
package com.squareup.ui.settings.paymentdevices;

import android.os.Bundle;
import android.os.Parcelable;

import com.squareup.api.ApiReaderSettingsController;
import com.squareup.cardreader.BluetoothUtils;
import com.squareup.cardreader.CardReaderPowerMonitor;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.CardScreen;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.Features;
import com.squareup.ui.WithComponent;
import com.squareup.ui.main.InMainActivityScope;
import com.squareup.ui.settings.paymentdevices.pairing.ReaderSdkR12PairingScreen;
import com.squareup.util.Res;
import com.squareup.util.RxViews;

import dagger.Subcomponent;

import java.util.ArrayList;

import javax.inject.Inject;

import shadow.flow.Flow;
import shadow.mortar.MortarScope;
import shadow.mortar.ViewPresenter;

/** The card listing the card readers, with the way to connect a wireless one. */
@CardScreen
@WithComponent(CardReadersCardScreen.Component.class)
public final class CardReadersCardScreen extends InMainActivityScope implements LayoutScreen {
  /**
   * The private constructor leaves this as the only instance, and CREATOR is built from it for
   * saving and restoring the key as a Parcelable.
   */
  public static final CardReadersCardScreen INSTANCE = new CardReadersCardScreen();

  public static final Parcelable.Creator<CardReadersCardScreen> CREATOR =
      ContainerTreeKey.PathCreator.forSingleton(INSTANCE);

  private CardReadersCardScreen() {
  }

  @Override public int screenLayout() {
    return R.layout.card_readers_card_view;
  }

  /**
   * The view gets this from its context through Components.component and injects itself;
   * ParentComponent is where it is created.
   */
  @Subcomponent public interface Component {
    void inject(CardReadersCardView view);
  }

  public interface ParentComponent {
    Component cardReadersCardScreen();
  }

  public static class Presenter extends ViewPresenter<CardReadersCardView> {
    private final BluetoothUtils bluetoothUtils;
    private final CardReaderPowerMonitor cardReaderPowerMonitor;
    private final CardReaderOracle cardReaderOracle;
    private final Res res;
    private final Flow flow;
    private final ApiReaderSettingsController apiReaderSettingsController;

    @Inject public Presenter(BluetoothUtils bluetoothUtils,
        CardReaderPowerMonitor cardReaderPowerMonitor, CardReaderOracle cardReaderOracle, Res res,
        Features features, Flow flow, ApiReaderSettingsController apiReaderSettingsController) {
      this.bluetoothUtils = bluetoothUtils;
      this.cardReaderPowerMonitor = cardReaderPowerMonitor;
      this.cardReaderOracle = cardReaderOracle;
      this.res = res;
      this.flow = flow;
      this.apiReaderSettingsController = apiReaderSettingsController;
    }

    /** The readers' battery levels are followed while the card shows. */
    @Override protected void onEnterScope(MortarScope scope) {
      super.onEnterScope(scope);
      // Registering ties the monitor to this scope's lifetime rather than to the view's attach and
      // detach.
      scope.register(cardReaderPowerMonitor);
    }

    @Override protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);
      CardReadersCardView view = getView();
      view.getActionBar().setConfig(new MarinActionBar.Config.Builder()
          .setUpButtonTextBackArrow(res.getString(R.string.card_readers_title))
          .showUpButton(this::onUpPressed)
          .hidePrimaryButton()
          .hideSecondaryButton()
          .build());
      // Connecting a reader here means pairing a wireless one over Bluetooth LE.
      view.showConnectReaderButton(bluetoothUtils.supportsBle());
      // The subscription ends when the view detaches, and each emission replaces all the rows with
      // a copy of the latest states.
      RxViews.unsubscribeOnDetach(view, () -> cardReaderOracle.readerStates()
          .subscribe(readerStates -> view.setReaders(new ArrayList<>(readerStates))));
    }

    /** The API's reader settings end with the card; otherwise the seller goes back. */
    void onUpPressed() {
      // Asked first: when it reports that it handled the cancel, going back is skipped.
      if (apiReaderSettingsController.handleReaderSettingsCanceled()) {
        return;
      }
      flow.goBack();
    }

    void onReaderClicked(ReaderState readerState) {
      // The detail screen gets the state captured when the row was drawn, not a later one.
      flow.set(new CardReaderDetailCardScreen(readerState));
    }

    void onConnectReaderClicked() {
      flow.set(ReaderSdkR12PairingScreen.INSTANCE);
    }
  }
}
