/*
 * Inflates the reader_battery_hud layout, spans its message from two text parts and sets its image
 * from a vector drawable. It then passes the finished view to HudToaster, using the application
 * context for inflation.
 */
package com.squareup.ui.cardreader;

import android.app.Application;
import android.view.View;
import android.widget.ImageView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.squareup.register.widgets.HudToaster;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Views;

import javax.inject.Inject;

/**
 * Shows a HUD toast about the card reader's battery level.
 */
public class BatteryLevelToaster {

  private final Application application;
  private final HudToaster hudToaster;

  @Inject
  public BatteryLevelToaster(Application application, HudToaster hudToaster) {
    this.application = application;
    this.hudToaster = hudToaster;
  }

  /**
   * drawableResId is loaded through VectorDrawableCompat with the image view's theme, so it should
   * name a vector drawable. The method returns HudToaster.doToast's result unchanged.
   */
  public boolean toast(CharSequence contentStart, CharSequence contentEnd, int drawableResId) {
    View batteryToast = View.inflate(application, R.layout.reader_battery_hud, null);
    HudToaster.spanContent(Views.findById(batteryToast, R.id.battery_message), contentStart, contentEnd);

    ImageView imageView = Views.findById(batteryToast, R.id.battery_image);

    imageView.setImageDrawable(VectorDrawableCompat.create(imageView.getResources(), drawableResId,
        imageView.getContext().getTheme()));

    return hudToaster.doToast(batteryToast, 0);
  }
}
