/*
 * Defines the microphone-permission card as a parcelable screen key that carries one flag: whether
 * the title text shows. Its presenter reads that flag from the scope's key on entering scope and
 * listens to SystemPermissionsPresenter while in scope. On load it sets the action bar and the
 * button label. The button asks for the microphone, and a grant stops the audio reader's event
 * override and leaves the card.
 */
package com.squareup.ui.systempermissions;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.cardreader.CardReaderHubUtils;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.CardScreen;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.sdk.reader.api.R;
import com.squareup.systempermissions.SystemPermission;
import com.squareup.tutorialv2.TutorialCore;
import com.squareup.ui.WithComponent;
import com.squareup.ui.main.InMainActivityScope;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.ui.settings.paymentdevices.CardReaderOracle;
import com.squareup.util.Res;

import dagger.Subcomponent;

import javax.inject.Inject;

import shadow.flow.Flow;
import shadow.mortar.MortarScope;
import shadow.mortar.ViewPresenter;

/** The card asking for the microphone permission an audio reader needs. */
@CardScreen
@WithComponent(AudioPermissionCardScreen.Component.class)
public final class AudioPermissionCardScreen extends InMainActivityScope implements LayoutScreen {
  /**
   * Written to the parcel and read by the presenter from the scope's key; when false, the view
   * sets its title to GONE.
   */
  private final boolean showTitleText;

  private AudioPermissionCardScreen(boolean showTitleText) {
    this.showTitleText = showTitleText;
  }

  /** The card without its title text. */
  public static AudioPermissionCardScreen createAudioPermissionNoTitleText() {
    // The constructor is private, so code outside this class can obtain a card only from this
    // method, with the title hidden.
    return new AudioPermissionCardScreen(false);
  }

  @Override public int screenLayout() {
    return R.layout.audio_permission_card_view;
  }

  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    // Written as 1 or 0; doCreateFromParcel maps 1 to true and any other int to false, so these
    // two methods must stay in step.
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

  @Subcomponent public interface Component {
    void inject(AudioPermissionCardView view);
  }

  public interface ParentComponent {
    Component audioPermissionCard();
  }

  /**
   * Asks for the microphone; once it is granted, the audio reader that waited for it is no longer
   * shown as missing the permission and the card closes.
   */
  public static class Presenter extends ViewPresenter<AudioPermissionCardView>
      implements SystemPermissionsPresenter.PermissionListener {
    private final CardReaderHubUtils cardReaderHubUtils;
    private final CardReaderOracle cardReaderOracle;
    private final Flow flow;
    private final Res res;
    private final SystemPermissionsPresenter systemPermissionsPresenter;

    private boolean showTitleText;

    @Inject public Presenter(CardReaderHubUtils cardReaderHubUtils,
        CardReaderOracle cardReaderOracle, Flow flow, Res res,
        SystemPermissionsPresenter systemPermissionsPresenter, TutorialCore tutorialCore) {
      this.cardReaderHubUtils = cardReaderHubUtils;
      this.cardReaderOracle = cardReaderOracle;
      this.flow = flow;
      this.res = res;
      this.systemPermissionsPresenter = systemPermissionsPresenter;
    }

    @Override protected void onEnterScope(MortarScope scope) {
      super.onEnterScope(scope);
      // The cast holds only while this presenter is scoped under an AudioPermissionCardScreen key,
      // and onLoad relies on this value being set first.
      showTitleText = ((AudioPermissionCardScreen) RegisterTreeKey.get(scope)).showTitleText;
      // Registered for the life of the scope and removed in onExitScope.
      systemPermissionsPresenter.addPermissionListener(this);
    }

    @Override protected void onExitScope() {
      systemPermissionsPresenter.removePermissionListener(this);
      super.onExitScope();
    }

    @Override protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);
      getView().getActionBar().setConfig(new MarinActionBar.Config.Builder()
          .setUpButtonTextBackArrow(
              res.getString(R.string.audio_permission_card_title))
          .showUpButton(flow::goBack)
          .hidePrimaryButton()
          .hideSecondaryButton()
          .build());
      // A permission denied for good can only be turned on in the app's settings.
      getView().show(showTitleText,
          systemPermissionsPresenter.canAskDirectly(SystemPermission.MICROPHONE)
              ? R.string.system_permission_microphone_button
              : R.string.system_permission_settings_button);
    }

    void onEnableClicked() {
      systemPermissionsPresenter.requestPermission(SystemPermission.MICROPHONE);
    }

    @Override public void onGranted(int requestCode, SystemPermission permission) {
      // Only a microphone grant has an effect here.
      if (permission != SystemPermission.MICROPHONE) return;
      // With no audio reader, maybeGetAudioReader gives null and only the navigation below runs.
      CardReaderInfo audioReader = cardReaderHubUtils.maybeGetAudioReader();
      if (audioReader != null) {
        cardReaderOracle.stopEventOverrideForReader(audioReader);
      }
      // goBack runs only while a view is taken, so a grant arriving with no view leaves the
      // history unchanged.
      if (hasView()) flow.goBack();
    }

    /**
     * A denial leaves the card showing, so its button can be pressed again.
     */
    @Override public void onDenied(int requestCode, SystemPermission permission) {
    }
  }
}
