package com.squareup.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.squareup.MortarLoggedIn;
import com.squareup.account.LegacyAuthenticator;
import com.squareup.dagger.Components;
import com.squareup.jailkeeper.JailKeeper;
import com.squareup.loggedout.LoggedOutStarter;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.main.MainActivity;
import com.squareup.util.Contexts;
import com.squareup.util.TaskLock;

import dagger.Subcomponent;

import javax.inject.Inject;

import shadow.mortar.MortarScope;
import shadow.timber.log.Timber;

/**
 * Entry activity. Forwards to the logged-out flow or to {@link MainActivity}, and
 * finishes immediately when it was launched from the launcher but is not the task root.
 */
public class PaymentActivity extends SquareActivity {

  @Subcomponent
  public interface Component {
    void inject(PaymentActivity target);
  }

  /**
   * Dependencies looked up from the {@link MortarLoggedIn} scope.
   */
  public interface LoggedInComponent {
    JailKeeper jailKeeper();
  }

  public static final class StartPaymentActivity extends Activity {
    /**
     * Starts the {@link PaymentActivity} both when this is first created and
     * whenever this is resumed.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      startPaymentActivity();
    }

    @Override protected void onResume() {
      super.onResume();
      startPaymentActivity();
    }

    /**
     * This forwards to PaymentActivity and then finishes, so the trampoline never stays on the
     * back stack. It runs from both onCreate and onResume, which means coming back to this
     * activity forwards again.
     */
    private void startPaymentActivity() {
      Intent intent = new Intent(this, PaymentActivity.class);
      // Clear activities above PaymentActivity and pass any pending result on to it.
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_FORWARD_RESULT);
      // Copies the launching intent's extras so that PaymentActivity sees the same payload.
      intent.putExtras(getIntent());
      startActivity(intent);
      // Zero for both animations makes the hop between the two activities invisible.
      overridePendingTransition(0, 0);
      finish();
    }
  }

  // Request code for our PendingIntent launcher
  private static final int REQUEST_CODE = 2;

  // Returns a PendingIntent that launches this activity.
  public static PendingIntent createPendingIntent(Context context) {
    // Cancel previous PendingIntent.
    doCreateIntent(context).cancel();
    // Create a fresh one to return.
    return doCreateIntent(context);
  }

  /**
   * Every intent built here carries the same action, category, component and REQUEST_CODE. That
   * means repeated calls refer to one shared PendingIntent, and FLAG_UPDATE_CURRENT refreshes its
   * extras instead of creating a second one.
   */
  private static PendingIntent doCreateIntent(Context context) {
    final Intent intent = new Intent(context, PaymentActivity.class);
    intent.setAction(Intent.ACTION_MAIN);
    intent.addCategory(Intent.CATEGORY_LAUNCHER);
    return PendingIntent.getActivity(
        context, REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
  }

  /**
   * Creates a pending intent with deep link data that is passed back to the activity after
   * {@link PendingIntent#send} is called.
   */
  public static PendingIntent createPendingIntentForDeepLink(Context context, Uri deepLinkData) {
    // Cancel previous PendingIntent.
    doCreateIntentForDeepLink(context, deepLinkData).cancel();
    // This is built again after the cancel above so the caller gets a live PendingIntent and not
    // the cancelled one.
    return doCreateIntentForDeepLink(context, deepLinkData);
  }

  /**
   * The request code here is the same as in doCreateIntent, but the action and data differ, so
   * this PendingIntent is separate from the launcher one.
   */
  private static PendingIntent doCreateIntentForDeepLink(Context context, Uri deepLinkData) {
    final Intent intent = new Intent(context, PaymentActivity.class);
    intent.setData(deepLinkData);
    intent.setAction(Intent.ACTION_VIEW);
    return PendingIntent.getActivity(context, REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
  }

  @Inject LegacyAuthenticator authenticator;
  @Inject LoggedOutStarter loggedOutStarter;

  public PaymentActivity() {
    super(SquareActivity.Preconditions.NO_AUTH_NEEDED);
  }

  @Override protected void inject(MortarScope activityScope) {
    Component component = Components.component(activityScope, Component.class);
    component.inject(this);
  }

  /**
   * Replacing the stored intent lets onResume and finishIfExiting read the newest extras, such as
   * the exit flag, and not the ones from the first launch.
   */
  @Override protected void onNewIntent(Intent newIntent) {
    setIntent(newIntent);
  }

  @Override protected void doCreate(Bundle savedInstanceState) {
    super.doCreate(savedInstanceState);
    // A launcher start that lands on top of an existing task is closed, so the activity that is
    // already in that task stays visible.
    if (isWronglyStarted()) {
      finish();
    }
  }

  /**
   * This returns true only when the activity is not the task root and the intent has ACTION_MAIN
   * together with CATEGORY_LAUNCHER. Deep links and internal starts are never counted as wrong.
   */
  private boolean isWronglyStarted() {
    if (isTaskRoot()) {
      return false;
    }

    final Intent intent = getIntent();
    final boolean isMainAction = intent.getAction() != null
        && intent.getAction().equals(Intent.ACTION_MAIN);
    final boolean isManualLaunch = isMainAction && intent.hasCategory(Intent.CATEGORY_LAUNCHER);

    if (isManualLaunch) {
      return true;
    }
    return false;
  }

  @Override protected void onResume() {
    super.onResume();

    Timber.d("PaymentActivity.onResume(), getCallingActivity() = %s", getCallingActivity());
    // When the exit flag is present, this returns before startNextActivity, so the user is not
    // sent on to the next screen.
    if (finishIfExiting()) {
      return;
    }

    startNextActivity();
  }

  // Return result and close the payment flow.
  public static void exitWithResult(Activity ctx, int result) {
    // While the task is locked, nothing happens here: no result is set and the calling activity is
    // not finished.
    if (TaskLock.isInTaskLockMode(ctx)) {
      return;
    }

    ctx.setResult(result);
    Intent intent = new Intent(ctx, PaymentActivity.class);
    // CLEAR_TOP brings the PaymentActivity already on the stack back to the front. Its onResume
    // then sees EXIT_APP and finishes.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_FORWARD_RESULT);
    intent.putExtra("com.squareup.EXIT_APP", true);
    ctx.startActivity(intent);
    ctx.finish();
  }

  // Thrash the current back stack and return to the start of a new payment flow.
  public static void reset(Context ctx) {
    Intent intent = new Intent(ctx, StartPaymentActivity.class);
    // NEW_TASK is needed because ctx might not be an Activity. The owning activity is only
    // finished when one can be resolved from ctx.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    ctx.startActivity(intent);

    Activity ownerActivity = Contexts.getActivity(ctx);
    if (ownerActivity != null) {
      ownerActivity.overridePendingTransition(0, android.R.anim.fade_out);
      ownerActivity.finish();
    }
  }

  private void startNextActivity() {
    if (!authenticator.isLoggedIn()) {
      loggedOutStarter.startLoggedOutActivity(this);
    } else {
      final Intent mainActivityIntent = new Intent(this, MainActivity.class);
      final Intent currentIntent = getIntent();

      mainActivityIntent.setAction(currentIntent.getAction());
      mainActivityIntent.setData(currentIntent.getData());
      mainActivityIntent.putExtras(currentIntent);
      // FORWARD_RESULT sends MainActivity's result back to whoever started PaymentActivity.
      mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
      startActivity(mainActivityIntent);

      final LoggedInComponent loggedInComponent =
          MortarLoggedIn.getLoggedInComponent(LoggedInComponent.class);
      final JailKeeper jailKeeper = loggedInComponent.jailKeeper();

      // A slide-in transition is used only while JailKeeper is FAILED or SYNCING. In every other
      // state the new screen appears with no entry animation.
      if (jailKeeper.getState() == JailKeeper.State.FAILED
          || jailKeeper.getState() == JailKeeper.State.SYNCING) {
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
      } else {
        overridePendingTransition(0, R.anim.slide_out_to_left);
      }
    }
  }

  private boolean finishIfExiting() {
    if (getIntent().getBooleanExtra("com.squareup.EXIT_APP", false)) {
      Timber.d("PaymentActivity finishing because %s = true.", "com.squareup.EXIT_APP");
      useDefaultExitAnimation();
      finish();
      return true;
    }
    return false;
  }
}
