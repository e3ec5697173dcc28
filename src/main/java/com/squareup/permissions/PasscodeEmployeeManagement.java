package com.squareup.permissions;

import com.jakewharton.rxrelay2.PublishRelay;
import com.squareup.analytics.Analytics;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.EmployeeManagementSettings;
import com.squareup.settings.server.EmployeeManagementSettings.PasscodeAccess;
import com.squareup.settings.server.Features;
import com.squareup.thread.Computation;
import com.squareup.thread.Main;
import com.squareup.thread.executor.MainThread;
import com.squareup.util.Optional;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import kotlin.Unit;

import shadow.com.squareup.mortar.MortarScopes;
import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;
import shadow.timber.log.Timber;

import static com.squareup.permissions.EmployeeManagementEvent.forPasscodeLogin;
import static com.squareup.permissions.EmployeeManagementEvent.forPasscodeLogout;
import static com.squareup.permissions.EmployeeManagementModeDecider.Mode.PASSCODE_EMPLOYEE_MANAGEMENT;
import static com.squareup.permissions.Permission.CANCEL_BUYER_FLOW;
import static com.squareup.settings.server.EmployeeManagementSettings.PasscodeAccess.PASSCODE_FOR_RESTRICTED_ACTIONS;
import static com.squareup.settings.server.Features.Feature.REQUIRE_EMPLOYEE_PASSCODE_TO_CANCEL_TRANSACTION;
import static com.squareup.settings.server.Features.Feature.USE_UPDATED_GUEST_ACCESS;
import static com.squareup.thread.enforcer.AndroidMainThreadEnforcer.checkMainThread;
import static com.squareup.util.Preconditions.nonEmpty;
import static com.squareup.util.Preconditions.nonNull;
import static com.squareup.util.Strings.isBlank;

public class PasscodeEmployeeManagement implements Scoped {

    private final Employees employees;
    private final EmployeeManagementSettings settings;
    private final AccountStatusSettings accountStatusSettings;
    private final PasscodesSettings passcodesSettings;
    private final EmployeeManagementModeDecider employeeManagementModeDecider;
    private final EmployeeCacheUpdater employeeCacheUpdater;
    private final MainThread mainThread;
    private final Scheduler mainScheduler;
    private final Scheduler computationScheduler;
    private final CurrentPasscodeEmployeeState currentPasscodeEmployeeState;
    private final Analytics analytics;
    private final Features features;

    private final PublishSubject<Boolean> publishLockAttempt = PublishSubject.create();
    private final PublishRelay<Boolean> publishEmployeeLogOut = PublishRelay.create();

    private enum ATTEMPT_SCREEN_LOCK_ACTION {
        SHOW_HOME_SCREEN,
        SHOW_PASSCODE_SCREEN,
        LOG_IN_GUEST_AND_SHOW_HOME_SCREEN_NO_HUD,
        LOG_IN_GUEST_AND_SHOW_HOME_SCREEN_WITH_HUD,
    }

    /**
     * A single runnable instance is kept so that mainThread.cancel can find and remove the exact
     * one that was scheduled.
     */
    private final Runnable ATTEMPT_SCREEN_LOCK_RUNNABLE = this::attemptScreenLock;

    private static final int LOCK_IN_BACKGROUND_AFTER_MS = 5000;

    private Disposable disableTimerDisposable = Disposables.disposed();
    private Completable disableTimerUntil = null;

    PasscodeEmployeeManagement(Employees employees,
            EmployeeManagementSettings settings,
            MainThread mainThread,
            AccountStatusSettings accountStatusSettings,
            PasscodesSettings passcodesSettings,
            EmployeeManagementModeDecider employeeManagementModeDecider,
            EmployeeCacheUpdater employeeCacheUpdater,
            @Main Scheduler mainScheduler,
            @Computation Scheduler computationScheduler,
            Features features,
            CurrentPasscodeEmployeeState currentPasscodeEmployeeState,
            Analytics analytics) {
        this.employees = employees;
        this.settings = settings;
        this.mainThread = mainThread;
        this.accountStatusSettings = accountStatusSettings;
        this.passcodesSettings = passcodesSettings;
        this.employeeManagementModeDecider = employeeManagementModeDecider;
        this.employeeCacheUpdater = employeeCacheUpdater;
        this.mainScheduler = mainScheduler;
        this.computationScheduler = computationScheduler;
        this.features = features;
        this.currentPasscodeEmployeeState = currentPasscodeEmployeeState;
        this.analytics = analytics;
    }

