package com.squareup.catalog;

import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.analytics.Analytics;
import com.squareup.analytics.RegisterErrorName;
import com.squareup.api.items.MerchantCatalogObjectReference;
import com.squareup.cogs.Cogs;
import com.squareup.server.account.protos.MerchantUnit;
import com.squareup.server.catalog.CatalogService;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.shared.catalog.models.CatalogItem;
import com.squareup.shared.catalog.models.CatalogItemVariation;
import com.squareup.util.Preconditions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposables;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import rx.Subscription;
import rx.functions.Action1;

import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

import squareup.items.merchant.BatchRequest;
import squareup.items.merchant.BatchResponse;
import squareup.items.merchant.CatalogObject;
import squareup.items.merchant.CatalogObjectType;
import squareup.items.merchant.DeleteRequest;
import squareup.items.merchant.InvalidCatalogObject;
import squareup.items.merchant.PutRequest;
import squareup.items.merchant.PutResponse;
import squareup.items.merchant.Request;
import squareup.items.merchant.Response;

/**
 * Sends put/delete/get requests to the v3 catalog API.
 */

public class CatalogServiceEndpoint implements Scoped {
    private final PublishRelay<SaveCatalogObjectsViaV3ApiResult> saveStateRelay =
            PublishRelay.create();
    private final CompositeDisposable saveDisposables = new CompositeDisposable();

    private final CatalogService catalogService;
    private final Analytics analytics;

    /** The token of the current unit. */
    private final String currentUnitToken;
    /** Tokens of the merchant's active units. */
    private final Set<String> activeUnits;

    private static final String TEMPORARY_TOKEN_PREFIX = "#";

    public CatalogServiceEndpoint(AccountStatusSettings accountStatusSettings,
            CatalogService catalogService, Analytics analytics) {
        this.catalogService = catalogService;
        this.analytics = analytics;
        currentUnitToken = accountStatusSettings.getUserSettings().getToken();

        activeUnits = new LinkedHashSet<>();
        List<MerchantUnit> units = accountStatusSettings.getMerchantUnits();
        if (units != null) {
            for (MerchantUnit unit : units) {
                if (unit.active) {
                    activeUnits.add(unit.token);
                }
            }
        }
    }

    @Override
    public void onEnterScope(MortarScope scope) {
    }

    @Override
    public void onExitScope() {
        saveDisposables.clear();
    }

    /**
     * Save changes to item variations using the v3 catalog API, then sync cogs.
     *
     * @param result             Changes to item variations to save.
     * @param nameChangesOnly    If true, created variations are enabled at every active unit the
     *                           item is enabled at, prices are set globally and deleted variations
     *                           are deleted. Otherwise only the current unit is affected.
     * @param saveResultCallback Callback that receives the result when the request completes.
     * @param editedItemName     Token of the parent item, used by created variations.
     * @param itemToken          Token of the item being edited
     */
    public Subscription saveItemVariations(EditItemVariationsState result, boolean nameChangesOnly,
            Action1<SaveCatalogObjectsViaV3ApiResult> saveResultCallback, Cogs cogs, String
            editedItemName, String itemToken) {

        // Only one save may run at a time: saveDisposables is non-empty while a request is
        // outstanding and is cleared by notifySaveFailure or notifySaveSuccess, so a second call
        // before the result arrives throws here.
        if (saveDisposables.size() > 0) {
            throw new IllegalStateException("V3 save is already in progress.");
        }
        // The caller subscribes before any request starts so it cannot miss the single result that
        // the relay publishes; the relay does not replay earlier values.
        Subscription subscription = saveStateRelay.subscribe(saveResultCallback);
        // Marks the save as in progress while the initial cogs sync is pending.
        saveDisposables.add(Disposables.empty());

        // Cogs is synced before reading anything so the ids held locally match what the server
        // knows when the variations are fetched and saved.
        cogs.sync(syncResult -> {
            // Ensure sync was successful before saving changes.
            syncResult.get();

            // A failed sync stops the save; nothing is sent to the catalog API.
            if (syncResult.error != null) {
                notifySaveFailure();

            } else if (!nameChangesOnly || result.created.isEmpty()) {
                // Save at the current unit only.
                retrieveV3ItemVariationsThenSave(result, nameChangesOnly, cogs, editedItemName,
                        Collections.singletonList(currentUnitToken));

            } else {
                // Fetch the item to find the units it is enabled at.
                saveDisposables.add(catalogService.get(CatalogUtils
                        .createGetItemRequest(Collections.singletonList(itemToken),
                                currentUnitToken))
                        .successOrFailure()
                        .subscribe(
                                successOrFailure -> successOrFailure.handle(getItemVariationsResponse -> {
                                    List<CatalogObject> getResponseItems = getItemVariationsResponse
                                            .catalog_object;
                                    // An empty response means the parent item could not be found,
                                    // so the units it is enabled at cannot be known and the save
                                    // fails.
                                    if (getResponseItems.size() < 1) {
                                        notifySaveFailure();
                                        return;
                                    }
                                    // Collect the active units the item is enabled at.
                                    CatalogObject catalogObject = getResponseItems.get(0);
                                    List<String> unitTokens = new ArrayList<>();

                                    // Only active units where the item is also enabled are kept,
                                    // so a new variation is never enabled at a unit where its item
                                    // is disabled. The iteration order follows activeUnits.
                                    for (String unitToken : activeUnits) {
                                        if (CatalogUtils
                                                .isObjectEnabledAtLocation(catalogObject, unitToken)) {
                                            unitTokens.add(unitToken);
                                        }
                                    }

                                    retrieveV3ItemVariationsThenSave(result, nameChangesOnly, cogs,
                                            editedItemName, unitTokens);
                                }, error -> notifySaveFailure())));

            }
        }, true);
        return subscription;
    }

