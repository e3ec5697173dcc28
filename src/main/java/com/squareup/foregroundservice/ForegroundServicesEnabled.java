/*
 * Qualifier for the foreground-services flag; its key is prefixed with this annotation's class
 * name.
 */
package com.squareup.foregroundservice;

import javax.inject.Qualifier;

@Qualifier
public @interface ForegroundServicesEnabled {
  String FOREGROUND_SERVICES_ENABLED_KEY =
  ForegroundServicesEnabled.class.getName() + ":foreground_services_enabled_key";
}
