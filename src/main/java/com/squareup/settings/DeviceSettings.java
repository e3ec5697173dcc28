package com.squareup.settings;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

/**
 * Qualifier annotation for the {@link android.content.SharedPreferences} that stores local
 * settings specific to this device.
 */
@Qualifier @Target({ ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD })
public @interface DeviceSettings {
}
