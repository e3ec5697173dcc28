package com.squareup.ui.main;

import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.sdk.reader.api.R;

/** An empty screen kept under a card so that backing out of the card shows nothing. */
public final class BlankScreen extends InMainActivityScope implements LayoutScreen {
  public static final BlankScreen INSTANCE = new BlankScreen();

  public static final Parcelable.Creator<BlankScreen> CREATOR =
      ContainerTreeKey.PathCreator.forSingleton(INSTANCE);

  private BlankScreen() {
  }

  @Override public int screenLayout() {
    return R.layout.blank_screen;
  }
}
