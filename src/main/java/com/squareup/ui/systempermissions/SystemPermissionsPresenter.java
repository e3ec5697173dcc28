package com.squareup.ui.systempermissions;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.app.Activity;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.Relay;
import com.squareup.pauses.PauseAndResumePresenter;
import com.squareup.pauses.PausesAndResumes;
import com.squareup.settings.EnumSetLocalSetting;
import com.squareup.systempermissions.SystemPermission;
import com.squareup.systempermissions.SystemPermissionsChecker;
import com.squareup.util.Intents;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import kotlin.Unit;

import shadow.mortar.MortarScope;
import shadow.mortar.Presenter;
import shadow.mortar.bundler.BundleService;
import shadow.timber.log.Timber;

/**
 * Keeps track of the system permissions of the bound activity, requests them, and
 * notifies listeners when permissions are granted or denied.
 */
public class SystemPermissionsPresenter extends Presenter<Activity>
    implements ActivityCompat.OnRequestPermissionsResultCallback, PausesAndResumes {
  /** Request code used when the caller supplies none. */
  public static final int NO_CODE = 1;
  /** Request code reported for changes detected on resume. */
  public static final int DETECTED_ON_RESUME = 2;

  private final SystemPermissionsChecker checker;
  private final EnumSetLocalSetting<SystemPermission> askedPermissions;
  private final PauseAndResumePresenter pauseAndResumePresenter;
  private final List<PermissionListener> listeners = new ArrayList<>();
  /**
   * BehaviorRelay starts with a value, so a new subscriber to allGranted gets the current answer
   * at once.
   */
  private final Relay<Unit> permissionsChanged = BehaviorRelay.createDefault(Unit.INSTANCE);

  /**
   * Bundle key for the list of names granted at save time.
   */
  private static final String GRANTED_PERMISSIONS = "granted-permissions";
  /** Names of permissions granted at the last save; cleared once compared on resume. */
  List<String> lastGrantedNames;

  @Inject public SystemPermissionsPresenter(EnumSetLocalSetting<SystemPermission> askedPermissions,
      PauseAndResumePresenter pauseAndResumePresenter,
      SystemPermissionsChecker checker) {
    this.askedPermissions = askedPermissions;
    this.pauseAndResumePresenter = pauseAndResumePresenter;
    this.checker = checker;
  }

  @Override protected BundleService extractBundleService(Activity activity) {
    return BundleService.getBundleService(activity);
  }

  /**
   * The arrays are read in parallel: grantResults[i] is the result for permissions[i]. A grant
   * made while a saved snapshot exists is added to that snapshot, so the next resume does not
   * report it again.
   */
  @Override public void onRequestPermissionsResult(int requestCode,
      String[] permissions, int[] grantResults) {
    for (int i = 0; i < permissions.length; i++) {
      SystemPermission permission = SystemPermission.fromPermissionName(permissions[i]);
      if (PERMISSION_GRANTED == grantResults[i]) {
        if (lastGrantedNames != null) {
          // The list is copied before adding, because the restored list or the saved list may be
          // shared with the Bundle.
          lastGrantedNames = new ArrayList<>(lastGrantedNames);
          lastGrantedNames.add(permission.name());
        }
        fireGranted(requestCode, permission);
      } else {
        Timber.d("Permission %s denied.", permissions[i]);
        fireDenied(requestCode, permission);
      }
    }
  }

  @Override public void onPause() {
    // A no-op for our pause/resume wrapper.
  }

  /**
   * Compares the current permissions with the snapshot taken at save or restore. The change may
   * have happened in app settings, and each change is reported once with DETECTED_ON_RESUME.
   * Clearing the snapshot afterwards makes the next resume a no-op until the next save.
   */
  @Override public void onResume() {
    if (lastGrantedNames != null) {
      SystemPermission[] values = SystemPermission.values();
      Activity activity = getView();
      for (SystemPermission value : values) {
        boolean isGranted = checker.hasPermission(value, activity);
        boolean previouslyGranted = lastGrantedNames.contains(value.name());
        if (!previouslyGranted && isGranted) {
          fireGranted(DETECTED_ON_RESUME, value);
        } else if (previouslyGranted && !isGranted) {
          fireDenied(DETECTED_ON_RESUME, value);
        }
      }
      lastGrantedNames = null;
    }
  }

  @Override protected void onEnterScope(MortarScope scope) {
    pauseAndResumePresenter.register(scope, this);
  }

  /**
   * A restored snapshot lets onResume find changes made while the activity was gone.
   */
  @Override protected void onLoad(Bundle savedInstanceState) {
    if (savedInstanceState != null && savedInstanceState.containsKey(GRANTED_PERMISSIONS)) {
      lastGrantedNames = savedInstanceState.getStringArrayList(GRANTED_PERMISSIONS);
    }
  }

  /**
   * The snapshot is also kept in memory, so a plain pause and resume without recreating the
   * activity can still spot changes made in settings.
   */
  @Override protected void onSave(Bundle outState) {
    ArrayList<String> names = new ArrayList<>(SystemPermission.allGrantedNames(getView()));
    lastGrantedNames = names;
    outState.putStringArrayList(GRANTED_PERMISSIONS, names);
  }

  /** {@link com.squareup.ui.systempermissions.SystemPermissionsPresenter.Status} of {@code p}. */
  public Status getStatus(SystemPermission p) {
    if (!hasView()) {
      throw new IllegalStateException("No activity bound to presenter!");
    }
    Activity activity = getView();
    // The status is worked out in order. Granted comes first; a permission never requested by this
    // presenter is NEVER_ASKED, even if it is denied. Otherwise the activity decides between
    // DENIED and ALWAYS_DENIED.
    if (checker.hasPermission(p, activity)) return Status.GRANTED;
    if (!askedPermissions.get().contains(p)) return Status.NEVER_ASKED;
    return p.hasSelectivelyDenied(activity) ? Status.DENIED : Status.ALWAYS_DENIED;
  }

  public void requestPermission(SystemPermission p) {
    requestPermission(NO_CODE, p);
  }

  /**
   * Requests a permission, or opens the app settings screen if it is always denied. If the
   * permission has already been granted, fires {@link PermissionListener#onGranted}. A direct
   * request reports its result via {@link PermissionListener#onGranted} or
   * {@link PermissionListener#onDenied} when the system reports back.
   */
  public void requestPermission(int requestCode, SystemPermission p) {
    if (!hasView()) {
      throw new IllegalStateException("No activity bound to presenter!");
    }
    Activity activity = getView();
    if (checker.hasPermission(p, activity)) {
      fireGranted(requestCode, p);
      return;
    }
    final Status status = getStatus(p);
    // The permission is marked as asked before the request, so later getStatus calls can return
    // DENIED or ALWAYS_DENIED instead of NEVER_ASKED.
    final Set<SystemPermission> permissions = new HashSet<>(askedPermissions.get());
    permissions.add(p);
    askedPermissions.set(permissions);
    // The status is read before the marking above. A first request therefore always prompts the
    // user.
    if (status == Status.ALWAYS_DENIED) {
      activity.startActivity(Intents.getAppSettingsIntent(activity));
    } else {
      p.requestPermission(activity, requestCode);
    }
  }

  /** Will a request for {@code p} prompt the user? */
  public boolean canAskDirectly(SystemPermission p) {
    return getStatus(p).isAskable();
  }

  public void addPermissionListener(PermissionListener listener) {
    listeners.add(listener);
  }

  public void removePermissionListener(PermissionListener listener) {
    listeners.remove(listener);
  }

  /** Does the activity have permission {@code p}? */
  public boolean has(SystemPermission p) {
    return Status.GRANTED.equals(getStatus(p));
  }

  /** Does the activity have all of the permissions? */
  public boolean hasAll(SystemPermission... permissions) {
    for (SystemPermission p : permissions) {
      if (!has(p)) return false;
    }
    return true;
  }

  /** Has any of the permissions never been asked for? */
  public boolean hasNeverAsked(SystemPermission... permissions) {
    for (SystemPermission p : permissions) {
      if (getStatus(p).equals(Status.NEVER_ASKED)) return true;
    }
    return false;
  }

  /**
   * Returns the first of the supplied potentials that has been denied, or null
   * if permissions have been granted or not asked for yet.  The potentials are
   * checked in the order supplied so that the first is the most important.
   */
  public SystemPermission getFirstDenied(SystemPermission... permissions) {
    for (SystemPermission p : permissions) {
      if (getStatus(p).isDenied()) return p;
    }
    return null;
  }

  /**
   * Recomputed on every grant or denial event. Repeated equal answers are suppressed.
   */
  public Observable<Boolean> allGranted(SystemPermission... permissions) {
    return permissionsChanged.map(unit -> hasAll(permissions)).distinctUntilChanged();
  }

  /**
   * The relay is signalled before the listeners run. A listener that adds or removes listeners
   * during this loop will hit the iteration of the ArrayList.
   */
  private void fireGranted(final int requestCode, final SystemPermission permission) {
    Timber.d("Permission %s granted.", permission.name());
    permissionsChanged.accept(Unit.INSTANCE);
    for (final PermissionListener listener : listeners) {
      listener.onGranted(requestCode, permission);
    }
  }

  private void fireDenied(final int requestCode, final SystemPermission permission) {
    Timber.d("Permission %s denied.", permission.name());
    permissionsChanged.accept(Unit.INSTANCE);
    for (final PermissionListener listener : listeners) {
      listener.onDenied(requestCode, permission);
    }
  }

  /** Distinguishes permissions never asked, permissions asked and granted, etc. */
  public enum Status {
    /** Prompt/request otherwise required to gain the permission has never been seen. */
    NEVER_ASKED,
    /** The permission has been granted. */
    GRANTED,
    /** Denied recently. User can be prompted again. */
    DENIED(),
    /** Denied "always." User must enable permission via app settings. */
    ALWAYS_DENIED;

    public boolean isAskable() {
      return this != ALWAYS_DENIED;
    }

    public boolean isDenied() {
      return this == DENIED || this == ALWAYS_DENIED;
    }
  }

  public interface PermissionListener {
    void onGranted(int requestCode, SystemPermission p);

    void onDenied(int requestCode, SystemPermission p);
  }
}
