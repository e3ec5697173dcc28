package com.squareup.server.onboard;

/**
 * The server's onboarding endpoints (a Retrofit service, built by a ServiceCreator). Its calls are
 * added as the code that makes them comes into the build.
 */
public interface OnboardingService {
}
