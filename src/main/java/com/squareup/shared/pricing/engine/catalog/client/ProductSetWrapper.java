/*
 * Presents a catalog product set to the engine through ProductSetFacade. Quantities and flags pass
 * through unchanged, and the three product id lists are converted into ObjectIdFacade lists. Those
 * lists are rebuilt on each getter call, so each caller gets a new ArrayList that it may change
 * without affecting the catalog object.
 */
package com.squareup.shared.pricing.engine.catalog.client;

import com.squareup.api.sync.ObjectId;
import com.squareup.shared.catalog.models.CatalogProductSet;
import com.squareup.shared.pricing.engine.catalog.models.ObjectIdFacade;
import com.squareup.shared.pricing.engine.catalog.models.ProductSetFacade;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Provides client access of CatalogProductSet through the {@link ProductSetFacade}.
 */
public class ProductSetWrapper implements ProductSetFacade {

    private CatalogProductSet catalogProductSet;

    public ProductSetWrapper(CatalogProductSet catalogProductSet) {
        this.catalogProductSet = catalogProductSet;
    }

    /**
     * @return the effective maximum quantity of the wrapped product set.
     */
    @Override
    public BigDecimal getEffectiveMax() {
        return catalogProductSet.getEffectiveMax();
    }

    @Override
    public BigDecimal getEffectiveMin() {
        return catalogProductSet.getEffectiveMin();
    }

    @Override
    public boolean getFlagAllProducts() {
        // Returns the catalog's getAllProducts value unchanged; only the name differs on the
        // facade side.
        return catalogProductSet.getAllProducts();
    }

    @Override
    public String getId() {
        return catalogProductSet.getId();
    }

    @Override
    public List<ObjectIdFacade> getProducts() {
        // getProducts, getProductsAll and getProductsAny all convert through transformObjectIds,
        // so each call validates every id again.
        return transformObjectIds(catalogProductSet.getProducts());
    }

    @Override
    public List<ObjectIdFacade> getProductsAll() {
        return transformObjectIds(catalogProductSet.getProductsAll());
    }

    @Override
    public List<ObjectIdFacade> getProductsAny() {
        return transformObjectIds(catalogProductSet.getProductsAny());
    }

    @Override
    public BigDecimal getQuantity() {
        return catalogProductSet.getQuantity();
    }

    @Override
    public BigDecimal getQuantityExact() {
        return catalogProductSet.getQuantityExact();
    }

    @Override
    public BigDecimal getQuantityMin() {
        return catalogProductSet.getQuantityMin();
    }

    @Override
    public boolean hasProductsAll() {
        return catalogProductSet.hasProductsAll();
    }

    @Override
    public boolean hasProductsAny() {
        return catalogProductSet.hasProductsAny();
    }

    @Override
    public boolean isExact() {
        return catalogProductSet.isExact();
    }

    @Override
    public boolean isGreedy() {
        return catalogProductSet.isGreedy();
    }

    @Override
    public boolean isMin() {
        return catalogProductSet.isMin();
    }

    /**
     * Wraps each id in list order and returns an empty list for an empty input. ObjectIdWrapper
     * rejects ids with no type or an unknown type, so one such entry makes the whole call throw
     * IllegalArgumentException.
     */
    private List<ObjectIdFacade> transformObjectIds(List<ObjectId> objectIds) {
        List<ObjectIdFacade> objectIdInterfaces = new ArrayList<>();
        for (ObjectId objectId : objectIds) {
            objectIdInterfaces.add(new ObjectIdWrapper(objectId));
        }
        return objectIdInterfaces;
    }
}
