/*
 * Holds the passcode settings screen's state as one immutable State in a behavior relay, and turns
 * each UI call into an Event handled on the main thread against the latest State. Public methods
 * only push events into a publish relay. onEnterScope seeds State from employee management
 * settings, two local boolean settings and account status, then subscribes onEvent, which writes
 * changes to those stores and emits a rebuilt State. Saving a team passcode is the one server
 * call: State goes LOADING, the role token and typed digits are sent, and the reply yields SUCCESS
 * with the new passcode or a failure state.
 */
package com.squareup.permissions;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.PublishRelay;
import com.squareup.server.employees.EmployeesService;
import com.squareup.server.employees.SetPasscodeRequest;
import com.squareup.server.employees.SetPasscodeResponse;
import com.squareup.settings.LocalSetting;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.EmployeeManagementSettings;
import com.squareup.settings.server.MerchantRegisterSettings;
import com.squareup.settings.server.PasscodeTimeout;
import com.squareup.thread.Main;
import com.squareup.thread.enforcer.AndroidMainThreadEnforcer;
import com.squareup.util.Rx2Tuples;
import com.squareup.util.RxJavaInteropExtensionsKt;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

import javax.inject.Inject;
import javax.inject.Qualifier;

import shadow.com.squareup.mortar.MortarScopes;
import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;
import shadow.retrofit.RetrofitError;

