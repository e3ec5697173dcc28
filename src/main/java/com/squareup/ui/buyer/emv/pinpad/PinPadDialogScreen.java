package com.squareup.ui.buyer.emv.pinpad;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.squareup.cardreader.CardInfo;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.layer.DialogScreen;
import com.squareup.dagger.Components;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.buyer.emv.EmvScope;
import com.squareup.ui.buyer.emv.InEmvScope;
import dagger.Subcomponent;
import io.reactivex.Single;
import shadow.com.squareup.workflow.DialogFactory;
import shadow.flow.path.Path;

/**
 * The software PIN pad an EMV payment shows when the card asks for a PIN and the reader has no
 * secure keypad: each digit, a clear, a submit, a skip (when the card allows it) or a cancel goes
 * to the EMV scope's {@link PinPresenter.PinListener}; the typed digits show as stars.
 * The card info is not parceled (a restored screen has none).
 */
@DialogScreen(PinPadDialogScreen.Factory.class)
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

  @Subcomponent public interface Component {
    PinPresenter.PinListener pinListener();
  }

  public static class Factory implements DialogFactory {
    @Override public Single<Dialog> create(Context context) {
      PinPadDialogScreen screen = Path.get(context);
      PinPresenter.PinListener listener =
          Components.component(context, EmvScope.Component.class).pinPadDialog().pinListener();

      TextView stars = new TextView(context);
      stars.setTextSize(32);
      GridLayout keypad = new GridLayout(context);
      keypad.setColumnCount(3);
      for (int i = 1; i <= 10; i++) {
        int digit = i % 10;
        Button key = new Button(context);
        key.setText(String.valueOf(digit));
        key.setOnClickListener(v -> {
          stars.append("*");
          listener.onPinEntered(digit);
        });
        keypad.addView(key);
      }
      Button clear = new Button(context);
      clear.setText(R.string.clear);
      clear.setOnClickListener(v -> {
        stars.setText("");
        listener.onClear();
      });
      keypad.addView(clear);

      LinearLayout content = new LinearLayout(context);
      content.setOrientation(LinearLayout.VERTICAL);
      content.addView(stars);
      content.addView(keypad);

      AlertDialog.Builder builder = new AlertDialog.Builder(context)
          .setTitle(screen.params.isFinalAttempt ? R.string.keypad_incorrect_pin
              : R.string.keypad_enter_your_pin)
          .setView(content)
          .setPositiveButton(R.string.done, (dialog, which) -> listener.onSubmit())
          .setNegativeButton(R.string.cancel, (dialog, which) -> listener.onCancel());
      if (screen.params.canSkip) {
        builder.setNeutralButton(R.string.skip, (dialog, which) -> listener.onSkip());
      }
      AlertDialog dialog = builder.create();
      dialog.setCanceledOnTouchOutside(false);
      return Single.just(dialog);
    }
  }
}
