package com.squareup.shared.pricing.engine.catalog.client;

import com.squareup.shared.catalog.Catalog;
import com.squareup.shared.catalog.CatalogCallback;
import com.squareup.shared.pricing.engine.catalog.CatalogFacade;
import com.squareup.shared.pricing.engine.catalog.CatalogTaskFacade;

/**
 * Provides a client-friendly way of accessing the Catalog.
 */
public class CatalogWrapper implements CatalogFacade {

    private final Catalog catalog;

    public CatalogWrapper(Catalog catalog){
        this.catalog = catalog;
    }

    /**
     * Wraps the local catalog so tasks see only facade types.
     */
    @Override
    public <T> void execute(CatalogTaskFacade<T> taskFacade, CatalogCallback<T> callback) {
        // Check if calatog is closed.
        if(catalog.isCloseEnqueued()){
            // When a close is already enqueued the task is dropped and the callback is never
            // invoked, so callers must not wait on it.
            return;
        }

        // Run the task against a wrapped local catalog
        catalog.execute(local -> {
            // A fresh wrapper per execution, so no local handle outlives the task run.
            CatalogLocalWrapper catalogLocalWrapper = new CatalogLocalWrapper(local);
            return taskFacade.perform(catalogLocalWrapper);
        }, callback);
    }

    public Catalog getCatalog(){
        return catalog;
    }
}
