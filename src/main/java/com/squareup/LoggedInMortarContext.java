package com.squareup;

import shadow.mortar.MortarScope;

/** Holds the Mortar scope of the signed-in session, while there is one. */
public interface LoggedInMortarContext {
  /** The signed-in session's scope; throws when no one is signed in. */
  MortarScope getLoggedInMortarScope();
}
