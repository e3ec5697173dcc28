package com.squareup.customreport.data.service;

import dagger.Module;

/** The custom sales report's service: no binding of its own yet (no built caller). */
@Module
public abstract class CustomReportServiceCommonModule {
}
