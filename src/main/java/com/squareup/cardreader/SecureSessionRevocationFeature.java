/*
 * Watches Minesweeper's app function statuses from the time initializeFeature() registers the
 * bridge until reset() removes it. Each update for the secure session function, while a listener
 * is set, builds the revoked title and message from resources. It records them with a NONE hint in
 * the shared revocation state and then tells the reader's listener. Updates for other functions,
 * unknown function numbers and invalid data are ignored or only logged.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.CrSecureSessionUxHint;
import com.squareup.ms.AppFunction;
import com.squareup.ms.AppFunctionStatusListener;
import com.squareup.ms.AppFunctionStatusListenerBridge;
import com.squareup.ms.Minesweeper;
import com.squareup.protos.client.flipper.AugmentedStatus;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Res;

import javax.inject.Provider;

import shadow.timber.log.Timber;

/**
 * Listens to Minesweeper's app function status: when it disables the secure session, the
 * revocation is recorded (so later secure sessions are refused) and the reader's listener is told.
 */
public class SecureSessionRevocationFeature implements AppFunctionStatusListener {
  private final Provider<Minesweeper> minesweeperProvider;
  private final SecureSessionRevocationState revocationState;
  private final Res res;
  /**
   * The same bridge instance is added and later removed, so it is made once for each feature.
   */
  private final AppFunctionStatusListenerBridge bridge = new AppFunctionStatusListenerBridge(this);
  private CardReaderSwig.InternalListener listener;

  public SecureSessionRevocationFeature(Provider<Minesweeper> minesweeperProvider,
      SecureSessionRevocationState revocationState, Res res) {
    this.minesweeperProvider = minesweeperProvider;
    this.revocationState = revocationState;
    this.res = res;
  }

  void initializeFeature(CardReaderSwig.InternalListener listener) {
    this.listener = listener;
    minesweeperProvider.get().addStatusListener(bridge);
  }

  public void reset() {
    // A null listener means the feature was never initialized or is already reset, so the bridge
    // is removed at most once for each initialization.
    if (listener != null) {
      minesweeperProvider.get().removeStatusListener(bridge);
      listener = null;
    }
  }

  @Override public void onStatusUpdate(AppFunction appFunction, AugmentedStatus augmentedStatus) {
    // Any status on SECURE_SESSION counts as a revocation; augmentedStatus itself is never read.
    if (appFunction != AppFunction.SECURE_SESSION || listener == null) {
      return;
    }
    String title = res.getString(R.string.secure_session_revoked_title);
    String message = res.getString(R.string.secure_session_revoked_message);
    CrSecureSessionUxHint hint = CrSecureSessionUxHint.CR_SECURESESSION_FEATURE_SERVER_UX_HINT_NONE;
    // The state is recorded before the listener is told, so it already holds the revocation when
    // the callback runs.
    revocationState.setRevoked(title, message, hint);
    listener.onSecureSessionRevoked(title, message, hint);
  }

  @Override public void onStatusUpdateInvalidAppFunction(int appFunction) {
    Timber.d("Unknown app function %d", appFunction);
  }

  @Override public void onStatusUpdateInvalidData(String message, Throwable e) {
    Timber.d(e, "Invalid app function status: %s", message);
  }
}
