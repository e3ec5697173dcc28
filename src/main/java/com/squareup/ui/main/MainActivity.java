/*
 * Runs only for a logged-in user. Its injected fields are filled from the Component found in its
 * Mortar scope. doCreate attaches each presenter, helper and delegate to this activity, hands the
 * launch intent to the container, and inflates and shows the root view. Later lifecycle callbacks
 * forward resume, pause, start, stop, focus, back presses, user interaction and permission results
 * to the matching collaborators, and onDestroy detaches everything that doCreate attached.
 */
package com.squareup.ui.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.squareup.analytics.DeepLinkHelper;
import com.squareup.api.ApiRequestController;
import com.squareup.camerahelper.CameraHelper;
import com.squareup.container.ContainerActivity;
import com.squareup.container.ContainerActivityDelegate;
import com.squareup.dagger.Components;
import com.squareup.onboarding.OnboardingWorkflowRunner;
import com.squareup.pauses.PauseAndResumeActivity;
import com.squareup.pauses.PauseAndResumePresenter;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.permissions.PasscodeEmployeeManagement;
import com.squareup.secure.SecureScopeManager;
import com.squareup.settings.server.Features;
import com.squareup.ui.ActivityDelegate;
import com.squareup.ui.AndroidNfcState;
import com.squareup.ui.SoftInputPresenter;
import com.squareup.ui.SquareActivity;
import com.squareup.ui.StatusBarHelper;
import com.squareup.ui.systempermissions.SystemPermissionsPresenter;
import com.squareup.url.InvoiceShareUrlLauncher;
import com.squareup.usb.UsbDiscoverer;
import com.squareup.util.BrowserLauncher;
import com.squareup.util.ToastFactory;
import com.squareup.visibilitypresenter.ActivityVisibilityPresenter;
import com.squareup.visibilitypresenter.VisibleActivity;
import com.squareup.x2.X2MonitorWorkflowRunner;

import java.util.Set;

import javax.inject.Inject;

import shadow.mortar.MortarScope;
import shadow.mortar.bundler.BundleService;

/**
 * Main activity of the app.
 *
 * <p>This Android activity hosts the {@link PosContainer main container} and registers the
 * checkout, onboarding and X2 monitor workflow runners in its scope.</p>
 *
 * <p>Intents delivered to this activity are forwarded to the {@link PosContainer main
 * container}.</p>
 */