    /**
     * Creates an item and its variations with a single v3 put request.
     */
    public Subscription createItemAndVariationsViaV3Endpoint(CatalogItem creationRequest,
            List<CatalogItemVariation> creationVariationRequests, Action1<
            SaveCatalogObjectsViaV3ApiResult> createItemAndVariationsApiResultCallback) {
        if (saveDisposables.size() > 0) {
            throw new IllegalStateException("V3 save is already in progress.");
        }
        Subscription subscription = saveStateRelay
                .subscribe(createItemAndVariationsApiResultCallback);

        // Build the request and send it to the v3 catalog API, returning the client ID or error.
        BatchRequest request = buildCreateItemAndVariationsRequest(creationRequest,
                creationVariationRequests);
        saveDisposables.add(catalogService.sync(request).successOrFailure().subscribe(
                response -> response.handle(batchResponse -> {
                    boolean error = checkBatchResponseForErrors(request, batchResponse);
                    if (error) {
                        notifySaveFailure();
                        return;
                    }
                    Set<String> clientIds = new HashSet<>();
                    clientIds.add(creationRequest.getId());
                    for (CatalogItemVariation variation : creationVariationRequests) {
                        clientIds.add(variation.getId());
                    }

                    notifySaveSuccess(mapCreatedCatalogObjectClientIdsToMerchantCatalogReferences(
                            request, batchResponse, clientIds));
                }, error -> {
                    notifySaveFailure();
                })));
        return subscription;
    }

    private void retrieveV3ItemVariationsThenSave(EditItemVariationsState result, boolean
            nameChangesOnly, Cogs cogs, String editedItemName, List<String> unitTokens) {
        // Edited ids come first, then deleted ids; a variation's server object is needed as the
        // base for an update, a disable or a delete.
        List<String> fetchVariationRequestTokens = result.getEditedAndDeletedIds();

        // Performance optimization: Only call getItemVariations if there have been edits or
        // deletions
        if (fetchVariationRequestTokens.size() == 0) {
            doSaveThenCogsSync(result, null, Collections.emptySet(), nameChangesOnly, cogs,
                    editedItemName, unitTokens);
            return;
        }

        saveDisposables.add(catalogService
                .get(CatalogUtils
                        .createGetItemRequest(fetchVariationRequestTokens, currentUnitToken))
                .successOrFailure()
                .subscribe(successOrFailure -> successOrFailure.handle(
                        getItemVariationsResponse -> {
                            // Map the fetched items by client API ID so we can figure out which items
                            // weren't fetched.
                            Map<String, CatalogObjectBuilder> fetchedItems = new LinkedHashMap<>();
                            for (CatalogObject originalItem : getItemVariationsResponse.catalog_object) {
                                fetchedItems.put(
                                        originalItem.cogs_id,
                                        new CatalogObjectBuilder(originalItem));
                            }

                            // Ids the server did not return; these are left out of the save
                            // request.
                            Set<String> itemsNotFetchedIds = new LinkedHashSet<>();
                            for (String id : fetchVariationRequestTokens) {
                                // Any requested id whose cogs_id is missing from the response is
                                // recorded here, and every builder of the save request skips it.
                                if (fetchedItems.get(id) == null) {
                                    itemsNotFetchedIds.add(id);
                                }
                            }

                            doSaveThenCogsSync(result, fetchedItems, itemsNotFetchedIds,
                                    nameChangesOnly, cogs, editedItemName, unitTokens);
                        },
                        error -> notifySaveFailure())));
    }

