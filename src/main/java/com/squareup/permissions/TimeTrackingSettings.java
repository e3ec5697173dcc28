/*
 * Holds whether time tracking is enabled as a replayed state and applies toggle requests as events
 * while its scope is active. On entering the scope it seeds the state from employee management
 * settings. It then pairs each event with the latest state and handles it by publishing a new
 * state and writing the flag back to settings. Requests made before onEnterScope are lost, because
 * nothing is subscribed to the event relay yet.
 */
package com.squareup.permissions;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.PublishRelay;
import com.squareup.settings.server.EmployeeManagementSettings;
import com.squareup.util.Rx2Tuples;

import io.reactivex.Observable;

import javax.inject.Inject;

import shadow.com.squareup.mortar.MortarScopes;
import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

public class TimeTrackingSettings implements Scoped {

  public static class State {
    public final boolean timeTrackingEnabled;

    State(boolean timeTrackingEnabled) {
      this.timeTrackingEnabled = timeTrackingEnabled;
    }

    /**
     * Starts a builder from the current values so a handler changes only the field it sets.
     */
    Builder builder() {
      return new Builder().setTimeTrackingEnabled(timeTrackingEnabled);
    }

    public static class Builder {
      private boolean timeTrackingEnabled;

      public Builder setTimeTrackingEnabled(boolean timeTrackingEnabled) {
        this.timeTrackingEnabled = timeTrackingEnabled;
        return this;
      }

      public State build() {
        return new State(timeTrackingEnabled);
      }
    }
  }

  private abstract static class Event {
  }

  private class TimeTrackingSettingsChangedEvent extends Event {
    boolean shouldEnableTimeTracking;

    TimeTrackingSettingsChangedEvent(boolean shouldEnableTimeTracking) {
      this.shouldEnableTimeTracking = shouldEnableTimeTracking;
    }
  }

  /**
   * Replays the latest state to each new subscriber; it is empty until onEnterScope seeds it.
   */
  private final BehaviorRelay<State> state = BehaviorRelay.create();
  private final PublishRelay<Event> events = PublishRelay.create();
  private final EmployeeManagementSettings employeeManagementSettings;

  @Inject TimeTrackingSettings(final EmployeeManagementSettings employeeManagementSettings) {
    this.employeeManagementSettings = employeeManagementSettings;
  }

  @Override public void onEnterScope(MortarScope scope) {
    initTimeTrackingSettings();
    // Seeding state first matters: withLatestFrom drops events that arrive while state has no
    // value. The subscription is disposed when the scope exits.
    MortarScopes.disposeOnExit(scope, events.withLatestFrom(state, Rx2Tuples.toPair())
        .subscribe(Rx2Tuples.expandPair((this::onEvent))));
  }

  public Observable<State> state() {
    return state;
  }

  private void initTimeTrackingSettings() {
    State newState = new State.Builder()
        .setTimeTrackingEnabled(employeeManagementSettings.isTimecardEnabled())
        .build();
    state.accept(newState);
  }

  public void enableOrDisableTimeTracking(boolean shouldEnableTimeTracking) {
    events.accept(new TimeTrackingSettingsChangedEvent(shouldEnableTimeTracking));
  }

  private void onEvent(Event event, State s) {
    if (event instanceof TimeTrackingSettingsChangedEvent) {
      TimeTrackingSettingsChangedEvent e = (TimeTrackingSettingsChangedEvent) event;
      onTimeTrackingSettingsChangedEvent(e, s);
    }
  }

  private void onTimeTrackingSettingsChangedEvent(TimeTrackingSettingsChangedEvent event,
      State state) {
    // The new state is published before the setting is persisted, so subscribers see the change
    // even if the write fails.
    this.state.accept(state.builder()
        .setTimeTrackingEnabled(event.shouldEnableTimeTracking)
        .build());
    employeeManagementSettings.setBoolean(EmployeeManagementSettings.FieldName.TIME_TRACKING,
        event.shouldEnableTimeTracking);
  }

  /**
   * Nothing to do here because the event subscription is already disposed through disposeOnExit.
   */
  @Override public void onExitScope() {
  }
}
