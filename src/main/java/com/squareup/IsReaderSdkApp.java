package com.squareup;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

/**
 * Flag telling whether this is the Reader SDK app.
 */
@Target({ ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD }) @Qualifier
public @interface IsReaderSdkApp {

}
