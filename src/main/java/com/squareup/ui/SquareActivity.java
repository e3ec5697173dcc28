package com.squareup.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.AppDelegate;
import com.squareup.CoreIds;
import com.squareup.MortarLoggedIn;
import com.squareup.analytics.Analytics;
import com.squareup.analytics.InternetStatusMonitor;
import com.squareup.cardreader.CardReaderPauseAndResumer;
import com.squareup.core.location.monitors.ContinuousLocationMonitor;
import com.squareup.core.location.monitors.LocationInterval;
import com.squareup.dagger.Components;
import com.squareup.debounce.Debouncers;
import com.squareup.development.drawer.ContentViewInitializer;
import com.squareup.dialog.CanDisableClicks;
import com.squareup.dialog.GlassDialogUtil;
import com.squareup.leakcanary.ScopedObjectWatcher;
import com.squareup.log.OhSnapLogger;
import com.squareup.ms.Minesweeper;
import com.squareup.persistentbundle.PersistentBundleManager;
import com.squareup.radiography.FocusedActivityScanner;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.Features;
import com.squareup.util.AndroidConfigurationChangeMonitor;
import com.squareup.util.Device;
import com.squareup.util.Intents;
import com.squareup.util.Views;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Provider;

import shadow.com.squareup.mortar.AppContextWrapper;
import shadow.flow.path.PathContext;
import shadow.mortar.MortarScope;
import shadow.mortar.bundler.BundleServiceRunner;

public abstract class SquareActivity extends AppCompatActivity implements CoreIds, CanDisableClicks {
  protected static final String EXTRA_EXIT_APP = "com.squareup.EXIT_APP";

  private static final String KEY_FINISHING = SquareActivity.class.getName() + ".finishing";

  @Inject ActivityResultHandler activityResultHandler;
  @Inject CardReaderPauseAndResumer cardReaderPauseAndResumer;
  @Inject AndroidConfigurationChangeMonitor configurationChangeMonitor;
  @Inject ContentViewInitializer contentViewInitializer;
  @Inject ContinuousLocationMonitor locationMonitor;
  @Inject Analytics analytics;
  @Inject Device device;
  @Inject FocusedActivityScanner focusedActivityScanner;
  @Inject InternetStatusMonitor internetStatusMonitor;
  @Inject MediaButtonDisabler mediaButtonDisabler;
  @Inject Provider<Minesweeper> minesweeperProvider;
  @Inject PersistentBundleManager persistentBundleManager;
  @Inject Features features;

  /** Null until the scope is started and again after it has been ended. */
  private MortarScope activityScope;

  private ActivityScopeCleaner scopeCleaner;

  private String scopeName;
  private boolean inputEnabled;
  private boolean activityDestroyed;
  private boolean configurationChangeIncoming;

  protected OhSnapLogger ohSnapLogger;

  private final Preconditions preconditions;

  protected SquareActivity(Preconditions preconditions) {
    this.preconditions = preconditions;
  }

  private boolean useDefaultAnim = false;

  private final DialogDestroyer dialogDestroyer = new DialogDestroyer();

  @Override public Object getSystemService(String name) {
    // Scope services take priority, but asking for one after onDestroy is a programming error and
    // throws instead of handing out a destroyed scope's service.
    if (activityScope != null && activityScope.hasService(name)) {
      if (activityDestroyed) {
        throw new UnsupportedOperationException(
            "Should not ask for " + name + " after activity has been destroyed.");
      }
      return activityScope.getService(name);
    }
    if (DialogDestroyer.isSystemService(name)) {
      return dialogDestroyer;
    }
    // The audio service is taken from the application rather than the activity.
    if (Context.AUDIO_SERVICE.equals(name) && getApplication() != null) {
      return getApplication().getSystemService(name);
    }

    return super.getSystemService(name);
  }

  /** Returns the resources of the application context. */
  @Override public Resources getResources() {
    return getApplicationContext().getResources();
  }

  /**
   * @return The application context as provided by {@link AppContextWrapper#appContext()}
   */
  @Override public Context getApplicationContext() {
    return AppContextWrapper.appContext();
  }

  /**
   * Shorthand for {@link #findViewById} that infers its caller-cast
   * parameterized result type.
   */
  public <T extends View> T findById(int id) {
    //noinspection unchecked
    return (T) findViewById(id);
  }