public class MainActivity extends SquareActivity
    implements PauseAndResumeActivity, CameraHelper.View, ContainerActivity, VisibleActivity {
  @Inject ActivityVisibilityPresenter activityVisibilityPresenter;
  @Inject Set<ActivityDelegate> additionalActivityDelegates;
  @Inject ApiRequestController apiRequestController;
  @Inject BadKeyboardHider badKeyboardHider;
  @Inject BrowserLauncher browserLauncher;
  @Inject CameraHelper cameraHelper;
  @Inject ContainerActivityDelegate containerActivityDelegate;
  @Inject DeepLinkHelper deepLinkHelper;
  @Inject Features features;
  @Inject InvoiceShareUrlLauncher invoiceShareUrlLauncher;
  @Inject LocationPresenter locationPresenter;
  @Inject PosContainer mainContainer;
  @Inject AndroidNfcState nfcState;
  @Inject OfflineModeMonitor offlineModeMonitor;
  @Inject PasscodeEmployeeManagement passcodeEmployeeManagement;
  @Inject PauseAndResumePresenter pauseNarcPresenter;
  @Inject SystemPermissionsPresenter permissionsPresenter;
  @Inject RootViewSetup rootViewSetup;
  @Inject SecureScopeManager secureScopeManager;
  @Inject SoftInputPresenter softInputPresenter;
  @Inject StatusBarHelper statusBarHelper;
  @Inject ToastFactory toastFactory;
  @Inject UsbDiscoverer usbDiscoverer;

  /**
   * Set in doCreate and kept so onDestroy detaches the keyboard hider from the same view.
   */
  private View rootView;

  /**
   * Returns an intent that launches this activity.
   */
  public static Intent createMainActivityIntent(Context context) {
    // NEW_TASK allows starting from a non-activity Context; CLEAR_TOP removes any activities above
    // an existing instance of this activity in the task.
    return new Intent(context, MainActivity.class)
        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
  }

  /** Prepares an intent for a deep link. */
  public static Intent createDeepLinkIntent(Context context, Uri uri) {
    Intent intent = createMainActivityIntent(context);
    intent.setAction(Intent.ACTION_VIEW);
    intent.setData(uri);
    return intent;
  }

  public MainActivity() {
    super(SquareActivity.Preconditions.LOGGED_IN);
  }

  @Override protected void inject(MortarScope scope) {
    // Until this runs, every @Inject field is null.
    Component component = Components.component(scope, Component.class);
    component.inject(this);
  }

  @Override public BundleService getBundleService() {
    return BundleService.getBundleService(this);
  }

  @Override protected MortarScope.Builder buildActivityScope(Object component,
      MortarScope.Builder builder) {
    // The component is cast to each workflow runner's parent component interface, so it must
    // implement all three or a ClassCastException is thrown. Each runner then registers its
    // services on the builder returned by super.
    MortarScope.Builder scopeBuilder = super.buildActivityScope(component, builder);
    CheckoutWorkflowRunner.ParentComponent checkoutComp =
        (CheckoutWorkflowRunner.ParentComponent) component;
    checkoutComp.checkoutWorkflowRunner().registerServices(scopeBuilder);
    OnboardingWorkflowRunner.ParentComponent onboardingComp =
        (OnboardingWorkflowRunner.ParentComponent) component;
    onboardingComp.onboardingWorkflowRunner().registerServices(scopeBuilder);
    X2MonitorWorkflowRunner.ParentComponent x2MonitorComp =
        (X2MonitorWorkflowRunner.ParentComponent) component;
    x2MonitorComp.x2MonitorWorkflowRunner().registerServices(scopeBuilder);
    return scopeBuilder;
  }

  @Override protected void doCreate(Bundle savedInstanceState) {
    super.doCreate(savedInstanceState);

    // Each takeView or takeActivity call below has a matching drop call in onDestroy, so adding a
    // collaborator here means adding its counterpart there.
    cameraHelper.takeView(this);
    locationPresenter.takeView(this);
    containerActivityDelegate.takeActivity(this);
    pauseNarcPresenter.takeView(this);
    permissionsPresenter.takeView(this);
    activityVisibilityPresenter.takeView(this);
    softInputPresenter.takeView(this);
    statusBarHelper.takeView(this);
    apiRequestController.onActivityCreated(this);
    deepLinkHelper.onActivityCreate(this);
    browserLauncher.takeActivity(this);
    invoiceShareUrlLauncher.takeActivity(this);
    nfcState.takeView(this);
    secureScopeManager.takeView(this);
    for (ActivityDelegate delegate : additionalActivityDelegates) {
      delegate.onCreate(this);
    }

    mainContainer.onActivityCreate(getIntent());
    // The root screen is inflated under MainActivityScope.INSTANCE with the layout chosen by
    // rootViewSetup. The keyboard hider attaches to it before it becomes the content view.
    rootView = containerActivityDelegate.inflateRootScreen(MainActivityScope.INSTANCE, this,
        rootViewSetup.getRootViewLayout());
    badKeyboardHider.takeView(rootView);
    setContentView(rootView);
  }

  @Override protected void onNewIntent(Intent intent) {
    // The new intent goes only to the container; getIntent() keeps returning the launch intent
    // because setIntent is not called.
    mainContainer.onActivityNewIntent(intent);
  }

  @Override protected void onResume() {
    super.onResume();
    pauseNarcPresenter.activityResumed();
    offlineModeMonitor.activityResumed();
    usbDiscoverer.start();
  }

  @Override protected void onPause() {
    super.onPause();

    pauseNarcPresenter.activityPaused();
    // Discovery restarts on every resume, but on pause stopDelayed is used instead of an immediate
    // stop.
    usbDiscoverer.stopDelayed();
  }

  @Override public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // This lets the location check run each time the window regains focus.
    locationPresenter.check(hasFocus);
  }

  @Override protected void onDestroy() {
    // A null cameraHelper means injection never ran; all fields are then null and every detach
    // call is skipped.
    if (cameraHelper != null) {
      cameraHelper.dropView(this);
      locationPresenter.dropView(this);
      containerActivityDelegate.dropActivity(this);
      pauseNarcPresenter.dropView(this);
      permissionsPresenter.dropView(this);
      activityVisibilityPresenter.dropView(this);
      softInputPresenter.dropView(this);
      statusBarHelper.dropView(this);
      apiRequestController.onActivityDestroyed(this);
      browserLauncher.dropActivity(this);
      invoiceShareUrlLauncher.dropActivity(this);
      nfcState.dropView(this);
      secureScopeManager.dropView(this);
      badKeyboardHider.dropView(rootView);
      for (ActivityDelegate delegate : additionalActivityDelegates) {
        delegate.onDestroy(this);
      }
    }
    // Runs last, after every collaborator has been detached.
    super.onDestroy();
  }

  @Override protected void doBackPressed() {
    // Back presses go to the container rather than the default Activity handling.
    mainContainer.onBackPressed();
  }

  @Override public void toast(int messageId) {
    toastFactory.showText(messageId, Toast.LENGTH_SHORT);
  }

  @Override protected boolean requiresLocation() {
    // Location is required when either feature is on, but LocationPresenter acts only on
    // ENFORCE_LOCATION_FIX.
    return features.isEnabled(Features.Feature.ENFORCE_LOCATION_FIX)
        || features.isEnabled(Features.Feature.ELIGIBLE_FOR_SQUARE_CARD_PROCESSING);
  }

  @Override protected void onStart() {
    super.onStart();
    activityVisibilityPresenter.activityStart();
  }

  @Override protected void onStop() {
    super.onStop();
    activityVisibilityPresenter.activityStop();
  }

  @Override public void onUserInteraction() {
    super.onUserInteraction();
    // Every user interaction with the activity is reported to employee management.
    passcodeEmployeeManagement.onUserInteraction();
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    permissionsPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override public void finish() {
    // mainContainer is null if finish is called before injection, so the container is notified
    // only once it exists.
    if (mainContainer != null) {
      mainContainer.onActivityFinish();
    }
    super.finish();
  }

  interface Component {
    /**
     * inject above looks this interface up in the activity's scope to fill the fields.
     */
    void inject(MainActivity mainActivity);
  }
}
