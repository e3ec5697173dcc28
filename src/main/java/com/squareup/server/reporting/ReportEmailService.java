package com.squareup.server.reporting;

/**
 * The server's report email endpoints (a Retrofit service, built by a ServiceCreator). Its calls are
 * added as the code that makes them comes into the build.
 */
public interface ReportEmailService {
}