    @Inject
    PasscodeEmployeeManagement(Employees employees,
            EmployeeManagementSettings settings,
            MainThread mainThread,
            AccountStatusSettings accountStatusSettings,
            PasscodesSettings passcodesSettings,
            EmployeeManagementModeDecider employeeManagementModeDecider,
            EmployeeCacheUpdater employeeCacheUpdater,
            @Main Scheduler mainScheduler,
            @Computation Scheduler computationScheduler,
            Features features,
            Analytics analytics) {
        this(
                employees,
                settings,
                mainThread,
                accountStatusSettings,
                passcodesSettings,
                employeeManagementModeDecider,
                employeeCacheUpdater,
                mainScheduler,
                computationScheduler,
                features,
                new CurrentPasscodeEmployeeState(),
                analytics
        );
    }

    @Override
    public void onEnterScope(MortarScope scope) {
        MortarScopes.disposeOnExit(scope, settings.onEmployeeManagementSettingChanged()
                .subscribe(this::setEnabled));
        MortarScopes.disposeOnExit(scope, settings.onTimeTrackingSettingChanged()
                .subscribe(o -> {
                    if (employeeManagementModeDecider.isTimecardOnlyOwnerMode()) {
                        employeeCacheUpdater.refresh();
                    }
                }));
        // Clearing first means that entering the scope always starts with a fresh guest session
        // instead of keeping an earlier employee.
        if (shouldAutoLoginAsGuest()) {
            clearCurrentEmployee();
            setCurrentEmployeeGuest();
        }
    }

    @Override
    public void onExitScope() {
        // Completing the subject ends every lock-attempt subscriber. Any lock attempt after scope
        // exit is dropped.
        publishLockAttempt.onComplete();
        disableTimerDisposable.dispose();
    }

    /**
     * Emits {@code true} when the passcode screen should be shown, {@code false} on unlock.
     */
    public Observable<Boolean> onLockAttempt() {
        return publishLockAttempt;
    }

    /**
     * Emits on employee logout; {@code true} when the guest was logged in and the HUD
     * should be shown, otherwise {@code false}.
     */
    public Observable<Boolean> onEmployeeLogOut() {
        return publishEmployeeLogOut;
    }

    /**
     * Returns an {@link Observable} that emits the current employee.
     * Emits {@link Optional#empty()} if there is no current employee.
     */
    public Observable<Optional<Employee>> currentEmployee() {
        return currentPasscodeEmployeeState.currentEmployee();
    }

    /**
     * Emits a unit on the main scheduler whenever the current employee changes.
     */
    public Observable<Unit> onCurrentEmployeeChanged() {
        return currentPasscodeEmployeeState.currentEmployee()
                .distinctUntilChanged()
                .map(optional -> Unit.INSTANCE)
                .observeOn(mainScheduler);
    }

    /**
     * Are we allowed to use passcode employee management?
     */
    public boolean isAllowed() {
        return employeeManagementModeDecider.isPasscodeEmployeeManagementModeAllowed();
    }

    /**
     * Is passcode employee management currently enabled?
     */
    public boolean isEnabled() {
        return employeeManagementModeDecider.getMode() == PASSCODE_EMPLOYEE_MANAGEMENT;
    }

    /**
     * Returns true if passcode employee management is not enabled or if passcode access is set
     * to no passcode required.
     */
    public boolean noPasscode() {
        boolean employeeManagementEnabled = isEnabled();
        boolean noPasscodeRequired =
                features.isEnabled(USE_UPDATED_GUEST_ACCESS) && settings.getPasscodeAccess() ==
                        PasscodeAccess.NO_PASSCODE;

        return !employeeManagementEnabled || noPasscodeRequired;
    }

    /**
     * Returns true if the guest should be logged in automatically, i.e. a passcode is only
     * required for restricted actions.
     */
    public boolean shouldAutoLoginAsGuest() {
        return features.isEnabled(USE_UPDATED_GUEST_ACCESS) && onlyRequireForRestrictedActions();
    }

