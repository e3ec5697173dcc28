/*
 * Keeps the employee management, passcode, guest mode, timecard, timeout and transaction lock
 * settings for this device. The constructor fills in-memory caches from local settings, server
 * account status and injected defaults. Getters read those caches or the account status. Setters
 * update the caches and local settings, then send a preferences request through
 * AccountStatusProvider; some also push the new value to Rx relays or log analytics. Server-side
 * values take priority over local ones for timecards, timeout and transaction lock. Guest mode
 * only follows the server tracking level when passcode employee management is on.
 */
package com.squareup.settings.server;

import com.jakewharton.rxrelay2.PublishRelay;
import com.squareup.accountstatus.AccountStatusProvider;
import com.squareup.analytics.Analytics;
import com.squareup.analytics.RegisterActionName;
import com.squareup.server.account.protos.PreferencesRequest;
import com.squareup.settings.LocalSetting;
import com.squareup.settings.server.passcode.GuestModeDefault;
import com.squareup.settings.server.passcode.PasscodeEmployeeManagementDefault;
import com.squareup.settings.server.passcode.TransactionLockModeDefault;

import io.reactivex.Observable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

import javax.inject.Inject;
import javax.inject.Qualifier;

/**
 * Manages the Employee Management settings.
 *
 * <p>Changes made through {@link #setBoolean(FieldName, boolean)} or
 * {@link #setTimeout(PasscodeTimeout)} are cached locally and sent to the server as a
 * preferences update.
 */
public class EmployeeManagementSettings {
  /**
   * Used when neither the server nor the local store has a timecard value, and when sending time
   * tracking to the server.
   */
  public static final boolean TIMECARD_ENABLED_DEFAULT = false;
  /**
   * Qualifies the local setting that holds the transaction lock mode value.
   */
  @Qualifier @Target({ ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD })
  public @interface TransactionLockModeEnabled {
  }

  /**
   * Qualifies the local setting that holds the timecard value.
   */
  @Qualifier @Target({ ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD })
  public @interface TimecardEnabled {
  }

  /**
   * Qualifies the local setting that holds the passcode employee management value.
   */
  @Qualifier @Target({ ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD })
  public @interface PasscodeEmployeeManagementEnabled {
  }

  /**
   * getPasscodeAccess derives this value from the cached passcode and guest mode flags, and
   * setPasscodeAccess maps it back onto those two flags.
   */
  public enum PasscodeAccess {
    /** Employee management is disabled. */
    NO_PASSCODE,
    /** Employee management is enabled and passcode is required for restricted actions. */
    PASSCODE_FOR_RESTRICTED_ACTIONS,
    /** Employee management is enabled and passcode is required for all actions. */
    ALWAYS_REQUIRE_PASSCODE
  }

  /**
   * Each constant pairs the server's preference string with a timeout in milliseconds and a flag
   * for locking when the app goes to the background; NEVER is the only one that does not lock on
   * background.
   */
  public enum Timeout implements PasscodeTimeout {
    NEVER("employee_management_inactivity_timeout_none", -1, false),
    TIME_30S("employee_management_inactivity_timeout_thirty_seconds", 30_000, true),
    TIME_1M("employee_management_inactivity_timeout_one_minute", 60_000, true),
    TIME_5M("employee_management_inactivity_timeout_five_minutes", 300_000, true);

    private final String serverName;
    private final int timeoutMs;
    private final boolean shouldLockOnAppBackgrounded;

    Timeout(String serverName, int timeoutMs, boolean shouldLockOnAppBackgrounded) {
      this.serverName = serverName;
      this.timeoutMs = timeoutMs;
      this.shouldLockOnAppBackgrounded = shouldLockOnAppBackgrounded;
    }

    @Override public boolean shouldLockOnAppBackgrounded() {
      return shouldLockOnAppBackgrounded;
    }

    @Override public String serverName() {
      return serverName;
    }

    @Override public int timeoutInMs() {
      return timeoutMs;
    }

    /**
     * Linear match on the server string; an unknown string or null finds no match and returns
     * null, so callers must supply their own fallback.
     */
    public static Timeout fromString(String serverName) {
      for (Timeout timeout : values()) {
        if (timeout.serverName().equals(serverName)) {
          return timeout;
        }
      }
      return null;
    }
  }

  /**
   * Selects which branch of setBoolean runs.
   */
  public enum FieldName {
    PASSCODE_EMPLOYEE_MANAGEMENT,
    TIME_TRACKING,
    GUEST_MODE,
    TRANSACTION_LOCK
  }

  /**
   * What level of data tracking should be performed?
   */
  enum TrackingLevel {
    /** Uses employee management to restrict access to certain actions. */
    GUEST_MODE("employee_management_tracking_level_restrict_actions"),
    /** Complete employee tracking. */
    COMPLETE_MODE("employee_management_tracking_level_complete");

