package com.squareup.server.inventory;

/**
 * The server's inventory endpoints (a Retrofit service, built by a ServiceCreator). Its calls are
 * added as the code that makes them comes into the build.
 */
public interface InventoryService {
}
