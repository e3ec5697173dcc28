package com.squareup.server.cashmanagement;

/**
 * The server's cash management endpoints (a Retrofit service, built by a ServiceCreator). Its calls are
 * added as the code that makes them comes into the build.
 */
public interface CashManagementService {
}
