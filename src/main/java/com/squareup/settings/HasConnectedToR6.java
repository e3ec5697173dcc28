package com.squareup.settings;

import javax.inject.Qualifier;

/** Qualifier for whether an R6 reader has ever connected. */
@Qualifier public @interface HasConnectedToR6 {
}
