package com.squareup.shared.pricing.engine.catalog;

/**
 * See documentation of {@link CatalogTask}
 */
public interface CatalogTaskFacade<T> {
    /**
     * Runs with a local view that is only meant to be used inside this call; the result is handed
     * to the callback passed to execute.
     */
    T perform(CatalogFacade.Local local);
}
