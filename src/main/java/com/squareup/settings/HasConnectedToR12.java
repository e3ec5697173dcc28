package com.squareup.settings;

import javax.inject.Qualifier;

/** Qualifier for whether an R12 reader has ever connected. */
@Qualifier public @interface HasConnectedToR12 {
}
