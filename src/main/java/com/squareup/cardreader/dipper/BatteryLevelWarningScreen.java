/*
 * Builds a dismissable warning screen around one number, the reader's battery percentage. That
 * number goes into three places: the screen's name, the "percentage" slot of the message phrase,
 * and the parcel. doWriteToParcel and CREATOR write and read it, so the screen can be rebuilt from
 * a Parcel.
 */
package com.squareup.cardreader.dipper;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.main.errors.NoPaymentWarningScreen;
import com.squareup.ui.main.errors.WarningScreenButtonConfig;
import com.squareup.ui.main.errors.WarningScreenData;
import com.squareup.util.Res;

import static com.squareup.ui.main.errors.WarningScreenButtonConfig.ButtonBehaviorType.DISMISS;

/** Warns that a reader's battery has fallen to the given percentage. */
@WithComponent.FromFactory(NoPaymentWarningScreen.ComponentFactory.class)
public final class BatteryLevelWarningScreen extends NoPaymentWarningScreen {
  private final int batteryPercentage;

  public BatteryLevelWarningScreen(int batteryPercentage) {
    this.batteryPercentage = batteryPercentage;
  }

  @Override public String getName() {
    // The percentage is appended to the base name, so a warning at 15 ends in "-15" and has a
    // different name from one at 20.
    return super.getName() + "-" + batteryPercentage;
  }

  /**
   * The only button is the default one, with the dismiss label and DISMISS behavior, and the
   * screen is also marked cancellable.
   */
  @Override protected WarningScreenData getInitialViewData(Res res) {
    return new WarningScreenData.Builder()
        .glyph(GlyphTypeface.Glyph.CIRCLE_WARNING)
        .titleId(R.string.hud_charge_reader_low_title)
        .localizedMessage(res.phrase(R.string.battery_level_warning_message)
            .put("percentage", batteryPercentage)
            .format()
            .toString())
        .defaultButton(new WarningScreenButtonConfig(true, true, R.string.dismiss, null, DISMISS))
        .cancellable(true)
        .build();
  }

  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    // Exactly one int is written, and doCreateFromParcel reads exactly one back. Any field added
    // to the screen must be written and read here in the same order.
    dest.writeInt(batteryPercentage);
  }

  public static final Parcelable.Creator<BatteryLevelWarningScreen> CREATOR =
      new ContainerTreeKey.PathCreator<BatteryLevelWarningScreen>() {
        @Override protected BatteryLevelWarningScreen doCreateFromParcel(Parcel source) {
          return new BatteryLevelWarningScreen(source.readInt());
        }

        @Override public BatteryLevelWarningScreen[] newArray(int size) {
          return new BatteryLevelWarningScreen[size];
        }
      };
}