  @Override protected final void onCreate(Bundle bundle) {
    replacePreviewWindowBackground();

    // Restoring runs before the logger and scope exist and resolves its manager through the
    // component on this context, since the injected field is not set yet.
    if (bundle != null) {
      maybeRestoreFromPersistentBundle(bundle);
    }
    ohSnapLogger = AppDelegate.Locator.getAppDelegate().getOhSnapLogger();
    scopeCleaner = new ActivityScopeCleaner(this);

    boolean abort = false;

    // A bundle saved while the activity was finishing marks an instance that should not come back,
    // so the relaunch finishes straight away.
    if (bundle != null && bundle.getBoolean(KEY_FINISHING, false)) {
      ohSnapLogger.log(OhSnapLogger.EventType.FINISH,
          getOhSnapMessage() + ": Found \"finishing\" in bundle");
      finish();
    }

    if (isFinishing() || finishIfNotAuthorized()) {
      abort = true;
    }

    // When aborting, no scope is started and nothing is injected, so doCreate and the injected
    // fields must not be touched in this instance.
    if (!abort) {
      startMortarScope(bundle);
      ohSnapLogger.log(OhSnapLogger.EventType.CREATE, getOhSnapMessage());
    }

    // super.onCreate always runs, even on abort, because the framework requires it before the
    // activity can finish normally.
    super.onCreate(bundle);

    if (!abort) {
      doCreate(bundle);

      // Devices reported with a bad aspect ratio on Android O are locked to portrait after
      // creation.
      if (device.isAndroidOWithBadAspectRatio()) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      }
      configurationChangeMonitor.fireOnConfigurationMaybeChanged();
    }
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    configurationChangeMonitor.fireOnConfigurationMaybeChanged();
  }

  /**
   * Swap out the preview window background with the themed window background. Called from
   * onCreate, before super-ing it.
   */
  private void replacePreviewWindowBackground() {
    TypedArray a = obtainStyledAttributes(R.styleable.WindowBackground);
    Drawable windowBackground =
        a.getDrawable(R.styleable.WindowBackground_marinWindowBackground);
    a.recycle();
    getWindow().setBackgroundDrawable(windowBackground);
  }

  private void startMortarScope(Bundle bundle) {
    MortarScope appScope = MortarScope.getScope(getApplicationContext());

    final MortarScope parentScope;
    final Object parentComponent;
    if (preconditions.requiresAuth) {
      // If the activity requires the user to be logged in, create it in a child-scope of
      // the currently logged in scope.
      MortarScope loggedInScope = MortarLoggedIn.getLoggedInScope();
      parentComponent = Components.component(loggedInScope, ParentLoggedInComponent.class);
      parentScope = loggedInScope;
    } else {
      // Otherwise, create the activity in the scope of the application
      parentComponent = Components.component(appScope, ParentAppComponent.class);
      parentScope = appScope;
    }

    scopeName = getSavedScopeName();

    // A null bundle with a retained name means this is a fresh start, not a restore, so any scope
    // still registered under that name is stale and must not be reused.
    if (bundle == null && scopeName != null) {
      // Started without a bundle: see if an old scope for the activity
      // is hanging around, and discard it.
      activityScope = parentScope.findChild(scopeName);
      if (activityScope != null) {
        ohSnapLogger.log(OhSnapLogger.EventType.API, "found 'old' MortarScope " + scopeName
            + " when starting a new activity with a null bundle.  Destroying it.");
        activityScope.destroy();
        activityScope = null;
      }

      scopeName = null;
    }

    if (scopeName == null) {
      // If the activity scope has not been retained
      // or it has been destroyed because we think it's stale, create a new one.
      scopeName = getClass().getName() + "-" + UUID.randomUUID().toString();
    }

    // In case we're recreating the activity after a config change, look up
    // the old activity scope.
    activityScope = parentScope.findChild(scopeName);
    if (activityScope == null) {
      ParentAppComponent parent = Components.component(appScope, ParentAppComponent.class);
      Map<Class<? extends Activity>, Class<?>> componentByActivity = parent.componentByActivity();

      Class<?> componentClass = componentByActivity.get(getClass());

      // Every concrete subclass must have an entry in the componentByActivity multibinding; a
      // missing entry fails fast here rather than leaving the activity without injection.
      if (componentClass == null) {
        throw new AssertionError("Could not find "
            + getClass().getName()
            + " in the component map multibinding. "
            + "Make sure to add it to ActivityComponentModule or DevActivityComponentModule.");
      }

      Object component = Components.createChildComponent(parentComponent, componentClass);

      activityScope = buildActivityScope(component, parentScope.buildChild()).build(scopeName);

      ScopedObjectWatcher.watchForLeaks(activityScope, component);
    }

    // Injection must happen before doCreate, because the injected fields (device,
    // configurationChangeMonitor and others) are used right after super.onCreate.
    inject(activityScope);
    BundleServiceRunner.getBundleServiceRunner(activityScope).onCreate(bundle);

    // Registered last so the cleaner only tracks a scope that has been fully built and injected;
    // onDestroy calls forget on it.
    activityScope.register(scopeCleaner);
  }

  /** Adds the activity component and a bundle service runner to the scope being built. */
  protected MortarScope.Builder buildActivityScope(Object component,
      MortarScope.Builder builder) {
    Components.addAsScopeService(builder, component);
    return builder.withService(BundleServiceRunner.SERVICE_NAME, new BundleServiceRunner());
  }

  protected void doCreate(Bundle bundle) {
    getWindow().setFormat(PixelFormat.RGBA_8888);
  }

  /** Children must inject themselves from the given activity scope. */
  protected abstract void inject(MortarScope activityScope);

  /** Null if {@link #activityScope} is null. */
  private String getScopeNameOrNull() {
    return activityScope == null ? null : activityScope.getName();
  }

  private String getSavedScopeName() {
    //noinspection deprecation
    return scopeName == null ? (String) getLastCustomNonConfigurationInstance() : scopeName;
  }

  @Override protected final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    ohSnapLogger.log(OhSnapLogger.EventType.ON_SAVE, getOhSnapMessage());

    outState.putBoolean(KEY_FINISHING, isFinishing());

    // activityScope is dereferenced without a null check, so this relies on onCreate having
    // started a scope; saving while finishing skips the bundle runner.
    if (!isFinishing() && !activityScope.isDestroyed()) {
      BundleServiceRunner.getBundleServiceRunner(activityScope).onSaveInstanceState(outState);
      if (features.isEnabled(Features.Feature.BUNDLE_LOGGING)
          && !features.isEnabled(Features.Feature.PERSISTENT_BUNDLE)) {
        ohSnapLogger.logFull(OhSnapLogger.EventType.ON_SAVE, outState.toString());
      }
    }

    doSaveInstanceState(outState);
    // Runs after the subclass hook so anything doSaveInstanceState adds is included in the
    // persistent bundle.
    maybeSaveToPersistentBundle(outState);
  }

  protected void doSaveInstanceState(Bundle outState) {
  }

  /**
   * Finishes the activity and returns {@code true} if the  activity {@linkplain Preconditions
   * requires login} and the user is not logged in.
   */
  private boolean finishIfNotAuthorized() {
    if (preconditions.requiresAuth) {
      boolean loggedIn = AppDelegate.Locator.getAppDelegate().isLoggedIn();
      if (!loggedIn) {
        ohSnapLogger.log(OhSnapLogger.EventType.FINISH,
            getOhSnapMessage() + ": User is not logged in");
        finish();
        return true;
      }
    }
    return false;
  }

  /**
   * Starts to drop all click events delivered to this activity.
   */
  @Override public void disableClicks() {
    // Touches dispatched while running get a cancel event so a gesture already in progress does
    // not finish as a click.
    inputEnabled = false;

    // Cancel any touch events in progress.
    if (isRunning()) {
      MotionEvent event = GlassDialogUtil.createCancelEvent();
      super.dispatchTouchEvent(event);
      event.recycle();
    }
  }

  @Override public void enableClicks() {
    inputEnabled = true;
  }

  /**
   * While clicks are disabled every touch is reported as consumed and never reaches the view
   * hierarchy.
   */
  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    return !inputEnabled || super.dispatchTouchEvent(ev);
  }

  @Override protected void onResume() {
    focusedActivityScanner.setFocusedActivity(this);
    super.onResume();
    ohSnapLogger.log(OhSnapLogger.EventType.RESUME, getOhSnapMessage());

    // Confirm authorization in case we were logged out in another activity
    // since the last time we were ran.
    if (!isFinishing() && !finishIfNotAuthorized()) {
      enableClicks();

      minesweeperProvider.get().onResume();
      cardReaderPauseAndResumer.onResume();
      mediaButtonDisabler.onResume();

      internetStatusMonitor.logNetworkConnectionStatus();
    }
  }

  @Override protected void onPause() {
    // Pause hooks run only while running, mirroring onResume, which skips them when the activity
    // is finishing or unauthorized.
    if (isRunning()) {
      minesweeperProvider.get().onPause();
      cardReaderPauseAndResumer.onPause(isChangingConfigurations());
      mediaButtonDisabler.onPause();
    }

    // Clicks are disabled on every pause; onResume enables them again only when the activity stays
    // authorized.
    disableClicks();
    ohSnapLogger.log(OhSnapLogger.EventType.PAUSE, getOhSnapMessage());
    super.onPause();
    focusedActivityScanner.resetFocusedActivity();
  }

  private String getOhSnapMessage() {
    return String.format(Locale.US, "%s [%X] task=%d scope=%s", getClass().getSimpleName(),
        System.identityHashCode(this), getTaskId(), getScopeNameOrNull());
  }

  @Override public void onWindowFocusChanged(boolean hasFocus) {
    if (requiresLocation()) {
      if (hasFocus) {
        if (locationMonitor.hasPermission()) {
          locationMonitor.start();
          if (!locationMonitor.isEnabled()) {
            // Request code 3 is passed to startActivityForResult when location permission is
            // granted but the location service itself is turned off.
            startActivityForResult(new Intent(this, LocationActivity.class), 3);
          }
        }
      } else {
        stopFrequentLocationUpdates();
        locationMonitor.pause();
      }
    }
    super.onWindowFocusChanged(hasFocus);
  }

  /**
   * Override and return true if the activity needs to prompt locationless users to enable the feature.
   */
  protected boolean requiresLocation() {
    return false;
  }

  /**
   * Tells the location service we want frequent updates.
   */
  protected void requestFrequentLocationUpdates() {
    locationMonitor.setInterval(LocationInterval.FREQUENT);
  }

  /**
   * Lets the location service know we don't need frequent updates anymore.
   */
  protected void stopFrequentLocationUpdates() {
    locationMonitor.setInterval(LocationInterval.STANDARD);
  }

  @Override public void startActivity(Intent intent) {
    disableClicks();
    ohSnapLogger.log(OhSnapLogger.EventType.START_ACTIVITY, getOhSnapMessage() + " " + intent);
    super.startActivity(intent);
  }

  @Override protected void onStart() {
    super.onStart();
    analytics.onActivityStart();
  }

  /**
   * Call before {@link #finish()} to skip the custom slide transition and keep the default
   * exit animation.
   */
  public void useDefaultExitAnimation() {
    this.useDefaultAnim = true;
  }

  /**
   * The slide-back transition must be set after super.finish; useDefaultExitAnimation suppresses
   * it for the rest of this instance.
   */
  @Override public void finish() {
    ohSnapLogger.log(OhSnapLogger.EventType.FINISH, getOhSnapMessage());
    super.finish();
    if (!useDefaultAnim) {
      overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }
  }

  @Override public void startActivityForResult(Intent intent, int requestCode) {
    super.startActivityForResult(intent, requestCode);
    setStartActivityTransition(intent);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    activityResultHandler.onActivityResult(requestCode, resultCode, data);
  }

  private void setStartActivityTransition(Intent intent) {
    String pkgName = Intents.getPackageName(intent);
    // Only intents targeting a package starting with "com.squareup" get the slide animation; any
    // other target starts with no animation at all.
    boolean isSquareActivity = pkgName != null && pkgName.startsWith("com.squareup");
    if (isSquareActivity) {
      if (intent.getBooleanExtra(EXTRA_EXIT_APP, false)) {
        useDefaultExitAnimation();
      } else {
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
      }
    } else {
      overridePendingTransition(0, 0);
    }
  }

  private static boolean interceptKey(int keyCode) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_CAMERA:
      case KeyEvent.KEYCODE_HEADSETHOOK:
      // Media keys.
      case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
      case KeyEvent.KEYCODE_MEDIA_STOP:
      case KeyEvent.KEYCODE_MEDIA_NEXT:
      case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
      case KeyEvent.KEYCODE_MEDIA_REWIND:
      case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
      case KeyEvent.KEYCODE_MEDIA_PLAY:
      case KeyEvent.KEYCODE_MEDIA_PAUSE:
      case KeyEvent.KEYCODE_MEDIA_CLOSE:
      case KeyEvent.KEYCODE_MEDIA_EJECT:
      case KeyEvent.KEYCODE_MEDIA_RECORD:
        return true;
      default:
        return false;
    }
  }

  /**
   * Swallows camera, headset hook and media keys.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Intercepted keys are always consumed, even while not running; other keys reach the framework
    // only while running.
    return interceptKey(keyCode) || (isRunning() && super.onKeyDown(keyCode, event));
  }

  /**
   * Swallows camera, headset hook and media keys.
   */
  @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
    return interceptKey(keyCode) || (isRunning() && super.onKeyUp(keyCode, event));
  }

  @Override public final void onBackPressed() {
    // The back press is dropped when a debounced click on the decor view is already in progress.
    if (Debouncers.attemptPerform(getWindow().getDecorView())) {
      doBackPressed();
    }
  }

  public boolean isRunning() {
    return cardReaderPauseAndResumer.isRunning();
  }

  /** Called after ensuring that no debouncable click is in progress. */
  protected void doBackPressed() {
    super.onBackPressed();
  }

  @Override public Object onRetainCustomNonConfigurationInstance() {
    ohSnapLogger.log(OhSnapLogger.EventType.RETAIN_NONCONFIG, getOhSnapMessage());
    // Setting this flag keeps onDestroy from ending the scope; the returned name is read back by
    // getSavedScopeName in the recreated activity so it reattaches to the same scope.
    configurationChangeIncoming = true;
    return getScopeNameOrNull();
  }

  @Override protected void onDestroy() {
    dialogDestroyer.onDestroy();

    super.onDestroy();

    // Drawables are cleared after super.onDestroy so the destroyed window's views stop holding
    // them.
    Views.nullViewDrawablesRecursive(getWindow().findViewById(android.R.id.content));
    ohSnapLogger.log(OhSnapLogger.EventType.DESTROY,
        getOhSnapMessage() + String.format(" end scope? %s", !configurationChangeIncoming));
    scopeCleaner.forget();

    if (!configurationChangeIncoming) {
      // The scope survives only when onRetainCustomNonConfigurationInstance ran, meaning a
      // configuration change will recreate this activity and reclaim the scope by its saved name;
      // otherwise the scope and everything it holds is destroyed here.
      endMortarScope();
    }

    // Set last so getSystemService still serves scope services during the teardown above.
    activityDestroyed = true;
  }

  private void endMortarScope() {
    if (activityScope != null) {
      // The scope may already be destroyed elsewhere, so destroy is guarded to run only once.
      if (!activityScope.isDestroyed()) activityScope.destroy();
      activityScope = null;
    }
  }

  @Override public void setContentView(int layoutResId) {
    PathContext viewContext = PathContext.root(this);
    LayoutInflater inflater = LayoutInflater.from(viewContext);
    // The cloned inflater carries the PathContext so inflated views resolve services through it;
    // inflation passes no parent, so root layout params are dropped.
    inflater = inflater.cloneInContext(viewContext);
    setContentView(inflater.inflate(layoutResId, null, false));
  }

  @Override public void setContentView(View view) {
    contentViewInitializer.setActivityContentView(this, view);
  }

  @Override public void setContentView(View view, ViewGroup.LayoutParams params) {
    contentViewInitializer.setActivityContentView(this, view, params);
  }

  public void maybeRestoreFromPersistentBundle(Bundle bundle) {
    if (PersistentBundleManager.canRestoreFromPersistentBundle(bundle)) {
      Components.component(this, ParentAppComponent.class).persistentBundleManager()
          .restoreFromPersistentBundle(bundle);
    }
  }

  public void maybeSaveToPersistentBundle(Bundle outState) {
    if (features.isEnabled(Features.Feature.PERSISTENT_BUNDLE)) {
      persistentBundleManager.saveToPersistentBundle(outState);
    }
  }

  /**
   * Determines what scope the given activity runs in, and how it might be recreated via relaunch
   * from history.
   */
  public enum Preconditions {
    /**
     * Activity runs within the context of a logged in user scope, and cannot be recreated if the
     * user is not authenticated.
     */
    LOGGED_IN(/* authenticated */ true),
    /**
     * Activity runs only in the application scope, so won't need to be recreated if a logged in
     * user scope is gone.
     */
    NO_AUTH_NEEDED(/* authenticated */ false);

    final boolean requiresAuth;

    Preconditions(boolean requiresAuth) {
      this.requiresAuth = requiresAuth;
    }
  }

  public interface ParentAppComponent {
    PersistentBundleManager persistentBundleManager();

    Map<Class<? extends Activity>, Class<?>> componentByActivity();
  }

  public interface ParentLoggedInComponent {
  }
}