    /**
     * Sends the save request, then syncs cogs. On success, reports a client ID to server reference
     * mapping for newly created item variations; on failure calls {@link #notifySaveFailure}.
     */
    private void doSaveThenCogsSync(EditItemVariationsState result, Map<String,
            CatalogObjectBuilder> fetchedItemVariations, Set<String> itemsNotFetchedIds,
            boolean nameChangesOnly, Cogs cogs, String editedItemName, List<String> unitTokens) {
        // Variations that could not be fetched are left out of the request.
        BatchRequest putRequest = buildSaveRequest(result, fetchedItemVariations,
                itemsNotFetchedIds, nameChangesOnly, editedItemName, unitTokens);

        // This happens when every edit and deletion was skipped as unfetched and nothing was
        // created; cogs is still synced and success is reported with an empty map.
        if (putRequest.request.isEmpty()) {
            // Nothing to send to the API; only sync cogs.
            syncCogsWithCatalogService(cogs, Collections.emptyMap());
            return;
        }

        saveDisposables.add(catalogService.sync(putRequest)
                .successOrFailure()
                .subscribe(
                        successOrFailure -> successOrFailure.handle(response -> {
                                    boolean error = checkBatchResponseForErrors(putRequest, response);
                                    if (error) {
                                        notifySaveFailure();
                                        return;
                                    }
                                    Set<String> clientIds = new HashSet<>();
                                    // Only created variations get client IDs mapped back; edited
                                    // and deleted ones keep their existing server tokens.
                                    for (CatalogItemVariation variation : result.created) {
                                        clientIds.add(variation.getId());
                                    }
                                    syncCogsWithCatalogService(cogs,
                                            mapCreatedCatalogObjectClientIdsToMerchantCatalogReferences(
                                                    putRequest, response, clientIds));
                                },
                                error -> {
                                    notifySaveFailure();
                                }
                        ))
        );
    }

    /**
     * Returns a map of client ID to merchant catalog references containing the newly created
     * objects.
     */
    private Map<String, MerchantCatalogObjectReference> mapCreatedCatalogObjectClientIdsToMerchantCatalogReferences(
            BatchRequest request, BatchResponse response, Set<String> clientIds) {
        if (clientIds.isEmpty()) {
            return Collections.emptyMap();
        }

        Map<String, MerchantCatalogObjectReference> newObjectTokens = new LinkedHashMap<>();
        // Responses are matched to requests by position, which checkBatchResponseForErrors has
        // already required to have equal sizes. A delete response has no put_response and is
        // skipped.
        for (int i = 0; i < response.response.size(); i++) {
            Response generalResponse = response.response.get(i);
            if (generalResponse.put_response != null) {
                if (generalResponse.put_response.status == PutResponse.Status.SUCCESS) {
                    PutRequest putRequest = Preconditions.nonNull(request.request.get(i).put_request,
                            "put request");
                    for (int j = 0; j < putRequest.catalog_object.size(); j++) {
                        CatalogObject requestCatalogObject = putRequest.catalog_object.get(j);
                        // Objects inside a put response are assumed to follow the same order as
                        // the objects in its put request.
                        CatalogObject responseCatalogObject = generalResponse.put_response.catalog_object.get(
                                j);
                        // A temporary token "#" + client id is recognised here and its client id
                        // is recovered. For example "#abc" yields "abc", which is then mapped to
                        // the server token and the put's modification timestamp.
                        if (tokenLooksLikeATemporaryToken(requestCatalogObject.token)) {
                            // This CatalogObject was created in the request.
                            String dummyToken = clientIdFromTemporaryToken(requestCatalogObject.token);
                            if (clientIds.contains(dummyToken)) {
                                MerchantCatalogObjectReference objectReference = new MerchantCatalogObjectReference
                                        .Builder()
                                        .catalog_object_token(responseCatalogObject.token)
                                        .version(generalResponse.put_response.modification_timestamp)
                                        .build();
                                newObjectTokens.put(dummyToken, objectReference);
                            }
                        }
                    }
                }
            }
        }
        return newObjectTokens;
    }

    private void syncCogsWithCatalogService(Cogs cogs, Map<String,
            MerchantCatalogObjectReference> newItemVariationTokens) {
        cogs.sync(syncResult -> {
            // Ensure sync was successful before completing request.
            syncResult.get();

            if (syncResult.error == null) {
                notifySaveSuccess(newItemVariationTokens);
            } else {
                // The put has already succeeded on the server at this point, so this failure is
                // logged on its own before it is reported as a save failure.
                analytics.logError(RegisterErrorName.ITEMS_APPLET_SYNC_FAILED_AFTER_V3_PUT);
                notifySaveFailure();
            }
        }, false);
    }

