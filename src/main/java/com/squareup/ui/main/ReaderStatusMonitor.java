/*
 * Reacts to audio recorder state events from the BadBus by changing screens through Flow. A
 * missing sample rate or blocked audio pushes a warning dialog or the audio permission card, and
 * the remaining handled states strip those dialogs from the history again. The subscription starts
 * in onEnterScope and is disposed when the Mortar scope exits, so the monitor acts only while its
 * scope is alive. Each event is paired with the latest next screen from the PosContainer, which
 * decides whether the permission card may appear. Flow is injected lazily and fetched only when a
 * screen change is needed.
 */
package com.squareup.ui.main;

import android.app.Application;

import com.squareup.analytics.Analytics;
import com.squareup.analytics.event.v1.AudioBlockingDialogEvent;
import com.squareup.api.ApiReaderSettingsController;
import com.squareup.badbus.BadBus;
import com.squareup.cardreader.CardReaderHubUtils;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.container.CalculatedKey;
import com.squareup.container.Command;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.HistoryFramesKt;
import com.squareup.container.layer.FullSheet;
import com.squareup.register.widgets.WarningDialogScreen;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.Features;
import com.squareup.systempermissions.SystemPermission;
import com.squareup.ui.settings.paymentdevices.CardReaderOracle;
import com.squareup.ui.settings.paymentdevices.CardReadersCardScreen;
import com.squareup.ui.settings.paymentdevices.ReaderState;
import com.squareup.ui.systempermissions.AudioPermissionCardScreen;
import com.squareup.util.Objects;
import com.squareup.util.Rx2Tuples;
import com.squareup.wavpool.swipe.Recorder;
import com.squareup.widgets.warning.WarningIds;

import dagger.Lazy;

import javax.inject.Inject;

import shadow.com.squareup.mortar.MortarScopes;
import shadow.flow.Direction;
import shadow.flow.Flow;
import shadow.flow.History;
import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

/**
 * Listens to the recorder and system permissions and shows appropriate
 * dialogs or triggers appropriate actions.
 */
public class ReaderStatusMonitor implements Scoped {
  /**
   * Both dialogs are static constants so that dismissAnyRecorderErrorDialog can find them in the
   * history with equals; the third argument gives each one a distinct string.
   */
  private static final WarningDialogScreen BLOCKED_AUDIO_DIALOG =
      new WarningDialogScreen(new WarningIds(R.string.blocked_audio_title, R.string.blocked_audio_message),
          false, WarningDialogScreen.class.getSimpleName() + "-BLOCKED_AUDIO");
  private static final WarningDialogScreen SAMPLE_RATE_UNSET_DIALOG =
      new WarningDialogScreen(
          new WarningIds(R.string.sample_rate_unset_title, R.string.sample_rate_unset_message),
          true,
          WarningDialogScreen.class.getSimpleName() + "-SAMPLE_RATE_UNSET");

  private final Analytics analytics;
  private final ApiReaderSettingsController apiReaderSettingsController;
  private final Application application;
  private final BadBus badBus;
  private final CardReaderHubUtils cardReaderHubUtils;
  private final CardReaderOracle cardReaderOracle;
  private final Features features;
  private final Lazy<Flow> flow;
  private final PosContainer posContainer;

  @Inject public ReaderStatusMonitor(Analytics analytics,
      ApiReaderSettingsController apiReaderSettingsController, BadBus badBus,
      CardReaderHubUtils cardReaderHubUtils, CardReaderOracle cardReaderOracle,
      Features features, Lazy<Flow> flow,
      PosContainer posContainer, Application application) {
    this.analytics = analytics;
    this.apiReaderSettingsController = apiReaderSettingsController;
    this.application = application;
    this.badBus = badBus;
    this.cardReaderHubUtils = cardReaderHubUtils;
    this.cardReaderOracle = cardReaderOracle;
    this.features = features;
    this.flow = flow;
    this.posContainer = posContainer;
  }

  @Override public void onEnterScope(MortarScope scope) {
    // withLatestFrom drops recorder events that arrive before PosContainers.nextScreen has emitted
    // at least once, and it never fires when only the screen changes.
    MortarScopes.disposeOnExit(scope, badBus.events(Recorder.State.class)
        .withLatestFrom(PosContainers.nextScreen(posContainer), Rx2Tuples.toPair())
        .subscribe(Rx2Tuples.expandPair(this::setRecorderState)));
  }

