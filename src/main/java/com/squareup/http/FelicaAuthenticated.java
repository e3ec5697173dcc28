package com.squareup.http;

import javax.inject.Qualifier;

/** Qualifier for Felica-authenticated bindings. */
@Qualifier
public @interface FelicaAuthenticated {}
