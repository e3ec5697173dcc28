package com.squareup.settings;

import javax.inject.Qualifier;

/**
 * A string that uniquely identifies this installation of the app.
 */
@Qualifier
public @interface InstallationId {
}
