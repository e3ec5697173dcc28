/*
 * Dagger scope: one instance per component carrying this annotation.
 */
package com.squareup.dagger;

import javax.inject.Scope;

@Scope
public @interface SingleInMainActivity {
}
