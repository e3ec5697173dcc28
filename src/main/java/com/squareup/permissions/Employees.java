/*
 * Derives filtered views of the employee sets published by EmployeesStore and writes changes back
 * to it. Each read method maps every set the store emits through filterEmployeesBy, which copies
 * the matching employees into a new read-only set. Narrower filters are layered on top of
 * activeEmployees, so they only ever see active employees. The Maybe-returning lookups take just
 * the first emitted set, giving a one-time snapshot instead of a live stream. Writes go straight
 * to the store as Completables; setTimecardId first rebuilds the employee with a new current
 * timecard.
 */
package com.squareup.permissions;

import com.squareup.server.account.protos.EmployeesEntity;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * Create filtered Employee Sets using Employee Store
 */
public class Employees {
    /**
     * Single source for every read and write in this class; filtering happens here, not in the
     * store.
     */
    private final EmployeesStore store;

    @Inject public Employees(EmployeesStore store) {
        this.store = store;
    }

    public Observable<Set<Employee>> allEmployees() {
        return store.allEmployees();
    }

    public Observable<Set<Employee>> activeEmployees() {
        Function<Set<Employee>, Set<Employee>> filter = filterEmployeesBy(new Predicate<Employee>() {
            @Override
            public boolean test(@NonNull Employee employee) {
                return employee.active;
            }
        });
        // The filter runs again on each set the store emits, so subscribers see every update
        // already filtered.
        return store.allEmployees().map(filter);
    }

    public Observable<Set<Employee>> activePasscodeEmployees() {
        Function<Set<Employee>, Set<Employee>> filter = filterEmployeesBy(
                new Predicate<Employee>() {
                    @Override
                    public boolean test(@NonNull Employee employee) {
                        return employee.canAccessRegisterWithPasscode;
                    }
                });
        // Because this chains on activeEmployees, an employee must be both active and allowed
        // passcode access to pass.
        return activeEmployees().map(filter);
    }

    /**
     * Includes only active employees who has any one of the {@code requiredPermissions}.
     */
    public Observable<Set<Employee>> activeEmployeesWithAnyPermission(
            final Set<Permission> requiredPermissions) {
        Function<Set<Employee>, Set<Employee>> filter = filterEmployeesBy(
                new Predicate<Employee>() {
                    @Override
                    public boolean test(@NonNull Employee employee) {
                        return employee.hasAnyPermission(requiredPermissions);
                    }
                });
        // Matching means passing the active filter first and then hasAnyPermission against the
        // given set.
        return activeEmployees().map(filter);
    }

    public Maybe<Employee> maybeOneEmployeeByToken(final String token) {
        // A null token returns an empty Maybe without subscribing to the store at all.
        if (token == null) {
            // noinspection unchecked
            return Maybe.empty();
        }
        // firstElement takes one snapshot, so later store updates are ignored; if the store
        // completes without emitting, the result is empty.
        return allEmployees().firstElement().flatMap(new Function<Set<Employee>, Maybe<Employee>>() {
            @Override public Maybe<Employee> apply(@NonNull Set<Employee> allEmployees) {
                // Returns the first employee with an equal token in the set's iteration order, and
                // stops there.
                for (Employee employee : allEmployees) {
                    if (token.equals(employee.token)) {
                        return Maybe.just(employee);
                    }
                }
                // noinspection unchecked
                return Maybe.empty();
            }
        });
    }

    public Completable updateStore(Set<Employee> employees) {
        return store.update(employees);
    }

    public Completable setTimecardId(Employee employee, String timecardId, String isoDateString) {
        // The clock-in time is stored as the string passed in; it is not parsed or checked here.
        EmployeesEntity.CurrentTimecard timecard = new EmployeesEntity.CurrentTimecard.Builder() //
                .id(timecardId) //
                .clockin_time(isoDateString) //
                .build();
        // Round-tripping through the entity builder keeps every other field and replaces only
        // current_timecard. The store receives this rebuilt employee, not the object passed in.
        Employee newEmployee = Employee.fromEmployeesEntity(
                employee.toEmployeesEntity()
                        .newBuilder()
                        .current_timecard(timecard)
                        .build());
        return store.update(newEmployee);
    }

    /**
     * Returns a Maybe containing the set of the active owner {@link Employee}s.
     * The set is empty if there are no matching owner {@link Employee}s.
     */
    public Maybe<Set<Employee>> getActiveOwnerEmployees() {
        Function<Set<Employee>, Set<Employee>> filter =
                filterEmployeesBy(new Predicate<Employee>() {
                    @Override public boolean test(Employee Employee) {
                        return Employee.is_owner() && Employee.active;
                    }
                });
        // The emitted set is empty when no owner matches; the Maybe itself is empty only if the
        // store completes before emitting anything.
        return activeEmployees().firstElement().map(filter);
    }

    /**
     * Returns a Maybe containing the active account owner {@link Employee}.
     * An empty Maybe will be returned if there is no valid matching account owner {@link Employee}.
     */
    public Maybe<Employee> getAccountOwnerEmployee() {
        return activeEmployees().firstElement().flatMap(
                new Function<Set<Employee>, Maybe<Employee>>() {
                    @Override public Maybe<Employee> apply(Set<Employee> accountOwnerEmployee) {
                        for (Employee employee : accountOwnerEmployee) {
                            // Yields the first active account owner in iteration order; any
                            // further matches are not looked at.
                            if (employee.is_account_owner() && employee.active) {
                                return Maybe.just(employee);
                            }
                        }
                        // noinspection unchecked
                        return Maybe.empty();
                    }
                }
        );
    }

    /**
     * Builds a mapper that copies the employees passing the predicate into a LinkedHashSet,
     * keeping the input's iteration order, and returns it wrapped read-only. An empty input yields
     * an empty set. An exception thrown by the predicate escapes apply and, inside map, reaches
     * subscribers as an error.
     */
    private Function<Set<Employee>, Set<Employee>> filterEmployeesBy(final Predicate<Employee> predicate) {
        return new Function<Set<Employee>, Set<Employee>>() {
            @Override public Set<Employee> apply(@NonNull Set<Employee> employees) throws Exception {
                Set<Employee> filteredEmployees = new LinkedHashSet<>();
                for (Employee employee : employees) {
                    if (predicate.test(employee)) {
                        filteredEmployees.add(employee);
                    }
                }
                return Collections.unmodifiableSet(filteredEmployees);
            }
        };
    }
}
