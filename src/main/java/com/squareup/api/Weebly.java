/*
 * Qualifier annotation that tells apart same-typed injection bindings marked with it.
 */
package com.squareup.api;

import javax.inject.Qualifier;

@Qualifier public @interface Weebly {
}
