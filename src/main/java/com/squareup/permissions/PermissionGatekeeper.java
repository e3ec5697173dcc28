package com.squareup.permissions;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.squareup.util.Optional;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Collections;
import java.util.Set;

import javax.inject.Inject;

import static com.squareup.util.Preconditions.nonEmpty;

/**
 * The gate the screens pass before a restricted action: the action runs at once when the current
 * employee may do it, else a passcode is asked for ({@link #request()} tells the passcode screen
 * what to ask; {@link #onPasscodeEntered} checks what was typed) and the action runs when the
 * passcode belongs to someone who may, or fails when the prompt is dismissed.
 */
public class PermissionGatekeeper {

  /** What to do once access is granted, or refused. */
  public abstract static class When {
    private String authorizedEmployeeToken;

    public abstract void success();

    public void failure() {
    }

    /** The token of the employee who granted access; null for the owner or the guest. */
    public String getAuthorizedEmployeeToken() {
      return authorizedEmployeeToken;
    }
  }

  /** A passcode prompt waiting for a passcode that grants any one of {@link #permissions}. */
  public static final class Request {
    public final Set<Permission> permissions;
    final When when;

    Request(Set<Permission> permissions, When when) {
      this.permissions = permissions;
      this.when = when;
    }
  }

  private final EmployeeManagement employeeManagement;
  private final BehaviorRelay<Optional<Request>> request =
      BehaviorRelay.createDefault(Optional.empty());

  @Inject
  public PermissionGatekeeper(EmployeeManagement employeeManagement) {
    this.employeeManagement = employeeManagement;
  }

  /** The prompt the passcode screen shows, empty while none waits. */
  public Observable<Optional<Request>> request() {
    return request;
  }

  public boolean hasAnyPermission(Set<Permission> permissions) {
    return employeeManagement.hasAnyPermission(permissions);
  }

  /**
   * Runs {@code when} if the current employee has {@code permission}, or if no passcode is asked
   * for on this device; else asks for a passcode.
   */
  public void runWhenAccessGranted(Permission permission, When when) {
    run(Collections.singleton(permission), when, false);
  }

  /**
   * Like {@link #runWhenAccessGranted}, but access must be held by the current employee or given
   * by a passcode even where the device asks for no passcode.
   */
  public void runWhenAccessExplicitlyGranted(Permission permission, When when) {
    run(Collections.singleton(permission), when, true);
  }

  public void runWhenAnyAccessGranted(Set<Permission> permissions, When when) {
    run(permissions, when, false);
  }

  private void run(Set<Permission> permissions, When when, boolean explicit) {
    nonEmpty(permissions, "permissions");
    if (employeeManagement.hasAnyPermission(permissions)
        || (!explicit && !employeeManagement.shouldAskForPasscode())) {
      grant(when, employeeManagement.getCurrentEmployeeToken());
    } else if (employeeManagement.arePasscodesEnabled()) {
      // A newer prompt replaces one still waiting, which is refused.
      dismiss(false);
      request.accept(Optional.of(new Request(permissions, when)));
    } else {
      when.failure();
    }
  }

  /**
   * Checks a passcode typed for the waiting prompt: emits true and runs its action when it grants
   * access, false when it doesn't (the prompt keeps waiting).
   */
  public Single<Boolean> onPasscodeEntered(String passcode) {
    Optional<Request> waiting = request.getValue();
    if (!waiting.isPresent()) return Single.just(false);
    Request current = waiting.getValue();
    return employeeManagement.checkPermissionForPasscode(passcode, current.permissions)
        .map(result -> {
          Optional<Request> now = request.getValue();
          if (!result.didAuthorize || !now.isPresent() || now.getValue() != current) return false;
          request.accept(Optional.empty());
          grant(current.when, result.employeeToken);
          return true;
        });
  }

  /** Closes the waiting prompt, and refuses its action (runs nothing when {@code quietly}). */
  public void dismiss(boolean granted, boolean quietly) {
    Optional<Request> waiting = request.getValue();
    if (!waiting.isPresent()) return;
    request.accept(Optional.empty());
    if (quietly) return;
    When when = waiting.getValue().when;
    if (granted) {
      grant(when, employeeManagement.getCurrentEmployeeToken());
    } else {
      when.failure();
    }
  }

  public void dismiss(boolean granted) {
    dismiss(granted, false);
  }

  private static void grant(When when, String employeeToken) {
    when.authorizedEmployeeToken = employeeToken;
    when.success();
  }
}
