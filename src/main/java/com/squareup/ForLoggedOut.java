/*
 * Qualifier that keeps tagged bindings apart from untagged ones.
 */
package com.squareup;

import javax.inject.Qualifier;

@Qualifier
public @interface ForLoggedOut {
}