    /**
     * Returns true if the updated guest access is enabled and passcode access is
     * set to only require a passcode for restricted actions.
     */
    public boolean onlyRequireForRestrictedActions() {
        return features.isEnabled(USE_UPDATED_GUEST_ACCESS) && settings.getPasscodeAccess() ==
                PASSCODE_FOR_RESTRICTED_ACTIONS;
    }

    /**
     * No-op when the requested state already matches the current mode. Enabling upgrades the mode
     * before refreshing the employee, so the refresh sees passcode mode, and it ends by starting
     * the inactivity timer.
     */
    private void setEnabled(boolean enabled) {
        if (isEnabled() != enabled) {
            if (enabled) {
                employeeManagementModeDecider.upgradeModeFromOwnerToPasscodeEmployeeManagement();
                currentPasscodeEmployeeState.refreshCurrentEmployee();
                employeeCacheUpdater.refresh();
                onUserInteraction();
            } else {
                // don't re-attempt a lock screen if the account owner has disabled employee
                // management _while it was locked_
                cancelTimer();

                employeeManagementModeDecider.downgradeModeFromPasscodeEmployeeManagementToOwner();
                currentPasscodeEmployeeState.clearCurrentEmployee();
            }
        }
    }

    /**
     * If true, employee management related rows (lock button, settings, etc) can be shown.
     * (i.e. lock buttons and management settings buttons can be shown)
     */
    public boolean canShowEmployeeManagementSettingsSection() {
        return isAllowed() || settings.canUseTimecards();
    }

    @Deprecated // See: PasscodeEmployeeManagement#canCurrentEmployeeUseTimecards
    public boolean isTimeTrackingEnabled() {
        return settings.isTimecardEnabled();
    }

    /**
     * Is the current employee the guest?
     */
    public boolean isCurrentEmployeeAGuest() {
        return currentPasscodeEmployeeState.isCurrentEmployeeGuest();
    }

    /**
     * Whether or not the lock button on the landing screen should be shown.
     */
    public boolean isTransactionLockModeEnabled() {
        if (!isEnabled()) return false;

        if (accountStatusSettings.getMerchantRegisterSettings().useTeamPermissions()) {
            return settings.isTransactionLockModeEnabled();
        } else {
            // Without team permissions, restricted-actions-only mode hides the lock button
            // whatever the lock-mode setting says.
            if (features.isEnabled(USE_UPDATED_GUEST_ACCESS) && onlyRequireForRestrictedActions()) {
                return false;
            }
            return settings.isTransactionLockModeEnabled();
        }
    }

    /**
     * Returns null when passcode mode is off and throws when it is on but no one is unlocked.
     * Callers such as canCurrentEmployeeUseTimecards therefore need passcode mode to be off or
     * someone to be unlocked.
     */
    public Employee getCurrentEmployee() {
        if (!isEnabled()) return null;

        if (!isUnlocked()) {
            throw new IllegalStateException("Cannot get current employee token when locked.");
        }
        return currentPasscodeEmployeeState.getCurrentEmployee();
    }

    /**
     * Returns null when the mode is off or the guest is signed in; otherwise throws if locked. The
     * guest check comes before the lock check, so a signed-in guest never throws here.
     */
    public String getCurrentEmployeeToken() {
        if (!isEnabled()) return null;

        if (isCurrentEmployeeAGuest()) return null;

        if (!isUnlocked()) {
            throw new IllegalStateException("Cannot get current employee token when locked.");
        }
        return currentPasscodeEmployeeState.getCurrentEmployee().token;
    }

    /** Returns the {@link Employee} with the given token.
     * Emits {@link Maybe#empty()} if there's no match or passcode employee management is disabled.
     */
    public Maybe<Employee> maybeOneEmployeeByToken(String tokenEmployee) {
        return isEnabled() ? employees.maybeOneEmployeeByToken(tokenEmployee) : Maybe.empty();
    }

