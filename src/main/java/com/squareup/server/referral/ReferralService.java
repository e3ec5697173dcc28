package com.squareup.server.referral;

/**
 * The server's referral endpoints (a Retrofit service, built by a ServiceCreator). Its calls are
 * added as the code that makes them comes into the build.
 */
public interface ReferralService {
}