  public void showAudioPermissionCard() {
    flow.get().set(AudioPermissionCardScreen.createAudioPermissionNoTitleText());
  }

  public void showCardReaderCard() {
    // For an API reader settings request, the history is replaced with BlankScreen under the
    // card-readers screen, so the card sits on a blank base instead of the previous screens.
    // BlankScreen stays below the top, which the Reader SDK redirect guard requires.
    if (apiReaderSettingsController.isApiReaderSettingsRequest()) {
      Flow flow = this.flow.get();
      History history = History
          .emptyBuilder()
          .push(BlankScreen.INSTANCE)
          .push(CardReadersCardScreen.INSTANCE)
          .build();
      flow.setHistory(history, Direction.FORWARD);
    } else {
      flow.get().set(CardReadersCardScreen.INSTANCE);
    }
  }

  private void setRecorderState(Recorder.State state, ContainerTreeKey nextScreen) {
    switch (state) {
      case SAMPLE_RATE_UNSET:
        flow.get().set(SAMPLE_RATE_UNSET_DIALOG);
        break;
      case BLOCKED:
        // A granted microphone permission, or the feature flag that ignores permissions, means the
        // block has another cause, so the blocked-audio dialog is logged and shown. Otherwise the
        // permission itself is missing.
        if (features.isEnabled(Features.Feature.IGNORE_SYSTEM_PERMISSIONS) ||
            SystemPermission.MICROPHONE.hasPermission(application)) {
          analytics.logEvent(AudioBlockingDialogEvent.showing());
          flow.get().set(BLOCKED_AUDIO_DIALOG);
        } else {
          // When the next screen is annotated FullSheet, nothing is shown. Otherwise the audio
          // reader, if there is one, is overridden to READER_MIC_PERMISSION_MISSING before the
          // permission card opens.
          if (!Objects.isAnnotated(nextScreen, FullSheet.class)) {
            CardReaderInfo audioReader = cardReaderHubUtils.maybeGetAudioReader();
            if (audioReader != null) {
              cardReaderOracle.startEventOverrideForReader(
                  audioReader,
                  ReaderState.Type.READER_MIC_PERMISSION_MISSING);
            }
            showAudioPermissionCard();
          }
        }
        break;
      case READY:
      case STOPPED:
      case BLOCKED_NO_READER:
      case MISROUTED_AUDIO:
        dismissAnyRecorderErrorDialog();
        break;
      default:
        // A Recorder.State value with no case here throws AssertionError rather than being
        // ignored.
        throw new AssertionError("Unhandled recorder state " + state);
    }
  }

  private void dismissAnyRecorderErrorDialog() {
    // The CalculatedKey rebuilds the history from bottom to top without either recorder dialog,
    // logging a dismissal event for each blocked-audio frame it removes. Example: [Home,
    // CardReaders, BLOCKED_AUDIO] becomes [Home, CardReaders] with BACKWARD. When no dialog is
    // present, the unchanged history is set again with REPLACE.
    flow.get().set(new CalculatedKey("dismiss dialogs", history -> {
      History.Builder historyBuilder = History.emptyBuilder();
      boolean dismissed = false;

      for (Object screen : HistoryFramesKt.<Object>framesFromBottom(history)) {
        if (screen.equals(SAMPLE_RATE_UNSET_DIALOG)) {
          dismissed = true;
        } else if (screen.equals(BLOCKED_AUDIO_DIALOG)) {
          dismissed = true;
          analytics.logEvent(AudioBlockingDialogEvent.dismissing());
        } else {
          historyBuilder.push(screen);
        }
      }

      Direction direction;

      if (dismissed) {
        history = historyBuilder.build();
        direction = Direction.BACKWARD;
      } else {
        direction = Direction.REPLACE;
      }

      return Command.setHistory(history, direction);
    }));
  }

  /**
   * Nothing to release here, because the subscription was registered with
   * MortarScopes.disposeOnExit.
   */
  @Override public void onExitScope() {
  }
}
