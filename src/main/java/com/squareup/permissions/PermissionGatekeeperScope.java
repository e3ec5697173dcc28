package com.squareup.permissions;

import javax.inject.Scope;

/**
 * Scope qualifier of the main activity's component in the Reader SDK; bindings annotated with it
 * are created once per component that carries the same annotation.
 */
@Scope
public @interface PermissionGatekeeperScope {
}
