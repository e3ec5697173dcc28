package com.squareup.ui.buyer.emv.pinpad;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.cardreader.CardInfo;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.layer.DialogScreen;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.buyer.emv.EmvScope;
import com.squareup.ui.buyer.emv.InEmvScope;
import dagger.Provides;
import dagger.Subcomponent;
import io.reactivex.Single;
import shadow.com.squareup.workflow.DialogFactory;
import shadow.flow.path.Path;

/**
 * The software PIN pad an EMV payment shows when the card asks for a PIN and the reader has no
 * secure keypad ({@link PinView}): each digit, a clear, a submit, a skip (when the card allows it)
 * or a cancel goes to the EMV scope's {@link PinPresenter.PinListener}; the typed digits show as
 * stars.
 * The card info is not parceled (a restored screen has none).
 */
@DialogScreen(PinPadDialogScreen.Factory.class)
@WithComponent(PinPadDialogScreen.Component.class)
public final class PinPadDialogScreen extends InEmvScope {
  public static final Parcelable.Creator<PinPadDialogScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(parcel -> new PinPadDialogScreen(
          parcel.readParcelable(EmvScope.class.getClassLoader()), parcel.readInt() == 1, null,
          parcel.readInt() == 1, parcel.readInt() == 1));

  public final PinPresenter.Params params;

  public PinPadDialogScreen(EmvScope emvPath, boolean canSkip, CardInfo cardInfo,
      boolean isFinalAttempt, boolean isPinSubmitted) {
    super(emvPath);
    this.params = new PinPresenter.Params(cardInfo, canSkip, isFinalAttempt, isPinSubmitted);
  }

  @Override protected void doWriteToParcel(Parcel parcel, int flags) {
    parcel.writeParcelable(emvPath, flags);
    parcel.writeInt(params.canSkip ? 1 : 0);
    parcel.writeInt(params.isFinalAttempt ? 1 : 0);
    parcel.writeInt(params.isPinSubmitted ? 1 : 0);
  }

  /** The pad's presenters, one pair a dialog: the star line is the one the PIN presenter drives. */
  @dagger.Module public static class PinScreenModule {
    @Provides StarGroupMessagePresenter starGroupPresenter() {
      return new StarGroupMessagePresenter();
    }

    @Provides PinPresenter pinPresenter(StarGroupMessagePresenter starGroupPresenter,
        PinPresenter.PinListener pinListener, BuyerLocaleOverride buyerLocaleOverride) {
      return new PinPresenter(buyerLocaleOverride.getBuyerRes(), starGroupPresenter, pinListener);
    }
  }

  @Subcomponent(modules = PinScreenModule.class)
  public interface Component extends PinPresenter.Component {
  }

  public static class Factory implements DialogFactory {
    @Override public Single<Dialog> create(Context context) {
      PinPadDialogScreen screen = Path.get(context);
      PinView pinView = (PinView) LayoutInflater.from(context).inflate(R.layout.pin_pad_view, null);
      pinView.setParams(screen.params);
      AlertDialog dialog = new AlertDialog.Builder(context).setView(pinView).create();
      dialog.setCanceledOnTouchOutside(false);
      dialog.setCancelable(false);
      return Single.just(dialog);
    }
  }
}
