package com.squareup.settings;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

/**
 * Dagger qualifier for logged-in settings files. Settings files dependent on the presence
 * of an authenticated user.
 */
@Qualifier @Target({ ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD }) public @interface LoggedInSettings {
}
