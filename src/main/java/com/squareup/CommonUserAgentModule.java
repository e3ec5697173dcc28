package com.squareup;

import com.squareup.http.useragent.UserAgentModule;

import dagger.Module;

/** The user agent that every request and event carries. */
@Module(includes = UserAgentModule.class)
public abstract class CommonUserAgentModule {
}
