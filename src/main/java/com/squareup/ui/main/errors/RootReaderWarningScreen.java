/*
 * Pairs the reader warning layout with a set of warning parameters, built from a warning type
 * alone or passed in whole. It declares the component that injects the view and hands out one
 * handler per warning kind. Writing to a parcel stores the parameters as a single Parcelable.
 * CREATOR reads them back with this class's class loader and rebuilds the screen through the
 * parameters constructor.
 */
package com.squareup.ui.main.errors;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.cardreader.ui.api.ReaderWarningParameters;
import com.squareup.cardreader.ui.api.ReaderWarningType;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.main.InMainActivityScope;

/**
 * A reader warning screen shown over the main activity; its warning parameters carry all its
 * state, so a parcel holds only them.
 */
@WithComponent(RootReaderWarningScreen.Component.class)
public class RootReaderWarningScreen extends InMainActivityScope
    implements ReaderWarningScreen, LayoutScreen {
  /**
   * Public and final: handlers and presenters can read it, but a screen's parameters never change
   * after construction.
   */
  public final ReaderWarningParameters initialParameters;

  public RootReaderWarningScreen(ReaderWarningType warningType) {
    // Only the warning type is set; every other parameter keeps the builder's default.
    this(new ReaderWarningParameters.Builder().warningType(warningType).build());
  }

  public RootReaderWarningScreen(ReaderWarningParameters initialParameters) {
    this.initialParameters = initialParameters;
  }

  @Override public ReaderWarningParameters getInitialParameters() {
    return initialParameters;
  }

  @Override public int screenLayout() {
    return R.layout.reader_warning_view;
  }

  /**
   * Must stay in step with CREATOR, which reads back exactly one Parcelable.
   */
  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    dest.writeParcelable(initialParameters, flags);
  }

  /**
   * This screen's class loader is passed so the parameters' class can be resolved while
   * unparceling.
   */
  public static final Parcelable.Creator<RootReaderWarningScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(in -> new RootReaderWarningScreen(
          (ReaderWarningParameters) in.readParcelable(
              RootReaderWarningScreen.class.getClassLoader())));

  /** The reader warning screens' component: their view and the handler of each warning. */
  public interface Component extends ReaderWarningView.Component {
    @Override void inject(ReaderWarningView view);

    /**
     * One accessor per warning kind. ReaderWarningTypeHandlerFactory picks several of them by
     * warning type and uses genericReaderWarning for any type it does not list.
     */
    RootScreenHandler.DeviceUnsupportedScreenHandler deviceUnsupported();

    RootScreenHandler.DipRequiredRootScreenHandler dipRequired();

    RootScreenHandler.DisableNfcWarningScreenHandler disableNfcWarning();

    RootScreenHandler.GenericFailedScreenHandler genericFailed();

    RootScreenHandler.GenericReaderWarningScreenHandler genericReaderWarning();

    RootScreenHandler.R12BlockingUpdateScreenHandler r12BlockingUpdate();

    RootScreenHandler.R12LowBatteryScreenHandler r12LowBattery();

    RootScreenHandler.R6LowBatteryScreenHandler r6LowBattery();

    RootScreenHandler.LibraryLoadingErrorHandler libraryLoadingError();

    RootScreenHandler.PaymentDeclinedScreenHandler paymentDeclined();

    RootScreenHandler.FirmwareUpdateErrorScreenHandler firmwareUpdateError();

    RootScreenHandler.SecureSessionFailedHandler secureSessionFailed();

    RootScreenHandler.TalkBackEnabledScreenHandler talkbackEnabled();

    RootScreenHandler.PostFwupDisconnectScreenHandler postFwupDisconnect();

    RootScreenHandler.TamperErrorScreenHandler tamperError();

    RootScreenHandler.UpdateRegisterScreenHandler updateRegister();
  }

  /**
   * A component exposing this method can create the screen's component beneath it.
   */
  public interface ParentComponent {
    Component rootReaderWarningScreenComponent();
  }
}