    public final String serverName;

    TrackingLevel(String serverName) {
      this.serverName = serverName;
    }

    /**
     * Returns null when the server string matches neither level; initPasscodeSettings then falls
     * back to the default guest mode value.
     */
    public static TrackingLevel fromString(String serverName) {
      for (TrackingLevel level : values()) {
        if (level.serverName.equals(serverName)) {
          return level;
        }
      }
      return null;
    }
  }

  private final Features features;
  private final AccountStatusProvider accountStatusProvider;
  private final AccountStatusSettings accountStatusSettings;
  private final LocalSetting<Boolean> passcodeEmployeeManagementEnabledSetting;
  private final LocalSetting<Boolean> timecardEnabledSetting;
  private final LocalSetting<Boolean> transactionLockModeEnabledSetting;
  private final Analytics analytics;
  private final TransactionLockModeDefault transactionLockModeDefault;
  private final PasscodeEmployeeManagementDefault passcodeEmployeeManagementDefault;
  private final GuestModeDefault guestModeDefault;

  // Send the state of the setting when it changes
  private final PublishRelay<Boolean> onTimeTrackingSettingChanged = PublishRelay.create();
  /**
   * PublishRelay keeps no current value, so a subscriber only sees changes accepted after it
   * subscribed.
   */
  private final PublishRelay<Boolean> onEmployeeManagementSettingChanged = PublishRelay.create();
  /**
   * Used when the server sends no inactivity timeout or one that Timeout does not recognize.
   */
  private static final Timeout TIMEOUT_DEFAULT = Timeout.NEVER;

  // Cached values used to determine passcode access settings
  private boolean cachedGuestModeEnabledValue;
  /**
   * These caches are set only in the constructor, setBoolean and setTimeout, so later account
   * status changes do not show up in them unless a setter runs.
   */
  private boolean cachedPasscodeEmployeeManagementEnabledValue;
  private PasscodeTimeout cachedTimeoutValue;

  @SuppressWarnings("WeakerAccess") @Inject
  public EmployeeManagementSettings(Features features, AccountStatusProvider accountStatusProvider,
      AccountStatusSettings accountStatusSettings,
      @PasscodeEmployeeManagementEnabled LocalSetting<Boolean> passcodeEmployeeManagementEnabledSetting,
      @TimecardEnabled LocalSetting<Boolean> timecardEnabledSetting,
      @TransactionLockModeEnabled LocalSetting<Boolean> transactionLockModeEnabledSetting,
      Analytics analytics,
      TransactionLockModeDefault transactionLockModeDefault,
      PasscodeEmployeeManagementDefault passcodeEmployeeManagementDefault,
      GuestModeDefault guestModeDefault) {
    this.features = features;
    this.accountStatusProvider = accountStatusProvider;
    this.accountStatusSettings = accountStatusSettings;
    this.passcodeEmployeeManagementEnabledSetting = passcodeEmployeeManagementEnabledSetting;
    this.timecardEnabledSetting = timecardEnabledSetting;
    this.transactionLockModeEnabledSetting = transactionLockModeEnabledSetting;
    this.analytics = analytics;
    this.transactionLockModeDefault = transactionLockModeDefault;
    this.passcodeEmployeeManagementDefault = passcodeEmployeeManagementDefault;
    this.guestModeDefault = guestModeDefault;

    // cachedTimeoutValue must be set before any setter runs, because saveSettingsToServer calls
    // serverName() on it.
    initPasscodeSettings();
    cachedTimeoutValue = getTimeoutOrDefaultFromPrefs();
  }

  /**
   * Server side override of Employee Management. This operates independently of the local device
   * flag used by passcode employee management.
   */
  public boolean isEmployeeManagementAllowed() {
    // A missing server value (null) counts as not allowed, even when the feature flag is on.
    Boolean enabledForAccount =
        accountStatusSettings.getEmployeeSettings().isEmployeeManagementEnabledForAccount();
    return features.isEnabled(Features.Feature.EMPLOYEE_MANAGEMENT)
        && enabledForAccount != null && enabledForAccount;
  }

  /**
   * Returns whether employee management is enabled on this device, from the locally cached value.
   * @see {@link #isEmployeeManagementAllowed()}
   */
  public boolean isPasscodeEmployeeManagementEnabled() {
    return cachedPasscodeEmployeeManagementEnabledValue;
  }