    /**
     * Returns whether response contained any errors.
     */
    private boolean checkBatchResponseForErrors(BatchRequest request, BatchResponse response) {
        // A size mismatch breaks the positional pairing used in the mapping step, so it is treated
        // as a programming error and throws instead of being reported as a failed save.
        if (request.request.size() != response.response.size()) {
            throw new IllegalStateException("Mismatched request and response sizes.");
        }

        for (Response generalResponse : response.response) {
            if (generalResponse.put_response != null) {
                if (generalResponse.put_response.status != PutResponse.Status.SUCCESS) {
                    // A non-success put status must list at least one invalid object; otherwise
                    // this throws.
                    if (generalResponse.put_response.invalid_catalog_object == null
                            || generalResponse.put_response.invalid_catalog_object.isEmpty()) {
                        throw new IllegalStateException(
                                "Server returned error status without providing invalid objects.");
                    }

                    // If any invalid object is a variation with a broken reference, the whole
                    // batch is reported as having no error and the remaining responses are not
                    // checked.
                    for (InvalidCatalogObject object : generalResponse.put_response.invalid_catalog_object) {
                        // A broken object reference on an item variation is not treated as a
                        // failed save.
                        if (object.catalog_object.type == CatalogObjectType.ITEM_VARIATION
                                && object.reason == InvalidCatalogObject.Reason.BROKEN_OBJECT_REFERENCE) {
                            return false;
                        }
                    }

                    return true;
                }
            }
        }

        return false;
    }

    /**
     * The result is published first, then the disposables are cleared so a new save can start.
     * Clearing also disposes any subscription still running for this save.
     */
    private void notifySaveFailure() {
        saveStateRelay.call(SaveCatalogObjectsViaV3ApiResult.failure());
        saveDisposables.clear();
    }

    private void notifySaveSuccess(Map<String, MerchantCatalogObjectReference>
                                           newItemVariationTokens) {
        saveStateRelay
                .call(SaveCatalogObjectsViaV3ApiResult.success(newItemVariationTokens));
        saveDisposables.clear();
    }

    /**
     * Constructs the request to send to the v3 catalog API. Updates, creations and disables go
     * into one put request; when deletions are sent as a DELETE, that is a separate request.
     * Variations that couldn't be fetched are left out.
     */
    BatchRequest buildSaveRequest(final EditItemVariationsState result, Map<String,
            CatalogObjectBuilder> fetchedItemVariations, Set<String> itemsNotFetchedIds,
            boolean nameChangesOnly, String temporaryItemToken, List<String> unitTokens) {
        List<Request> request = new ArrayList<>();
        List<CatalogObject> catalogVariationObjectRequests = new ArrayList<>();

        // Build variation updates. We do not include updates of objects that we failed to get
        // from the getItemVariations request.
        for (CatalogItemVariation itemVariationUpdate : result.edited) {
            if (itemsNotFetchedIds.contains(itemVariationUpdate.getId())) {
                continue;
            }

            // An edited id that is not in itemsNotFetchedIds has a fetched builder, so the lookup
            // here is non-null.
            catalogVariationObjectRequests.add(result.converter
                    .updateCatalogObject(itemVariationUpdate.object(), fetchedItemVariations
                                    .get(itemVariationUpdate.getId()),
                            // A null unit token sets the price globally.
                            nameChangesOnly ? null : currentUnitToken));
        }

        // Build variation creations, enabled at the given units or at the current unit only.
        for (CatalogItemVariation itemVariationCreation : result.created) {
            // The "#" prefix lets mapCreatedCatalogObjectClientIdsToMerchantCatalogReferences
            // match the server response back to this variation's client id.
            String objectTemporaryToken = temporaryTokenForObject(itemVariationCreation);
            catalogVariationObjectRequests.add(result.converter.createCatalogObject(
                    itemVariationCreation.object(), objectTemporaryToken,
                    nameChangesOnly ? unitTokens : Collections.singletonList(currentUnitToken),
                    // Token of the parent item.
                    temporaryItemToken));
        }

        // Deleted variations are disabled at the current unit, or else deleted outright.
        if (!nameChangesOnly) {
            for (String itemVariationDeletion : result.deletedIds) {
                if (itemsNotFetchedIds.contains(itemVariationDeletion)) {
                    continue;
                }

                // A deletion when nameChangesOnly is false disables the variation only at the
                // current unit; the object stays on the server.
                catalogVariationObjectRequests.add(
                        CatalogUtils.disableCatalogObject(fetchedItemVariations.get(itemVariationDeletion),
                                currentUnitToken));
            }
        } else if (!result.deletedIds.isEmpty()) {
            DeleteRequest deleteRequest = createDeleteRequest(
                    result.deletedIds, fetchedItemVariations, itemsNotFetchedIds);
            if (deleteRequest != null) {
                // Variation deletions are included in a separate request.
                request.add(new Request.Builder().delete_request(deleteRequest).build());
            }
        }

        // No put entry is added when nothing is left to put; the batch may then be empty, and
        // callers check for that.
        if (!catalogVariationObjectRequests.isEmpty()) {
            PutRequest putRequest = new PutRequest
                    .Builder()
                    .idempotency_key(UUID.randomUUID().toString())
                    .catalog_object(catalogVariationObjectRequests)
                    .build();

            request.add(new Request.Builder().put_request(putRequest).build());
        }

        return new BatchRequest.Builder()
                .request(request)
                .build();
    }

