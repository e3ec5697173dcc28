package com.squareup.ui.main.errors;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.cardreader.ui.api.ReaderWarningParameters;
import com.squareup.cardreader.ui.api.ReaderWarningType;
import com.squareup.container.ContainerTreeKey;
import com.squareup.ui.WithComponent;
import com.squareup.ui.main.InMainActivityScope;

/**
 * A reader warning screen shown over the main activity; its warning parameters carry all its
 * state, so a parcel holds only them.
 */
@WithComponent(RootReaderWarningScreen.Component.class)
public class RootReaderWarningScreen extends InMainActivityScope {
  public final ReaderWarningParameters initialParameters;

  public RootReaderWarningScreen(ReaderWarningType warningType) {
    this(new ReaderWarningParameters.Builder().warningType(warningType).build());
  }

  public RootReaderWarningScreen(ReaderWarningParameters initialParameters) {
    this.initialParameters = initialParameters;
  }

  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    dest.writeParcelable(initialParameters, flags);
  }

  public static final Parcelable.Creator<RootReaderWarningScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(in -> new RootReaderWarningScreen(
          (ReaderWarningParameters) in.readParcelable(
              RootReaderWarningScreen.class.getClassLoader())));

  /** The reader warning screens' component; its view and screen handlers are still excluded. */
  public interface Component {
  }

  public interface ParentComponent {
    Component rootReaderWarningScreenComponent();
  }
}