    /**
     * CANCEL_BUYER_FLOW is always granted unless the cancel-transaction passcode feature is on.
     * The guest is checked against the account's guest permissions, and no current employee means
     * no permission.
     */
    boolean currentEmployeeHasPermission(Permission permission) {
        nonNull(permission, "permission");

        if (permission == CANCEL_BUYER_FLOW) {
            // Short-circuit to enforce permission only if the feature is enabled.
            if (!features.isEnabled(REQUIRE_EMPLOYEE_PASSCODE_TO_CANCEL_TRANSACTION)) return true;
        }

        if (isCurrentEmployeeAGuest()) {
            return teamEmployeeHasAnyPermission(Collections.singleton(permission));
        }

        if (currentPasscodeEmployeeState.getCurrentEmployee() == null) return false;

        return currentPasscodeEmployeeState.getCurrentEmployee()
                .hasAnyPermission(Collections.singleton(permission));
    }

    /**
     * Is there a current employee (including the guest)?
     */
    public boolean isUnlocked() {
        return currentPasscodeEmployeeState.getCurrentEmployee() != null;
    }

    /**
     * Emits whether passcode employee management is disabled or unlocked.
     */
    public Observable<Boolean> isPasscodeScreenShowing() {
        // startWith seeds an emission so subscribers get a value at once, before the employee
        // stream emits. The mapped value reads live state instead of the emitted employee.
        return currentEmployee()
                .startWith(Optional.empty())
                .map(employee -> !isEnabled() || isUnlocked())
                .distinctUntilChanged();
    }

    public boolean isRepeatedLogin() {
        return currentPasscodeEmployeeState.isRepeatedLogin();
    }

    /**
     * Unsets the current employee. Future calls to {@link #unlock} or {@link
     * #setCurrentEmployeeGuest()} are required before performing an action.
     */
    public void clearCurrentEmployee() {
        currentPasscodeEmployeeState.clearCurrentEmployee();
    }

    public Maybe<Employee> unlock(String passcodeAttempt) {
        return unlock(passcodeAttempt, true, null, true);
    }

    /**
     * Sets the owner matching the passcode as the current employee, without notifying listeners.
     *
     * Callers of this should handle notifying listeners of the lock attempt, if appropriate.
     */
    Maybe<Employee> setCurrentUserToOwnerWithPasscode(String passcodeAttempt) {
        return getOwnerEmployeeForPasscode(passcodeAttempt)
                .doOnSuccess(currentPasscodeEmployeeState::setCurrentEmployee);
    }

    /**
     * Call through to {@link #unlock}, but don't notify listeners.
     *
     * Callers of this should handle notifying listeners of the lock attempt, if appropriate.
     */
    Maybe<Employee> setCurrentUserToUserWithPasscodeAndPermission(String passcodeAttempt,
            Permission permission) {
        return unlock(passcodeAttempt, false, permission, false);
    }

    /**
     * Set the employee matching the passcode as the current employee if the attempt is correct.
     * Optionally also notifies lock attempt listeners on success (like hiding the passcode entry).
     *
     * @return the employee associated with the passcode
     */
    private Maybe<Employee> unlock(String passcodeAttempt, boolean notifyListeners,
            Permission permission, boolean unlockTeamForAppCheckIn) {
        checkMainThread();
        Maybe<Employee> empty = Maybe.empty();
        Maybe<Employee> checkTeamPasscode;
        if (unlockTeamForAppCheckIn) {
            checkTeamPasscode = getTeamEmployeeForPasscodeAndPermission(passcodeAttempt,
                    permission == null ? Collections.<Permission>emptySet()
                            : Collections.singleton(permission));
        } else {
            checkTeamPasscode = empty;
        }

        return checkTeamPasscode
                .switchIfEmpty(getEmployee(passcodeAttempt, permission))
                .doOnSuccess(employee -> {
                    // The guest has no role of its own, so the team role token stands in for it.
                    // The identity comparison relies on GUEST_EMPLOYEE being a single shared
                    // instance.
                    String roleToken = employee != CurrentPasscodeEmployeeState.GUEST_EMPLOYEE
                            ? employee.role_token()
                            : getTeamRoleToken();
                    analytics.logEvent(forPasscodeLogin(
                            getAnalyticsVersion(), employee.token(), roleToken));

                    // If passcode mode is off, any stale employee is cleared before the new one is
                    // set, so the state never carries over an employee from the previous mode.
                    if (!isEnabled()) {
                        currentPasscodeEmployeeState.clearCurrentEmployee();
                    }
                    currentPasscodeEmployeeState.setCurrentEmployee(employee);
                    if (notifyListeners) {
                        notifyListenersOfLockAttempt(false);
                    }
                });
    }

