package com.squareup;

import javax.inject.Qualifier;

/**
 * Qualifies objects tied to the main activity.
 */
@Qualifier
public @interface ForMainActivity {
}