  /**
   * Example: local flag true and server level "employee_management_tracking_level_complete" gives
   * COMPLETE_MODE, so guest mode is false and getPasscodeAccess returns ALWAYS_REQUIRE_PASSCODE.
   */
  @SuppressWarnings("ConstantConditions")
  private void initPasscodeSettings() {
    // Read the locally stored value, falling back to the default.
    cachedPasscodeEmployeeManagementEnabledValue = passcodeEmployeeManagementEnabledSetting
        .get(passcodeEmployeeManagementDefault.enabled());

    // When device passcode management is off, guest mode is forced false whatever the server says.
    if (cachedPasscodeEmployeeManagementEnabledValue) {
      // Guest mode follows the server tracking level when it is known.
      final TrackingLevel serverTrackingLevel =
          EmployeeManagementSettings.TrackingLevel.fromString(
              accountStatusSettings.getEmployeeSettings().getTrackingLevel()
          );
      if (serverTrackingLevel != null) {
        cachedGuestModeEnabledValue = serverTrackingLevel == TrackingLevel.GUEST_MODE;
      } else {
        // An unknown or missing server level uses the default, and working that out may log an
        // analytics action.
        cachedGuestModeEnabledValue = guestModeEnabledDefaultValue();
      }
    } else {
      cachedGuestModeEnabledValue = false;
    }
  }

  public boolean canUseTimecards() {
    return accountStatusSettings.canUseTimecards();
  }

  /** Is timecard enabled? Check can_use_timecards first. */
  public boolean isTimecardEnabled() {
    // Fall back to the local setting when the server has no value.
    Boolean timeTrackingEnabled =
        accountStatusSettings.getEmployeeSettings().isTimeTrackingEnabled();
    // A non-null server value wins; the local store is read only when the server reports nothing.
    return timeTrackingEnabled == null
        ? timecardEnabledSetting.get(TIMECARD_ENABLED_DEFAULT)
        : timeTrackingEnabled;
  }

  public Observable<Boolean> onTimeTrackingSettingChanged() {
    // Per subscriber, consecutive equal values are dropped: accepting true, true, false emits
    // true, false.
    return onTimeTrackingSettingChanged.distinctUntilChanged();
  }

  public Observable<Boolean> onEmployeeManagementSettingChanged() {
    return onEmployeeManagementSettingChanged.distinctUntilChanged();
  }

  public boolean canSeePayrollUpsell() {
    return features.isEnabled(Features.Feature.CAN_SEE_PAYROLL_UPSELL);
  }

  public boolean isPaperSignatureFilteringAllowed() {
    // Both the account-level allowance and the filtering feature flag are required.
    return isEmployeeManagementAllowed()
        && features.isEnabled(Features.Feature.PAPER_SIGNATURE_EMPLOYEE_FILTERING);
  }

  public boolean isGuestModeEnabled() {
    return cachedGuestModeEnabledValue;
  }

  /** Determines access state based on passcode and guest mode settings. */
  public PasscodeAccess getPasscodeAccess() {
    // The passcode check comes first, so guest mode has no effect while passcode management is
    // off.
    if (!isPasscodeEmployeeManagementEnabled()) {
      return PasscodeAccess.NO_PASSCODE;
    } else if (isGuestModeEnabled()) {
      return PasscodeAccess.PASSCODE_FOR_RESTRICTED_ACTIONS;
    } else {
      return PasscodeAccess.ALWAYS_REQUIRE_PASSCODE;
    }
  }

  /** Current inactivity timeout. */
  public PasscodeTimeout getTimeout() {
    // Returns whatever setTimeout stored last, which may be any PasscodeTimeout and not only a
    // Timeout constant.
    return cachedTimeoutValue;
  }

  private Timeout getTimeoutOrDefaultFromPrefs() {
    final Timeout serverTimeoutSetting = Timeout.fromString(
        accountStatusSettings.getEmployeeSettings().getInactivityTimeout());
    // Example: a server value of "employee_management_inactivity_timeout_one_minute" gives TIME_1M
    // (60000 ms); an unrecognized value gives NEVER.
    return serverTimeoutSetting == null ? TIMEOUT_DEFAULT : serverTimeoutSetting;
  }

  /**
   * Calling this can change state: a pending local value is sent to the server and then removed,
   * so later calls read the account status value instead.
   */
  public boolean isTransactionLockModeEnabled() {
    // A locally stored value is sent to the server and then removed locally.
    final Boolean transactionLockModeEnabledLocalValue = transactionLockModeEnabledSetting
        .get(null);
    if (transactionLockModeEnabledLocalValue != null) {
      saveTransactionLockModeSetting(transactionLockModeEnabledLocalValue);
      transactionLockModeEnabledSetting.remove();
      return transactionLockModeEnabledLocalValue;
    } else {
      final Boolean enabledForAccount = accountStatusSettings.getEmployeeSettings()
          .isLockModeEnabled();
      // If the server also has no value, the injected default is used.
      return enabledForAccount != null
          ? enabledForAccount
          : transactionLockModeDefault.value();
    }
  }