/** Hold shared state for passcode-related components. */
@SuppressWarnings("WeakerAccess")
public class PasscodesSettings implements Scoped {
  /**
   * Qualifier that tells the injector which LocalSetting<Boolean> holds the
   * require-passcode-after-logout flag. Both local settings share one type, so without the two
   * qualifiers the constructor's two boolean settings could not be told apart.
   */
  @Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD})
  @Qualifier
  @interface AfterLogOutSetting {
  }

  /**
   * Qualifier for the LocalSetting<Boolean> that holds the
   * require-passcode-when-backing-out-of-a-sale flag.
   */
  @Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD})
  @Qualifier
  @interface BackingOutOfSaleSetting {
  }

  /**
   * Stored in State.requestState and set by every handler, most of them to SUCCESS. Within this
   * class only the team passcode save and setLoadingRequestState produce LOADING.
   * FAILED_PASSCODES_DO_NOT_MATCH arrives only when a caller passes it to setFailedRequest.
   */
  public enum RequestState {
    LOADING,
    SUCCESS,
    FAILED_NOT_UNIQUE,
    FAILED_ERROR,
    FAILED_PASSCODES_DO_NOT_MATCH,
  }

  /**
   * Choices offered for the idle timeout. Each is paired with the stored setting value that
   * employeeManagementSettings reads and writes, and with a label for event logging.
   */
  public enum Timeout {
    NEVER(EmployeeManagementSettings.Timeout.NEVER, "None"),
    THIRTY_SECONDS(EmployeeManagementSettings.Timeout.TIME_30S, "Thirty Seconds"),
    ONE_MINUTE(EmployeeManagementSettings.Timeout.TIME_1M, "One Minute"),
    FIVE_MINUTES(EmployeeManagementSettings.Timeout.TIME_5M, "Five Minutes"),
    ;

    public EmployeeManagementSettings.Timeout oldTimeoutSetting;

    public String eventStreamLoggingDetail;

    Timeout(EmployeeManagementSettings.Timeout oldTimeoutSetting, String eventStreamLoggingDetail) {
      this.oldTimeoutSetting = oldTimeoutSetting;
      this.eventStreamLoggingDetail = eventStreamLoggingDetail;
    }

    /**
     * Linear search by reference equality on the stored setting. It returns null when no constant
     * matches, and initState then puts that null into State.passcodeTimeout.
     */
    public static Timeout fromOldTimeout(PasscodeTimeout oldTimeout) {
      for (Timeout timeout : values()) {
        if (timeout.oldTimeoutSetting == oldTimeout) {
          return timeout;
        }
      }
      return null;
    }
  }

  /**
   * Values used in the seed State and, for the two local settings, the fallbacks get() receives.
   * Backing out of a sale defaults to the same true as after each sale, while after logout
   * defaults to false.
   */
  private static final Boolean AFTER_EACH_SALE_DEFAULT = true;
  static final Boolean BACKING_OUT_OF_SALE_DEFAULT = AFTER_EACH_SALE_DEFAULT;
  private static final Boolean AFTER_LOG_OUT_DEFAULT = false;

  private final EmployeeManagementSettings employeeManagementSettings;
  private final EmployeesService employeesService;
  private final AccountStatusSettings accountStatusSettings;
  private final LocalSetting<Boolean> backingOutOfSaleSetting;
  private final LocalSetting<Boolean> afterLogOutSetting;
  private final Scheduler mainScheduler;

  /**
   * Immutable snapshot of everything the settings screen shows. Handlers never mutate it; they
   * copy it with builder(), change a few fields and emit the result.
   */
  public static class State {
    /**
     * Unset fields keep Java defaults: null strings and request state, false booleans. A State
     * built from a fresh Builder therefore has null unsaved passcodes unless the clear methods are
     * called.
     */
    public static class Builder {
      private RequestState requestState;
      private boolean passcodesEnabled;
      private String teamRoleToken;
      private boolean teamPasscodeEnabled;
      private String previousTeamPasscode;
      private String teamPasscode;
      private String unsavedTeamPasscode;
      private String unsavedOwnerPasscode;
      private String unsavedOwnerPasscodeConfirmation;
      private boolean requirePasscodeAfterEachSale;
      private boolean requirePasscodeWhenBackingOutOfSale;
      private Timeout passcodeTimeout;
      private boolean requirePasscodeAfterLogout;
      private boolean teamPermissionRoleHasSharedPosAccess;

      public Builder() {
      }

      public Builder setRequestState(RequestState requestState) {
        this.requestState = requestState;
        return this;
      }

      public Builder setPasscodesEnabled(boolean passcodesEnabled) {
        this.passcodesEnabled = passcodesEnabled;
        return this;
      }

      public Builder setTeamRoleToken(String teamRoleToken) {
        this.teamRoleToken = teamRoleToken;
        return this;
      }

      public Builder setTeamPasscodeEnabled(boolean teamPasscodeEnabled) {
        this.teamPasscodeEnabled = teamPasscodeEnabled;
        return this;
      }

      public Builder setPreviousTeamPasscode(String previousTeamPasscode) {
        this.previousTeamPasscode = previousTeamPasscode;
        return this;
      }

      public Builder setTeamPasscode(String teamPasscode) {
        this.teamPasscode = teamPasscode;
        return this;
      }

      public Builder setUnsavedTeamPasscode(String unsavedTeamPasscode) {
        this.unsavedTeamPasscode = unsavedTeamPasscode;
        return this;
      }

      public Builder setUnsavedOwnerPasscode(String unsavedOwnerPasscode) {
        this.unsavedOwnerPasscode = unsavedOwnerPasscode;
        return this;
      }

      public Builder setUnsavedOwnerPasscodeConfirmation(String unsavedOwnerPasscodeConfirmation) {
        this.unsavedOwnerPasscodeConfirmation = unsavedOwnerPasscodeConfirmation;
        return this;
      }

      /**
       * Sets the empty string rather than null, so the digit handlers can call length() and
       * append. initState and the failure paths rely on this.
       */
      public Builder clearUnsavedTeamPasscode() {
        this.unsavedTeamPasscode = "";
        return this;
      }

      public Builder clearUnsavedOwnerPasscode() {
        this.unsavedOwnerPasscode = "";
        return this;
      }

      public Builder clearUnsavedOwnerPasscodeConfirmation() {
        this.unsavedOwnerPasscodeConfirmation = "";
        return this;
      }

      public Builder setRequirePasscodeAfterEachSale(boolean requirePasscodeAfterEachSale) {
        this.requirePasscodeAfterEachSale = requirePasscodeAfterEachSale;
        return this;
      }

      public Builder setRequirePasscodeWhenBackingOutOfSale(boolean requirePasscodeWhenBackingOutOfSale) {
        this.requirePasscodeWhenBackingOutOfSale = requirePasscodeWhenBackingOutOfSale;
        return this;
      }

      public Builder setPasscodeTimeout(Timeout passcodeTimeout) {
        this.passcodeTimeout = passcodeTimeout;
        return this;
      }

      public Builder setRequirePasscodeAfterLogout(boolean requirePasscodeAfterLogout) {
        this.requirePasscodeAfterLogout = requirePasscodeAfterLogout;
        return this;
      }

      public Builder setTeamPermissionRoleHasSharedPosAccess(boolean teamPermissionRoleHasSharedPosAccess) {
        this.teamPermissionRoleHasSharedPosAccess = teamPermissionRoleHasSharedPosAccess;
        return this;
      }

      /**
       * Copies the team role token and the server team passcode, putting the passcode into both
       * previous and current so they start equal. It also records whether the guest permission
       * list contains the register access permission string; if the list lacks that string,
       * teamPermissionRoleHasSharedPosAccess becomes false.
       */
      public Builder setAccountStatusFields(AccountStatusSettings accountStatusSettings) {
        MerchantRegisterSettings merchantRegisterSettings =
            accountStatusSettings.getMerchantRegisterSettings();
        boolean teamPermissionRoleHasPos = merchantRegisterSettings.getGuestPermissions()
            .contains(Permission.EMPLOYEE_ACCESS_REGISTER.getPermissionString());
        setTeamRoleToken(merchantRegisterSettings.getTeamRoleToken());
        setPreviousTeamPasscode(merchantRegisterSettings.getTeamPasscode());
        setTeamPasscode(merchantRegisterSettings.getTeamPasscode());
        setTeamPermissionRoleHasSharedPosAccess(teamPermissionRoleHasPos);
        return this;
      }

      /**
       * Passes fields in constructor order. Adding a field means updating this call, the State
       * constructor and builder() together, or values are dropped when states are copied.
       */
      public State build() {
        return new State(
            requestState,
            passcodesEnabled,
            teamRoleToken,
            teamPasscodeEnabled,
            previousTeamPasscode,
            teamPasscode,
            unsavedTeamPasscode,
            unsavedOwnerPasscode,
            unsavedOwnerPasscodeConfirmation,
            requirePasscodeAfterEachSale,
            requirePasscodeWhenBackingOutOfSale,
            passcodeTimeout,
            requirePasscodeAfterLogout,
            teamPermissionRoleHasSharedPosAccess
        );
      }
    }

    public final RequestState requestState;
    public final boolean passcodesEnabled;
    public final String teamRoleToken;
    public final boolean teamPasscodeEnabled;
    public final String previousTeamPasscode;
    public final String teamPasscode;
    public final String unsavedTeamPasscode;
    public final String unsavedOwnerPasscode;
    public final String unsavedOwnerPasscodeConfirmation;
    public final boolean requirePasscodeAfterEachSale;
    public final boolean requirePasscodeWhenBackingOutOfSale;
    public final Timeout passcodeTimeout;
    public final boolean requirePasscodeAfterLogout;
    public final boolean teamPermissionRoleHasSharedPosAccess;

    public State(
        RequestState requestState,
        boolean passcodesEnabled,
        String teamRoleToken,
        boolean teamPasscodeEnabled,
        String previousTeamPasscode,
        String teamPasscode,
        String unsavedTeamPasscode,
        String unsavedOwnerPasscode,
        String unsavedOwnerPasscodeConfirmation,
        boolean requirePasscodeAfterEachSale,
        boolean requirePasscodeWhenBackingOutOfSale,
        Timeout passcodeTimeout,
        boolean requirePasscodeAfterLogout,
        boolean teamPermissionRoleHasSharedPosAccess) {
      this.requestState = requestState;
      this.passcodesEnabled = passcodesEnabled;
      this.teamRoleToken = teamRoleToken;
      this.teamPasscodeEnabled = teamPasscodeEnabled;
      this.previousTeamPasscode = previousTeamPasscode;
      this.teamPasscode = teamPasscode;
      this.unsavedTeamPasscode = unsavedTeamPasscode;
      this.unsavedOwnerPasscode = unsavedOwnerPasscode;
      this.unsavedOwnerPasscodeConfirmation = unsavedOwnerPasscodeConfirmation;
      this.requirePasscodeAfterEachSale = requirePasscodeAfterEachSale;
      this.requirePasscodeWhenBackingOutOfSale = requirePasscodeWhenBackingOutOfSale;
      this.passcodeTimeout = passcodeTimeout;
      this.requirePasscodeAfterLogout = requirePasscodeAfterLogout;
      this.teamPermissionRoleHasSharedPosAccess = teamPermissionRoleHasSharedPosAccess;
    }

    /**
     * Returns a Builder preloaded with every field of this State. This is how each handler changes
     * only the fields an event touches while keeping the rest.
     */
    public Builder builder() {
      return (new Builder())
          .setRequestState(requestState)
          .setPasscodesEnabled(passcodesEnabled)
          .setTeamRoleToken(teamRoleToken)
          .setTeamPasscodeEnabled(teamPasscodeEnabled)
          .setPreviousTeamPasscode(previousTeamPasscode)
          .setTeamPasscode(teamPasscode)
          .setUnsavedTeamPasscode(unsavedTeamPasscode)
          .setUnsavedOwnerPasscode(unsavedOwnerPasscode)
          .setUnsavedOwnerPasscodeConfirmation(unsavedOwnerPasscodeConfirmation)
          .setRequirePasscodeAfterEachSale(requirePasscodeAfterEachSale)
          .setRequirePasscodeWhenBackingOutOfSale(requirePasscodeWhenBackingOutOfSale)
          .setPasscodeTimeout(passcodeTimeout)
          .setRequirePasscodeAfterLogout(requirePasscodeAfterLogout)
          .setTeamPermissionRoleHasSharedPosAccess(teamPermissionRoleHasSharedPosAccess);
    }
  }

  /**
   * Seed value, so the relay always holds a State for withLatestFrom in onEnterScope and
   * setTeamPasscode and for getLatestState. The unsaved passcode strings here are still null, so
   * initState must replace this State before any digit event is handled.
   */
  private final BehaviorRelay<State> state = BehaviorRelay.createDefault(new State.Builder()
      .setRequirePasscodeAfterEachSale(AFTER_EACH_SALE_DEFAULT)
      .setRequirePasscodeWhenBackingOutOfSale(BACKING_OUT_OF_SALE_DEFAULT)
      .setRequirePasscodeAfterLogout(AFTER_LOG_OUT_DEFAULT)
      .setRequestState(RequestState.SUCCESS)
      .build());

  /**
   * Has no replay, so events pushed while no subscriber is attached (before onEnterScope or after
   * the scope exits) are dropped.
   */
  private final PublishRelay<Event> events = PublishRelay.create();

  /**
   * Holds only the in-flight team passcode save requests; the event subscription is tied to the
   * scope separately.
   */
  private final CompositeDisposable subs = new CompositeDisposable();

  /**
   * Created without a default, so getAccountOwnerEmployee returns null until
   * setAccountOwnerEmployee is first called.
   */
  private BehaviorRelay<Employee> accountOwnerEmployee = BehaviorRelay.create();

  @Inject public PasscodesSettings(
      EmployeeManagementSettings employeeManagementSettings,
      EmployeesService employeesService,
      AccountStatusSettings accountStatusSettings,
      @BackingOutOfSaleSetting LocalSetting<Boolean> backingOutOfSaleSetting,
      @AfterLogOutSetting LocalSetting<Boolean> afterLogOutSetting,
      @Main Scheduler mainScheduler) {
    this.employeeManagementSettings = employeeManagementSettings;
    this.employeesService = employeesService;
    this.accountStatusSettings = accountStatusSettings;
    this.backingOutOfSaleSetting = backingOutOfSaleSetting;
    this.afterLogOutSetting = afterLogOutSetting;
    this.mainScheduler = mainScheduler;
  }

  /**
   * initState runs first so the event subscription always pairs events with a fully seeded State.
   * Each event is combined with the relay's current value, and the pair is split back into
   * onEvent's two arguments. The subscription is disposed when the scope exits.
   */
  @Override public void onEnterScope(MortarScope scope) {
    initState();
    MortarScopes.disposeOnExit(scope, events.withLatestFrom(state, Rx2Tuples.toPair())
        .subscribe(Rx2Tuples.expandPair(this::onEvent)));
  }

  /**
   * Disposes pending passcode save calls, so a response arriving after exit no longer updates
   * State. The CompositeDisposable stays usable if the scope is entered again.
   */
  @Override public void onExitScope() {
    subs.clear();
  }

  /**
   * Derives the on/off flags from passcode access. ALWAYS_REQUIRE_PASSCODE gives passcodesEnabled
   * true and teamPasscodeEnabled false; PASSCODE_FOR_RESTRICTED_ACTIONS makes both true. Any other
   * access, or employee management not allowed, makes both false.
   */
  private void initState() {
    boolean passcodesEnabled =
        employeeManagementSettings.isEmployeeManagementAllowed()
            && (employeeManagementSettings.getPasscodeAccess()
            == EmployeeManagementSettings.PasscodeAccess.ALWAYS_REQUIRE_PASSCODE
            || employeeManagementSettings.getPasscodeAccess()
            == EmployeeManagementSettings.PasscodeAccess.PASSCODE_FOR_RESTRICTED_ACTIONS
        );

    boolean teamPasscodeEnabled =
        employeeManagementSettings.isEmployeeManagementAllowed() &&
            employeeManagementSettings.getPasscodeAccess() ==
                EmployeeManagementSettings.PasscodeAccess.PASSCODE_FOR_RESTRICTED_ACTIONS;

    // May be null when the stored timeout matches no constant.
    Timeout passcodeTimeout = Timeout.fromOldTimeout(employeeManagementSettings.getTimeout());

    // Built from a fresh Builder rather than from the current State, so earlier unsaved digits and
    // request state are discarded on each scope entry.
    state.accept(new State.Builder()
        .setPasscodesEnabled(passcodesEnabled)
        .setTeamPasscodeEnabled(teamPasscodeEnabled)
        .clearUnsavedTeamPasscode()
        .clearUnsavedOwnerPasscode()
        .clearUnsavedOwnerPasscodeConfirmation()
        .setPasscodeTimeout(passcodeTimeout)
        .setRequirePasscodeAfterEachSale(employeeManagementSettings.isTransactionLockModeEnabled())
        .setRequirePasscodeWhenBackingOutOfSale(backingOutOfSaleSetting.get(BACKING_OUT_OF_SALE_DEFAULT))
        .setRequirePasscodeAfterLogout(afterLogOutSetting.get(AFTER_LOG_OUT_DEFAULT))
        .setRequestState(RequestState.SUCCESS)
        .setAccountStatusFields(accountStatusSettings)
        .build());
  }

  /**
   * Runs on the main thread, which is asserted, with state being the snapshot paired with the
   * event. Each branch writes its change to a backing setting, if there is one, and emits a new
   * State built from that snapshot. Unknown event types change nothing.
   */
  @SuppressWarnings("ConstantConditions") private void onEvent(Event event, State state) {
    AndroidMainThreadEnforcer.checkMainThread();
    if (event instanceof PasscodesSettingsStateChangedEvent) {
      boolean shouldEnablePasscodes = ((PasscodesSettingsStateChangedEvent) event).shouldEnablePasscodes;
      // Enabling picks the access level from the current team passcode flag: false gives
      // ALWAYS_REQUIRE_PASSCODE, true gives PASSCODE_FOR_RESTRICTED_ACTIONS. Disabling sets
      // NO_PASSCODE but leaves teamPasscodeEnabled in State untouched, so turning passcodes back
      // on restores the earlier team mode.
      if (shouldEnablePasscodes) {
        if (!state.teamPasscodeEnabled) {
          employeeManagementSettings.setPasscodeAccess(
              EmployeeManagementSettings.PasscodeAccess.ALWAYS_REQUIRE_PASSCODE);
        } else {
          employeeManagementSettings.setPasscodeAccess(
              EmployeeManagementSettings.PasscodeAccess.PASSCODE_FOR_RESTRICTED_ACTIONS);
        }
      } else {
        employeeManagementSettings.setPasscodeAccess(
            EmployeeManagementSettings.PasscodeAccess.NO_PASSCODE);
      }
      this.state.accept(state.builder()
          .setRequestState(RequestState.SUCCESS)
          .setPasscodesEnabled(shouldEnablePasscodes)
          .build());
    } else if (event instanceof TeamPasscodeStateChangedEvent) {
      boolean shouldEnableTeamPasscode = ((TeamPasscodeStateChangedEvent) event).shouldEnableTeamPasscode;
      // Both choices keep passcodes required. Turning the team passcode off falls back to
      // ALWAYS_REQUIRE_PASSCODE rather than NO_PASSCODE, and passcodesEnabled in State is not
      // changed.
      if (shouldEnableTeamPasscode) {
        employeeManagementSettings.setPasscodeAccess(
            EmployeeManagementSettings.PasscodeAccess.PASSCODE_FOR_RESTRICTED_ACTIONS);
      } else {
        employeeManagementSettings.setPasscodeAccess(
            EmployeeManagementSettings.PasscodeAccess.ALWAYS_REQUIRE_PASSCODE);
      }
      this.state.accept(state.builder()
          .setRequestState(RequestState.SUCCESS)
          .setTeamPasscodeEnabled(shouldEnableTeamPasscode)
          .build());
    } else if (event instanceof RequirePasscodeAfterEachSaleChangedEvent) {
      boolean requirePasscodeAfterEachSale =
          ((RequirePasscodeAfterEachSaleChangedEvent) event).requirePasscodeAfterEachSale;
      // Stored under the transaction lock field, the same value initState reads through
      // isTransactionLockModeEnabled.
      employeeManagementSettings.setBoolean(EmployeeManagementSettings.FieldName.TRANSACTION_LOCK,
          requirePasscodeAfterEachSale);
      this.state.accept(state.builder()
          .setRequestState(RequestState.SUCCESS)
          .setRequirePasscodeAfterEachSale(requirePasscodeAfterEachSale)
          .build());
    } else if (event instanceof RequirePasscodeWhenBackingOutOfASaleChangedEvent) {
      boolean requirePasscodeWhenBackingOutOfASale =
          ((RequirePasscodeWhenBackingOutOfASaleChangedEvent) event).requirePasscodeWhenBackingOutOfASale;
      this.state.accept(state.builder()
          .setRequestState(RequestState.SUCCESS)
          .setRequirePasscodeWhenBackingOutOfSale(requirePasscodeWhenBackingOutOfASale)
          .build());
      // Saved locally after the new State is emitted, so subscribers see the change before the
      // local setting holds it. initState reads the value back on the next scope entry.
      backingOutOfSaleSetting.set(requirePasscodeWhenBackingOutOfASale);
    } else if (event instanceof RequirePasscodeAfterLogoutChangedEvent) {
      boolean requirePasscodeAfterLogout =
          ((RequirePasscodeAfterLogoutChangedEvent) event).requirePasscodeAfterLogout;
      this.state.accept(state.builder()
          .setRequestState(RequestState.SUCCESS)
          .setRequirePasscodeAfterLogout(requirePasscodeAfterLogout)
          .build());
      // Same order as the backing-out flag: State first, then the local setting.
      afterLogOutSetting.set(requirePasscodeAfterLogout);
    } else if (event instanceof TimeoutChangedEvent) {
      Timeout timeout = ((TimeoutChangedEvent) event).timeout;
      // A null timeout throws NullPointerException here, before anything is stored or emitted.
      employeeManagementSettings.setTimeout(timeout.oldTimeoutSetting);

      this.state.accept(state.builder()
          .setRequestState(RequestState.SUCCESS)
          .setPasscodeTimeout(timeout)
          .build());
    } else if (event instanceof AddTeamPasscodeDigit) {
      String unsavedTeamPasscode = state.unsavedTeamPasscode;
      char digit = ((AddTeamPasscodeDigit) event).digit;
      // Appends only while the buffer is shorter than PASSCODE_LENGTH. For example, "123" plus '4'
      // gives "1234", and a further '5' leaves "1234" but still emits a State with SUCCESS.
      unsavedTeamPasscode = unsavedTeamPasscode.length() < PASSCODE_LENGTH
          ? unsavedTeamPasscode + digit : unsavedTeamPasscode;

      this.state.accept(state.builder()
          .setRequestState(RequestState.SUCCESS)
          .setUnsavedTeamPasscode(unsavedTeamPasscode)
          .build());
    } else if (event instanceof AddOwnerPasscodeDigit) {
      String unsavedOwnerPasscode = state.unsavedOwnerPasscode;
      char digit = ((AddOwnerPasscodeDigit) event).digit;
      // Same four-character cap as the team passcode. The owner passcode and its confirmation are
      // built separately, and this class never compares them.
      unsavedOwnerPasscode = unsavedOwnerPasscode.length() < PASSCODE_LENGTH
          ? unsavedOwnerPasscode + digit : unsavedOwnerPasscode;

      this.state.accept(state.builder()
          .setRequestState(RequestState.SUCCESS)
          .setUnsavedOwnerPasscode(unsavedOwnerPasscode)
          .build());
    } else if (event instanceof AddOwnerPasscodeConfirmationDigit) {
      char digit = ((AddOwnerPasscodeConfirmationDigit) event).digit;
      String unsavedOwnerPasscodeConfirmation = state.unsavedOwnerPasscodeConfirmation;
      // Capped at PASSCODE_LENGTH like the other two buffers.
      unsavedOwnerPasscodeConfirmation = unsavedOwnerPasscodeConfirmation.length() < PASSCODE_LENGTH
          ? unsavedOwnerPasscodeConfirmation + digit : unsavedOwnerPasscodeConfirmation;

      this.state.accept(state.builder()
          .setRequestState(RequestState.SUCCESS)
          .setUnsavedOwnerPasscodeConfirmation(unsavedOwnerPasscodeConfirmation)
          .build());
    } else if (event instanceof RemoveTeamPasscodeDigit) {
      String unsavedTeamPasscode = state.unsavedTeamPasscode;
      // Drops the last character, so "123" becomes "12". An empty buffer emits nothing, unlike the
      // add handlers, which emit even when capped.
      if (unsavedTeamPasscode.length() > 0) {
        unsavedTeamPasscode =
            unsavedTeamPasscode.substring(0, unsavedTeamPasscode.length() - 1);

        this.state.accept(state.builder()
            .setRequestState(RequestState.SUCCESS)
            .setUnsavedTeamPasscode(unsavedTeamPasscode)
            .build());
      }
    } else if (event instanceof RemoveOwnerPasscodeDigit) {
      String unsavedOwnerPasscode = state.unsavedOwnerPasscode;
      // Same trim rule as the team buffer; an empty owner buffer emits nothing.
      if (unsavedOwnerPasscode.length() > 0) {
        unsavedOwnerPasscode =
            unsavedOwnerPasscode.substring(0, unsavedOwnerPasscode.length() - 1);

        this.state.accept(state.builder()
            .setRequestState(RequestState.SUCCESS)
            .setUnsavedOwnerPasscode(unsavedOwnerPasscode)
            .build());
      }
    } else if (event instanceof RemoveOwnerPasscodeConfirmationDigit) {
      String unsavedOwnerPasscodeConfirmation = state.unsavedOwnerPasscodeConfirmation;
      // Same trim rule; the confirmation buffer is trimmed independently of the owner passcode.
      if (unsavedOwnerPasscodeConfirmation.length() > 0) {
        unsavedOwnerPasscodeConfirmation =
            unsavedOwnerPasscodeConfirmation.substring(0, unsavedOwnerPasscodeConfirmation.length() - 1);

        this.state.accept(state.builder()
            .setRequestState(RequestState.SUCCESS)
            .setUnsavedOwnerPasscodeConfirmation(unsavedOwnerPasscodeConfirmation)
            .build());
      }
    } else if (event instanceof SaveTeamPasscodeEvent) {
      // Saving needs exactly four typed characters; any other length throws IllegalStateException
      // inside the event subscriber. When the length fits, LOADING is emitted first. The request
      // then uses the pre-LOADING snapshot, which still holds the typed digits.
      int currentTeamPasscodeLength = state.unsavedTeamPasscode.length();
      if (currentTeamPasscodeLength == PASSCODE_LENGTH) {
        this.state.accept(state.builder().setRequestState(RequestState.LOADING).build());
        setTeamPasscode(state);
      } else {
        throw new IllegalStateException(
            "In order to save team passcode, unsavedTeamPasscode.length should be equal to expected passcode length i.e. 4, currentLength="
                + currentTeamPasscodeLength);
      }
    } else if (event instanceof ClearUnsavedTeamPasscode) {
      // Clears only the team buffer; the owner clear below also clears the confirmation.
      this.state.accept(state.builder()
          .setRequestState(RequestState.SUCCESS)
          .clearUnsavedTeamPasscode()
          .build());
    } else if (event instanceof ClearUnsavedOwnerPasscode) {
      this.state.accept(state.builder()
          .setRequestState(RequestState.SUCCESS)
          .clearUnsavedOwnerPasscode()
          .clearUnsavedOwnerPasscodeConfirmation()
          .build());
    } else if (event instanceof LoadingRequestStateEvent) {
      // These three request-state handlers let callers outside this class drive the same
      // requestState field that the save flow uses.
      this.state.accept(state.builder()
          .setRequestState(RequestState.LOADING)
          .build());
    } else if (event instanceof SuccessRequestStateEvent) {
      this.state.accept(state.builder()
          .setRequestState(RequestState.SUCCESS)
          .build());
    } else if (event instanceof FailedRequestStateEvent) {
      // Stores whichever RequestState the caller passed, without checking that it is a failure
      // value, and discards all three unsaved buffers.
      State stateToChange = state.builder()
          .setRequestState(((FailedRequestStateEvent) event).requestState)
          .clearUnsavedTeamPasscode()
          .clearUnsavedOwnerPasscode()
          .clearUnsavedOwnerPasscodeConfirmation()
          .build();
      this.state.accept(stateToChange);
    }
  }

  /**
   * Sends the role token and typed digits as a set-role-passcode request. The result is observed
   * on the main scheduler, so its handlers meet the same thread rule as onEvent. Success pairs the
   * response with the newest State, so edits made while the request was pending are kept.
   */
  private void setTeamPasscode(
      State state) {
    SetPasscodeRequest request = SetPasscodeRequest.createSetRolePasscodeRequest(
        state.teamRoleToken, state.unsavedTeamPasscode);
    subs.add(RxJavaInteropExtensionsKt.toV2Observable(employeesService.setPasscode(request))
        .observeOn(mainScheduler)
        .withLatestFrom(this.state, Rx2Tuples.toPair())
        .subscribe(Rx2Tuples.expandPair((setPasscodeResponse, previousState) -> {
          // A saved team passcode implies restricted-actions mode, so access is switched even if
          // the team passcode was off before saving.
          employeeManagementSettings.setPasscodeAccess(
              EmployeeManagementSettings.PasscodeAccess.PASSCODE_FOR_RESTRICTED_ACTIONS);

          // previousTeamPasscode comes from the snapshot taken when saving started, and
          // teamPasscode from the server response. If the snapshot held "1111" and the response
          // returns "2222", State ends with previous "1111" and current "2222". Shared register
          // access is marked true here without re-reading account status.
          this.state.accept(previousState.builder()
              .setRequestState(RequestState.SUCCESS)
              .clearUnsavedTeamPasscode()
              .setTeamPasscodeEnabled(true)
              .setPreviousTeamPasscode(state.teamPasscode)
              .setTeamPasscode(setPasscodeResponse.passcode())
              .setTeamPermissionRoleHasSharedPosAccess(true)
              .build());
        }), error -> {
          // Defaults to FAILED_ERROR. Only a RetrofitError whose body is a response flagged
          // duplicatePasscode becomes FAILED_NOT_UNIQUE.
          RequestState requestState = RequestState.FAILED_ERROR;
          if (error instanceof RetrofitError) {
            // Errors without a response body (e.g. network failures) stay FAILED_ERROR.
            SetPasscodeResponse response = (SetPasscodeResponse) ((RetrofitError) error).getBody();
            if (response != null && response.duplicatePasscode()) {
              requestState = RequestState.FAILED_NOT_UNIQUE;
            }
          }
          // The failure path rebuilds from the newest state, like the success path, and clears the
          // typed digits in both outcomes.
          this.state.accept(this.state.getValue().builder()
              .setRequestState(requestState)
              .clearUnsavedTeamPasscode()
              .build());
        }));
  }

  /**
   * Length every unsaved passcode buffer is capped at, and the exact length a team passcode must
   * have to be saved.
   */
  public static final int PASSCODE_LENGTH = 4;

  /**
   * Replays the current State to each new subscriber, then delivers every later State.
   */
  public Observable<State> state() {
    return state;
  }

  /**
   * Never null, since the relay is seeded with a default State.
   */
  public State getLatestState() {
    return state.getValue();
  }

  /**
   * Each public mutator only queues an event. State changes only if the scope's subscription is
   * active, and then synchronously on the calling thread, which must be the main thread.
   */
  public void setLoadingRequestState() {
    events.accept(new LoadingRequestStateEvent());
  }

  public void setSuccessRequestState() {
    events.accept(new SuccessRequestStateEvent());
  }

  public void setFailedRequest(RequestState requestState) {
    events.accept(new FailedRequestStateEvent(requestState));
  }

  /**
   * The Boolean is unboxed into the event, so a null argument throws NullPointerException here.
   */
  public void enableOrDisablePasscodes(Boolean shouldEnable) {
    events.accept(new PasscodesSettingsStateChangedEvent(shouldEnable));
  }

  public void enableOrDisableTeamPasscode(Boolean shouldEnableTeamPasscode) {
    events.accept(new TeamPasscodeStateChangedEvent(shouldEnableTeamPasscode));
  }

  public void enableOrDisableRequirePasscodeAfterEachSale(Boolean shouldRequirePasscodeAfterEachSale) {
    events.accept(new RequirePasscodeAfterEachSaleChangedEvent(shouldRequirePasscodeAfterEachSale));
  }

  public void enableOrDisableRequirePasscodeWhenBackingOutOfASale(Boolean shouldRequirePasscode) {
    events.accept(new RequirePasscodeWhenBackingOutOfASaleChangedEvent(shouldRequirePasscode));
  }

  public void enableOrDisableRequirePasscodeAfterLogout(Boolean shouldRequirePasscode) {
    events.accept(new RequirePasscodeAfterLogoutChangedEvent(shouldRequirePasscode));
  }

  /**
   * A null timeout is accepted here and only fails when the event is handled.
   */
  public void changeTimeout(Timeout timeout) {
    events.accept(new TimeoutChangedEvent(timeout));
  }

  /**
   * Requires exactly four typed team characters when handled, or the handler throws.
   */
  public void saveTeamPasscode() {
    events.accept(new SaveTeamPasscodeEvent());
  }

  /**
   * Characters past PASSCODE_LENGTH are ignored when the event is handled.
   */
  public void addTeamPasscodeDigit(char digit) {
    events.accept(new AddTeamPasscodeDigit(digit));
  }

  public void addOwnerPasscodeDigit(char digit) {
    events.accept(new AddOwnerPasscodeDigit(digit));
  }

  public void addOwnerPasscodeConfirmationDigit(char digit) {
    events.accept(new AddOwnerPasscodeConfirmationDigit(digit));
  }

  /**
   * Removing from an empty buffer is a no-op that emits no State.
   */
  public void removeTeamPasscodeDigit() {
    events.accept(new RemoveTeamPasscodeDigit());
  }

  public void removeOwnerPasscodeDigit() {
    events.accept(new RemoveOwnerPasscodeDigit());
  }

  public void removeOwnerPasscodeConfirmationDigit() {
    events.accept(new RemoveOwnerPasscodeConfirmationDigit());
  }

  public void clearUnsavedTeamPasscode() {
    events.accept(new ClearUnsavedTeamPasscode());
  }

  /**
   * Clears both the owner passcode and its confirmation.
   */
  public void clearUnsavedOwnerPasscode() {
    events.accept(new ClearUnsavedOwnerPasscode());
  }

  /**
   * Read from account status on each call, not from State.
   */
  public boolean isTeamPermissionsEnabled() {
    return accountStatusSettings.getMerchantRegisterSettings().useTeamPermissions();
  }

  /**
   * True only when team permissions are on for the account, the given State has the team passcode
   * enabled, and a team passcode is known. A State whose teamPasscode is null reports false even
   * with the flag set.
   */
  public boolean isTeamPasscodeEnabled(State state) {
    return isTeamPermissionsEnabled() && state.teamPasscodeEnabled && state.teamPasscode != null;
  }

  public Employee getAccountOwnerEmployee() {
    return accountOwnerEmployee.getValue();
  }

  public void setAccountOwnerEmployee(Employee accountOwnerEmployee) {
    this.accountOwnerEmployee.accept(accountOwnerEmployee);
  }

  /**
   * Base type for the messages onEvent dispatches on with instanceof. The events are inner
   * classes, created only by this class's public methods.
   */
  private abstract static class Event {
  }

  private class SaveTeamPasscodeEvent extends Event {
  }

  /**
   * Carries the char as typed; the handler appends it without conversion.
   */
  private class AddTeamPasscodeDigit extends Event {
    char digit;

    AddTeamPasscodeDigit(char digit) {
      this.digit = digit;
    }
  }

  private class AddOwnerPasscodeDigit extends Event {
    char digit;

    AddOwnerPasscodeDigit(char digit) {
      this.digit = digit;
    }
  }

  private class AddOwnerPasscodeConfirmationDigit extends Event {
    char digit;

    AddOwnerPasscodeConfirmationDigit(char digit) {
      this.digit = digit;
    }
  }

  private class RemoveTeamPasscodeDigit extends Event {
  }

  private class RemoveOwnerPasscodeDigit extends Event {
  }

  private class RemoveOwnerPasscodeConfirmationDigit extends Event {
  }

  private class ClearUnsavedTeamPasscode extends Event {
  }

  private class ClearUnsavedOwnerPasscode extends Event {
  }

  /**
   * True maps to one of the two passcode-requiring access levels, and false to NO_PASSCODE.
   */
  private class PasscodesSettingsStateChangedEvent extends Event {
    boolean shouldEnablePasscodes;

    PasscodesSettingsStateChangedEvent(boolean shouldEnablePasscodes) {
      this.shouldEnablePasscodes = shouldEnablePasscodes;
    }
  }

  private class TeamPasscodeStateChangedEvent extends Event {
    boolean shouldEnableTeamPasscode;

    TeamPasscodeStateChangedEvent(boolean shouldEnableTeamPasscode) {
      this.shouldEnableTeamPasscode = shouldEnableTeamPasscode;
    }
  }

  private class RequirePasscodeAfterEachSaleChangedEvent extends Event {
    boolean requirePasscodeAfterEachSale;

    RequirePasscodeAfterEachSaleChangedEvent(boolean requirePasscodeAfterEachSale) {
      this.requirePasscodeAfterEachSale = requirePasscodeAfterEachSale;
    }
  }

  private class RequirePasscodeWhenBackingOutOfASaleChangedEvent extends Event {
    boolean requirePasscodeWhenBackingOutOfASale;

    RequirePasscodeWhenBackingOutOfASaleChangedEvent(boolean requirePasscodeWhenBackingOutOfASale) {
      this.requirePasscodeWhenBackingOutOfASale = requirePasscodeWhenBackingOutOfASale;
    }
  }

  private class RequirePasscodeAfterLogoutChangedEvent extends Event {
    boolean requirePasscodeAfterLogout;

    RequirePasscodeAfterLogoutChangedEvent(boolean requirePasscodeAfterLogout) {
      this.requirePasscodeAfterLogout = requirePasscodeAfterLogout;
    }
  }

  /**
   * Carries the enum choice; its stored-setting value is what gets persisted.
   */
  private class TimeoutChangedEvent extends Event {
    Timeout timeout;

    TimeoutChangedEvent(Timeout timeout) {
      this.timeout = timeout;
    }
  }

  private class LoadingRequestStateEvent extends Event {
  }

  private class SuccessRequestStateEvent extends Event {
  }

  /**
   * Carries the state the caller chose. The handler copies it into State unchanged and clears all
   * unsaved passcodes.
   */
  private class FailedRequestStateEvent extends Event {
    RequestState requestState;

    FailedRequestStateEvent(RequestState requestState) {
      this.requestState = requestState;
    }
  }
}
