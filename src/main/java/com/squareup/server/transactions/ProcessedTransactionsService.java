package com.squareup.server.transactions;

/**
 * The server's processed transactions endpoints (a Retrofit service, built by a ServiceCreator). Its calls are
 * added as the code that makes them comes into the build.
 */
public interface ProcessedTransactionsService {
}