    /**
     * Create a delete request that may include tokens for multiple items.
     */
    private DeleteRequest createDeleteRequest(List<String> itemVariationDeletions, Map<String,
            CatalogObjectBuilder> originalServerResponses, Set<String> itemsNotFetchedIds) {
        ArrayList<String> tokens = new ArrayList<>();

        // Skip variations that could not be fetched.
        for (String removedVariationId : itemVariationDeletions) {
            if (itemsNotFetchedIds.contains(removedVariationId)) {
                continue;
            }
            // Any id not skipped as unfetched is expected to have a fetched builder; a missing one
            // would throw a NullPointerException here.
            tokens.add(originalServerResponses.get(removedVariationId).build().token);
        }

        // Returns null instead of an empty delete when every deletion was skipped.
        if (tokens.isEmpty()) {
            return null;
        }

        return new DeleteRequest.Builder().catalog_object_token(tokens).build();
    }

    /**
     * Create a save request to create an item and its variations in a single PUT.
     */
    BatchRequest buildCreateItemAndVariationsRequest(CatalogItem itemCreation, List<CatalogItemVariation>
            itemVariationCreations) {
        List<Request> request = new ArrayList<>();
        List<CatalogObject> catalogItemObjectRequests = new ArrayList<>();

        // Create the item. It has no parent item, so null is passed for the itemToken.
        String catalogItemObjectTemporaryToken = temporaryTokenForObject(itemCreation);

        ItemConverter itemConverter = new ItemConverter();
        ItemVariationConverter itemVariationConverter = new ItemVariationConverter();
        CatalogObject catalogItemObjectRequest = itemConverter.createCatalogObject(itemCreation.object(),
                catalogItemObjectTemporaryToken, Collections.singletonList(currentUnitToken), null);
        catalogItemObjectRequests.add(catalogItemObjectRequest);

        // Create item variations at this location
        for (CatalogItemVariation itemVariationCreationRequest : itemVariationCreations) {
            String catalogItemVariationTemporaryToken = temporaryTokenForObject(itemVariationCreationRequest);
            CatalogObject itemVariationCreationCatalogObjectRequest = itemVariationConverter
                    .createCatalogObject(itemVariationCreationRequest.object(),
                            catalogItemVariationTemporaryToken,
                            Collections.singletonList(currentUnitToken),
                            catalogItemObjectTemporaryToken);

            catalogItemObjectRequests.add(itemVariationCreationCatalogObjectRequest);
        }

        // Always true here, because the item itself has already been added.
        if (!catalogItemObjectRequests.isEmpty()) {
            PutRequest putRequest = new PutRequest
                    .Builder()
                    .idempotency_key(UUID.randomUUID().toString())
                    .catalog_object(catalogItemObjectRequests)
                    .build();

            request.add(new Request.Builder()
                    .put_request(putRequest)
                    .build());
        }

        return new BatchRequest.Builder()
                .request(request)
                .build();
    }

    private String temporaryTokenForObject(com.squareup.shared.catalog.models.CatalogObject object) {
        return TEMPORARY_TOKEN_PREFIX + object.getId();
    }

    private boolean tokenLooksLikeATemporaryToken(String token) {
        // A null token is not treated as temporary; the length check is already covered by
        // startsWith.
        return token != null && token.length() >= 1 && token.startsWith(TEMPORARY_TOKEN_PREFIX);
    }

    private String clientIdFromTemporaryToken(String temporaryToken) {
        return temporaryToken.substring(TEMPORARY_TOKEN_PREFIX.length());
    }
}
