package com.squareup.server.catalog;

/**
 * The server's catalog endpoints (a Retrofit service, built by a ServiceCreator). Its calls are
 * added as the code that makes them comes into the build.
 */
public interface CatalogService {
}