    private Maybe<Employee> getEmployee(String passcodeAttempt, Permission permission) {
        Observable<Set<Employee>> employees;
        if (permission != null) {
            employees = this.employees.activeEmployeesWithAnyPermission(
                    Collections.singleton(permission));
        } else {
            employees = this.employees.activeEmployees();
        }
        // Only the first snapshot of the employee set is searched, and the Single fails if the
        // source completes without emitting.
        return employees.firstOrError().flatMapMaybe(employeeForPasscode(passcodeAttempt));
    }

    public void unlockGuest() {
        analytics.logEvent(forPasscodeLogin(
                getAnalyticsVersion(),
                null /* employeeToken */,
                accountStatusSettings.getMerchantRegisterSettings().getTeamRoleToken()));
        setCurrentEmployeeGuest();
        if (features.isEnabled(USE_UPDATED_GUEST_ACCESS)) {
            // Under updated guest access the guest is never locked out, so any pending lock is
            // dropped.
            cancelTimer();
        }
        notifyListenersOfLockAttempt(false);
    }

    public void setCurrentEmployee(Employee employee) {
        currentPasscodeEmployeeState.setCurrentEmployee(employee);
    }

    public void setCurrentEmployeeGuest() {
        checkMainThread();
        currentPasscodeEmployeeState.setCurrentEmployeeGuest();
    }

    public static class PasscodeResult {
        final boolean didAuthorize;
        public final String employeeToken;

        private PasscodeResult(boolean didAuthorize, String employeeToken) {
            this.didAuthorize = didAuthorize;
            this.employeeToken = employeeToken;
        }

        private static final PasscodeResult EMPTY =
                new PasscodeResult(false /*didAuthorize */, null /* employeeToken */);

        /**
         * A null employee maps to the shared EMPTY result; any other employee is authorized with
         * its token.
         */
        static PasscodeResult forPasscodeEmployeeManagement(Employee employee) {
            if (employee == null) {
                return EMPTY;
            }
            return new PasscodeResult(true, employee.token());
        }
    }

    /** Emits a result indicating whether the passcode belongs to the team or to an active
     * employee with any of the given permissions.
     */
    Single<PasscodeResult> passcodeProvidesPermission(String passcode,
            Set<Permission> permissions) {
        // Permissions must be non-empty. When neither the team passcode nor an active employee
        // with one of the permissions matches, the Single emits EMPTY (not authorized, null token)
        // instead of completing empty.
        nonEmpty(permissions, "permissions");
        return getTeamEmployeeForPasscodeAndPermission(passcode, permissions)
                .switchIfEmpty(
                        this.employees.activeEmployeesWithAnyPermission(permissions)
                                .firstOrError()
                                .flatMapMaybe(employeeForPasscode(passcode)))
                .map(PasscodeResult::forPasscodeEmployeeManagement)
                .toSingle(PasscodeResult.forPasscodeEmployeeManagement(null));
    }

    private Maybe<Employee> getOwnerEmployeeForPasscode(String passCodeAttempt) {
        return this.employees.getActiveOwnerEmployees()
                .flatMap(employeeForPasscode(passCodeAttempt));
    }

    /**
     * Matches only when team passcodes are enabled and the attempt equals the team passcode
     * exactly. It takes just the first state, so a later settings change does not re-run an
     * attempt already in flight. An empty permission set skips the guest permission check, which
     * is how plain unlock accepts the team passcode.
     */
    private Maybe<Employee> getTeamEmployeeForPasscodeAndPermission(String passCodeAttempt,
            Set<Permission> permissions) {
        return passcodesSettings.state()
                .firstElement()
                .filter(state -> passcodesSettings.isTeamPasscodeEnabled(state)
                        && state.teamPasscode.equals(passCodeAttempt))
                .map(state -> CurrentPasscodeEmployeeState.GUEST_EMPLOYEE)
                .filter(employee -> permissions.isEmpty()
                        || teamEmployeeHasAnyPermission(permissions));
    }

