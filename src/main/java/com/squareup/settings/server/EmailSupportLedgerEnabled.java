package com.squareup.settings.server;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

/**
 * Qualifies the boolean that controls whether support actions, like sending ledger emails,
 * are enabled.
 */
@Qualifier @Target({ ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD })
public @interface EmailSupportLedgerEnabled {
}
