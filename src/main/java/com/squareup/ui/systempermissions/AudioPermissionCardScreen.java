package com.squareup.ui.systempermissions;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.ui.main.InMainActivityScope;

/**
 * The card asking for the microphone permission an audio reader needs. Type only so far: its view
 * and presenter wait.
 */
public final class AudioPermissionCardScreen extends InMainActivityScope {
  private final boolean showTitleText;

  private AudioPermissionCardScreen(boolean showTitleText) {
    this.showTitleText = showTitleText;
  }

  /** The card without its title text. */
  public static AudioPermissionCardScreen createAudioPermissionNoTitleText() {
    return new AudioPermissionCardScreen(false);
  }

  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    dest.writeInt(showTitleText ? 1 : 0);
  }

  public static final Parcelable.Creator<AudioPermissionCardScreen> CREATOR =
      new ContainerTreeKey.PathCreator<AudioPermissionCardScreen>() {
        @Override protected AudioPermissionCardScreen doCreateFromParcel(Parcel source) {
          return new AudioPermissionCardScreen(source.readInt() == 1);
        }

        @Override public AudioPermissionCardScreen[] newArray(int size) {
          return new AudioPermissionCardScreen[size];
        }
      };
}
