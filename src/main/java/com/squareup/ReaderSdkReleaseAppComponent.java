package com.squareup;

import com.squareup.sdk.reader.ReaderSdkAppComponent;
import javax.inject.Singleton;

/** The app component of the Reader SDK's release build. */
@Singleton
@dagger.Component(modules = ReaderSdkReleaseAppModule.class)
public interface ReaderSdkReleaseAppComponent extends CommonAppComponent, ReaderSdkAppComponent {
}
