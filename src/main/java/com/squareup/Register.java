package com.squareup;

import javax.inject.Qualifier;

/**
 * Qualifier for the app's own Gson, the one the event streams serialize their events with.
 */
@Qualifier
public @interface Register {
}
