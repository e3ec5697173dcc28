package com.squareup.ui.main;

import android.os.Parcelable;
import com.squareup.container.ContainerView;

/** The scope of the main activity: the parent of the keys shown in it. */
public final class MainActivityScope extends RegisterTreeKey {

  public static final MainActivityScope INSTANCE = new MainActivityScope();

  public static final Parcelable.Creator<MainActivityScope> CREATOR =
      PathCreator.forSingleton(INSTANCE);

  private MainActivityScope() {
  }

  /** The root view the main activity's container shows its screens in. */
  public interface View extends ContainerView {
  }
}
