package com.squareup.customreport.data.service;

import dagger.Module;

/** The custom sales report's service in release builds. */
@Module(includes = CustomReportServiceCommonModule.class)
public abstract class CustomReportServiceReleaseModule {
}