    /**
     * Precondition: permissions must be non-empty, since nonEmpty rejects an empty set. Returns
     * true as soon as any one permission string appears in the guest permission list.
     */
    private boolean teamEmployeeHasAnyPermission(Set<Permission> permissions) {
        nonEmpty(permissions, "permissions");
        List<String> guestPermissions =
                accountStatusSettings.getMerchantRegisterSettings().getGuestPermissions();
        for (Permission permission : permissions) {
            if (guestPermissions.contains(permission.getPermissionString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Determines if an employee with owner permission can be authorized with the given
     * {@code passCodeAttempt}.
     */
    Single<PasscodeResult> checkIfOwnerPasscode(String passCodeAttempt) {
        return getOwnerEmployeeForPasscode(passCodeAttempt)
                .map(PasscodeResult::forPasscodeEmployeeManagement)
                .toSingle(PasscodeResult.EMPTY);
    }

    /**
     * Determines if the given {@code passCodeAttempt} belongs to the account owner.
     */
    Single<PasscodeResult> checkIfAccountOwnerPasscode(String passCodeAttempt) {
        // The mode check runs at subscription time, so the IllegalStateException arrives as an
        // error on the returned Single, not as a throw from this call.
        return employees.getAccountOwnerEmployee()
                .doOnSubscribe(disposable -> {
                    EmployeeManagementModeDecider.Mode mode = employeeManagementModeDecider.getMode();
                    if (mode != PASSCODE_EMPLOYEE_MANAGEMENT) {
                        throw new IllegalStateException(
                                "Not possible to check account owner passcode in mode " + mode.name());
                    }
                })
                .filter(employee -> employee.hasPasscode(passCodeAttempt))
                .map(PasscodeResult::forPasscodeEmployeeManagement)
                .toSingle(PasscodeResult.EMPTY);
    }

    /**
     * Find the {@link Employee} whose passcode matches the given attempt, ignoring permissions.
     *
     * @see #unlock(String)
     */
    public Maybe<Employee> getEmployeeForTimeTracking(String passCodeAttempt) {
        checkMainThread();

        return employees.allEmployees().firstOrError()
                .flatMapMaybe(employeeForPasscode(passCodeAttempt));
    }

    public void updateEmployeeTimecardId(Employee employee, String timecardId, String source) {
        // The result of the subscription is not kept, so this call cannot cancel the timecard
        // write.
        employees.setTimecardId(employee, timecardId, source).subscribe();
        // A null timecard id means clock-out, which also clears the last-employee record.
        if (timecardId == null) {
            currentPasscodeEmployeeState.clearLastEmployee();
        }
    }

    public void onAppPause() {
        checkMainThread();
        if (!shouldScheduleLockScreen()) return;

        // Backgrounding locks after a fixed 5000 ms rather than the configured timeout, but only
        // when the timeout setting asks to lock on background.
        if (settings.getTimeout().shouldLockOnAppBackgrounded()) {
            scheduleScreenLockAfterTime(LOCK_IN_BACKGROUND_AFTER_MS);
        }
    }

    public void onAppResume() {
        checkMainThread();
        if (!shouldScheduleLockScreen()) return;

        scheduleScreenLockAfterUserInteraction();
    }

    /**
     * Should be called when the user performs any sort of interaction within the app.
     * Reschedules the screen lock timeout.
     */
    public void onUserInteraction() {
        if (!shouldScheduleLockScreen()) return;

        scheduleScreenLockAfterUserInteraction();
    }

    public void attemptScreenLock() {
        attemptScreenLock(true);
    }

    /**
     * Tokens are read before the action runs, because the guest-login branches replace the current
     * employee and the logout event must describe the employee being logged out.
     * getCurrentEmployeeToken returns null for the guest.
     */
    public void attemptScreenLock(boolean showPasscodeScreen) {
        String employeeToken = null;
        if (isUnlocked()) {
            employeeToken = getCurrentEmployeeToken();
        }
        String roleToken = null;
        if (currentPasscodeEmployeeState.getCurrentEmployee() != null) {
            roleToken = isCurrentEmployeeAGuest()
                    ? getTeamRoleToken()
                    : currentPasscodeEmployeeState.getCurrentEmployee().roleToken;
        }

        ATTEMPT_SCREEN_LOCK_ACTION action = getAttemptScreenLockAction(showPasscodeScreen);
        switch (action) {
            case SHOW_HOME_SCREEN:
                publishEmployeeLogOut.accept(false);
                break;
            case SHOW_PASSCODE_SCREEN:
                analytics.logEvent(forPasscodeLogout(
                        getAnalyticsVersion(), employeeToken, roleToken));
                clearCurrentEmployee();
                notifyListenersOfLockAttempt(true);
                break;
            case LOG_IN_GUEST_AND_SHOW_HOME_SCREEN_NO_HUD:
                setCurrentEmployeeGuest();
                analytics.logEvent(forPasscodeLogin(
                        getAnalyticsVersion(), null /*employeeToken*/, getTeamRoleToken()));
                publishEmployeeLogOut.accept(false); // notify subscribers of the logout
                break;
            case LOG_IN_GUEST_AND_SHOW_HOME_SCREEN_WITH_HUD:
                analytics.logEvent(forPasscodeLogout(
                        getAnalyticsVersion(), employeeToken, roleToken));
                // Clearing before setting the guest makes the change visible as a logout followed
                // by a login rather than a silent swap.
                clearCurrentEmployee();
                setCurrentEmployeeGuest();
                analytics.logEvent(forPasscodeLogin(
                        getAnalyticsVersion(), null /* employeeToken */, getTeamRoleToken()));
                publishEmployeeLogOut.accept(true);
                break;
        }
    }

    /**
     * Decision order matters. No-passcode wins first. Then, in restricted-actions-only mode, a
     * signed-in non-guest is swapped for the guest (with HUD) unless team permissions are on and
     * the team passcode is off or still requires a passcode after logout; in that case it falls
     * through to the passcode screen. When no one or the guest is signed in, the guest is logged
     * in silently unless the caller asked for the passcode screen.
     */
    private ATTEMPT_SCREEN_LOCK_ACTION getAttemptScreenLockAction(boolean showPasscodeScreen) {
        if (noPasscode()) {
            return ATTEMPT_SCREEN_LOCK_ACTION.SHOW_HOME_SCREEN;
        }
        if (onlyRequireForRestrictedActions()) {
            // An employee other than the guest is logged in
            if (isUnlocked() && !isCurrentEmployeeAGuest()) {
                PasscodesSettings.State state = passcodesSettings.getLatestState();
                if (!accountStatusSettings.getMerchantRegisterSettings().useTeamPermissions()
                        || (passcodesSettings.isTeamPasscodeEnabled(state)
                        && !state.requirePasscodeAfterLogout)) {
                    return ATTEMPT_SCREEN_LOCK_ACTION.LOG_IN_GUEST_AND_SHOW_HOME_SCREEN_WITH_HUD;
                }
            } else {
                if (showPasscodeScreen) {
                    return ATTEMPT_SCREEN_LOCK_ACTION.SHOW_PASSCODE_SCREEN;
                }
                return ATTEMPT_SCREEN_LOCK_ACTION.LOG_IN_GUEST_AND_SHOW_HOME_SCREEN_NO_HUD;
            }
        }

        return ATTEMPT_SCREEN_LOCK_ACTION.SHOW_PASSCODE_SCREEN;
    }

    /**
     * @return {@code true} if the current employee can use timecards and does not have a
     * valid {@code Employee#timecardId}, {@code false} otherwise.
     */
    public boolean isCurrentEmployeeNotClockedIn() {
        return canCurrentEmployeeUseTimecards() && isBlank(getCurrentEmployee().timecardId);
    }

    /**
     * @return whether timecards are enabled, the current employee is not the guest,
     * and the current employee can track time.
     */
    public boolean canCurrentEmployeeUseTimecards() {
        return settings.isTimecardEnabled()
                && !isCurrentEmployeeAGuest()
                && getCurrentEmployee().canTrackTime;
    }

    /**
     * Disables the lock screen timer until the given {@link Completable} completes.
     * If the timer is already disabled, it stays disabled until both have completed.
     */
    public void disableTimer(Completable disableTimerUntil) {
        cancelTimer();

        // Dispose of the previous subscription
        disableTimerDisposable.dispose();
        if (this.disableTimerUntil == null) {
            Timber.d("disable passcode timer");
            this.disableTimerUntil = disableTimerUntil;
        } else {
            Timber.d("re-disable passcode timer");
            this.disableTimerUntil = this.disableTimerUntil.andThen(disableTimerUntil);
        }

        // Schedule the lock screen once complete
        this.disableTimerDisposable = this.disableTimerUntil
                .subscribe(() -> {
                    Timber.d("enable passcode timer");
                    // Set disabledTimerUntil to null so we process the lock screen
                    this.disableTimerUntil = null;
                    scheduleScreenLockAfterUserInteraction();
                });
    }

    public boolean isOwnerLoggedIn() {
        Employee employee = getCurrentEmployee();
        return employee != null && employee.isOwner;
    }

    public boolean isAccountOwnerLoggedIn() {
        Employee employee = getCurrentEmployee();
        return employee != null && employee.isAccountOwner;
    }

    /**
     * Cancels any pending attempts to lock the screen.
     */
    private void cancelTimer() {
        checkMainThread();
        mainThread.cancel(ATTEMPT_SCREEN_LOCK_RUNNABLE);
    }

    private void scheduleScreenLockAfterUserInteraction() {
        scheduleScreenLockAfterTime(settings.getTimeout().timeoutInMs());
    }

    /**
     * Any earlier pending lock is always cancelled first, so at most one lock runnable is queued.
     * A timeout of zero or less schedules nothing. While disableTimer is active, NEVER's timeout
     * is used instead of the given one.
     */
    private void scheduleScreenLockAfterTime(int timeout) {
        cancelTimer();

        if (disableTimerUntil != null) {
            // Replace the given timeout with NEVER if the timer is disabled
            timeout = EmployeeManagementSettings.Timeout.NEVER.timeoutInMs();
        }

        if (timeout > 0) {
            mainThread.executeDelayed(ATTEMPT_SCREEN_LOCK_RUNNABLE, timeout);
        }
    }

    private void notifyListenersOfLockAttempt(boolean showTenderButtons) {
        checkMainThread();
        publishLockAttempt.onNext(showTenderButtons);
    }

    /**
     * Builds a lookup that checks each employee's passcode on the computation scheduler and yields
     * the first match on the main scheduler. Because flatMapMaybe does not keep source order, with
     * several matches the employee returned is the first whose check finishes, not the first in
     * the set. An empty set gives an empty Maybe.
     */
    private Function<Set<Employee>, Maybe<Employee>> employeeForPasscode(
            String passCodeAttempt) {
        return employeeSet -> Observable.fromIterable(employeeSet)
                .flatMapMaybe(
                        employee -> Single.just(employee)
                                // Check the passcode on the computation scheduler.
                                .observeOn(computationScheduler)
                                .filter(
                                        // This employee matches the entered passcode
                                        employee1 -> employee1.hasPasscode(passCodeAttempt)))
                .firstElement()
                // Deliver the first matching employee on the main scheduler.
                .observeOn(mainScheduler);
    }

    /**
     * With updated guest access, the guest never gets a lock timer.
     */
    private boolean shouldScheduleLockScreen() {
        if (features.isEnabled(USE_UPDATED_GUEST_ACCESS)) {
            // Guest doesn't need passcode on app control or screen locks regardless of the
            // passcode type
            return isEnabled() && !isCurrentEmployeeAGuest();
        }

        return isEnabled();
    }

    private String getTeamRoleToken() {
        return accountStatusSettings.getMerchantRegisterSettings().getTeamRoleToken();
    }

    /**
     * v1 means updated guest access is off, v2 means it is on without team permissions, and v3
     * means both are on.
     */
    private String getAnalyticsVersion() {
        if (!features.isEnabled(USE_UPDATED_GUEST_ACCESS)) {
            return "v1";
        }

        if (!accountStatusSettings.getMerchantRegisterSettings().useTeamPermissions()) {
            return "v2";
        }

        return "v3";
    }
}
