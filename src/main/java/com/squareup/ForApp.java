package com.squareup;

import javax.inject.Qualifier;

/**
 * Qualifier for bindings that belong to the app scope, such as the set of Scoped objects entered
 * with it.
 */
@Qualifier
public @interface ForApp {
}