  /** Sets cached local settings, and saves new values to server. */
  public void setPasscodeAccess(EmployeeManagementSettings.PasscodeAccess access) {
    // Each case calls setBoolean twice, so two full preference requests go out; the first still
    // carries the old guest mode cache.
    switch (access) {
      case NO_PASSCODE:
        setBoolean(FieldName.PASSCODE_EMPLOYEE_MANAGEMENT, false);
        setBoolean(FieldName.GUEST_MODE, false);
        break;
      case PASSCODE_FOR_RESTRICTED_ACTIONS:
        setBoolean(FieldName.PASSCODE_EMPLOYEE_MANAGEMENT, true);
        setBoolean(FieldName.GUEST_MODE, true);
        break;
      case ALWAYS_REQUIRE_PASSCODE:
      default:
        setBoolean(FieldName.PASSCODE_EMPLOYEE_MANAGEMENT, true);
        setBoolean(FieldName.GUEST_MODE, false);
        break;
    }
  }

  /**
   * Only PASSCODE_EMPLOYEE_MANAGEMENT and TIME_TRACKING write a local setting. GUEST_MODE changes
   * only the cache and logs analytics. TRANSACTION_LOCK only sends its own one-field request.
   */
  public void setBoolean(FieldName setting, boolean value) {
    switch (setting) {
      case PASSCODE_EMPLOYEE_MANAGEMENT:
        cachedPasscodeEmployeeManagementEnabledValue = value;
        passcodeEmployeeManagementEnabledSetting.set(value);
        saveSettingsToServer();
        onEmployeeManagementSettingChanged.accept(value);
        break;
      case TIME_TRACKING:
        timecardEnabledSetting.set(value);
        saveSettingsToServer();
        onTimeTrackingSettingChanged.accept(value);
        break;
      case GUEST_MODE:
        cachedGuestModeEnabledValue = value;
        saveSettingsToServer();
        analytics.logEvent(EmployeeManagementSettingChanged.guestModeEnabled(value));
        break;
      case TRANSACTION_LOCK:
        saveTransactionLockModeSetting(value);
        break;
      default:
        // Reached only by an enum constant with no case above; a null setting throws
        // NullPointerException at the switch instead.
        throw new IllegalStateException(
            "Unknown EmployeeManagementSetting.FieldName + " + setting.toString());
    }
  }

  /**
   * The new value is sent in the full preferences request, so a null timeout fails there when
   * serverName() is called on it.
   */
  public void setTimeout(PasscodeTimeout timeout) {
    cachedTimeoutValue = timeout;
    saveSettingsToServer();
  }

  /** Saves cached settings to the server. */
  public void saveSettingsToServer() {
    // Sends a full snapshot from the caches plus the local timecard value. Example: cached guest
    // mode true sends "employee_management_tracking_level_restrict_actions".
    final TrackingLevel level = cachedGuestModeEnabledValue ? TrackingLevel.GUEST_MODE : TrackingLevel.COMPLETE_MODE;

    accountStatusProvider.maybeUpdatePreferences(new PreferencesRequest.Builder()
        .employee_management_enabled_for_account(accountStatusSettings.isEmployeeManagementEnabledForAccount())
        .employee_management_enabled_for_device(true)
        .employee_management_tracking_level(level.serverName)
        .employee_management_inactivity_timeout(cachedTimeoutValue.serverName())
        .using_time_tracking(timecardEnabledSetting.get(TIMECARD_ENABLED_DEFAULT))
        .build());
  }
  /**
   * Sends a request holding only the logout-after-transaction field, apart from the other employee
   * preferences.
   */
  private void saveTransactionLockModeSetting(final boolean requiresLogout) {
    accountStatusProvider.maybeUpdatePreferences(new PreferencesRequest.Builder()
        .requires_employee_logout_after_completed_transaction(requiresLogout)
        .build());
  }

  /**
   * When both the restaurant feature flag and a restaurant subscription are present, this returns
   * false and logs an action on every call; otherwise it uses the injected default.
   */
  private boolean guestModeEnabledDefaultValue() {
    // Restaurant subscriptions default to guest mode off
    if (features.isEnabled(Features.Feature.CAN_CHANGE_EMPLOYEE_DEFAULTS_RST) &&
        accountStatusSettings.getSubscriptions()
            .hasRestaurantSubscription()) {
      analytics.logAction(RegisterActionName.RST_T2_DEFAULT_SETTING_REQUIRE_EMPLOYEE_PASSCODE);
      return false;
    } else {
      return guestModeDefault.enabled();
    }
  }
}
