package com.squareup.cardreader.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Is the app the reader SDK (the dipper then handles readers as the SDK does)?
 */
@Qualifier @Retention(RetentionPolicy.RUNTIME)
public @interface IsReaderSdkAppForDipper {
}
