/*
 * Dagger factory for SystemPermissionsChecker.Real, which needs no dependencies, so create()
 * always returns one shared stateless factory while get() still builds a new Real on each call.
 */
package com.squareup.ui.systempermissions;

import dagger.internal.Factory;

public final class SystemPermissionsChecker_Real_Factory implements Factory<SystemPermissionsChecker.Real> {
    private static final SystemPermissionsChecker_Real_Factory INSTANCE = new SystemPermissionsChecker_Real_Factory();

    @Override
    public SystemPermissionsChecker.Real get() {
        return newInstance();
    }

    public static SystemPermissionsChecker_Real_Factory create() {
        return INSTANCE;
    }

    public static SystemPermissionsChecker.Real newInstance() {
        return new SystemPermissionsChecker.Real();
    }
}
