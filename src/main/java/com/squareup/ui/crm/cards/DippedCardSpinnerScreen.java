/*
 * Full-sheet key for the spinner shown while a dipped card is read in the CRM scope. Its presenter
 * sends both the cancel button and the back key to the same Runner call. Only crmPath is parceled,
 * and CREATOR reads it back.
 */
package com.squareup.ui.crm.cards;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.analytics.RegisterViewName;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.FullSheet;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.crm.flow.InCrmScope;
import com.squareup.ui.main.RegisterTreeKey;

import dagger.Subcomponent;

import javax.inject.Inject;

import shadow.mortar.ViewPresenter;

/**
 * Shown while a card dipped to save on file is read; cancelling it stops the reading, and the
 * save-card flow closes it once the reader answers.
 */
@FullSheet @WithComponent(DippedCardSpinnerScreen.Component.class)
public final class DippedCardSpinnerScreen extends InCrmScope implements LayoutScreen {
  /**
   * Reads the one parcelable written in doWriteToParcel, using RegisterTreeKey's class loader.
   */
  public static final Parcelable.Creator<DippedCardSpinnerScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(parcel -> new DippedCardSpinnerScreen(
          parcel.readParcelable(RegisterTreeKey.class.getClassLoader())));

  public DippedCardSpinnerScreen(RegisterTreeKey crmPath) {
    super(crmPath);
  }

  @Override public RegisterViewName getAnalyticsName() {
    return RegisterViewName.CRM_CUSTOMER_DIP_PROCCESSING;
  }

  @Override public int screenLayout() {
    return R.layout.crm_dipped_card_spinner_view;
  }

  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    super.doWriteToParcel(dest, flags);
    // Must match CREATOR, which reads back only this parcelable.
    dest.writeParcelable(crmPath, flags);
  }

  public interface Runner {
    void cancelDippedCardSpinnerScreen();
  }

  @Subcomponent
  public interface Component {
    void inject(DippedCardSpinnerView view);
  }

  public static class Presenter extends ViewPresenter<DippedCardSpinnerView> {
    private final Runner runner;

    @Inject Presenter(Runner runner) {
      this.runner = runner;
    }

    void onCancelClicked() {
      // Same call as onBackPressed, so the button and the back key end the reading the same way.
      runner.cancelDippedCardSpinnerScreen();
    }

    /** Back cancels the reading too. */
    boolean onBackPressed() {
      runner.cancelDippedCardSpinnerScreen();
      // Returning true tells the caller that the back press was handled here.
      return true;
    }
  }
}
