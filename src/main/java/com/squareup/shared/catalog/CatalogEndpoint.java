package com.squareup.shared.catalog;

import com.squareup.api.rpc.Request;
import com.squareup.api.rpc.RequestBatch;
import com.squareup.api.sync.ApiVersion;
import com.squareup.api.sync.CatalogFeature;
import com.squareup.api.sync.CreateSessionRequest;
import com.squareup.api.sync.GetRequest;
import com.squareup.api.sync.ObjectWrapper;
import com.squareup.api.sync.PutRequest;
import com.squareup.api.sync.RequestScope;
import com.squareup.api.sync.WritableSessionState;
import com.squareup.shared.catalog.sync.SyncResult;
import com.squareup.shared.catalog.utils.ObjectUtils;
import com.squareup.shared.catalog.utils.PreconditionUtils;

import java.io.InputStream;
import java.util.List;

public abstract class CatalogEndpoint {

  /**
   * Service and method names are sent in every request and must match the sync server's RPC
   * routing.
   */
  private static final String SYNC_SERVICE = "SyncService";
  private static final String SYNC_METHOD_GET = "Get";
  private static final String SYNC_METHOD_PUT = "Put";
  private static final String SYNC_METHOD_CREATE_SESSION = "CreateSession";

  private static final ApiVersion API_VERSION = ApiVersion.VERSION_1;
  /**
   * Shared across all endpoints since it carries no fields; session data travels in the request
   * scope instead.
   */
  private static final CreateSessionRequest EMPTY_CREATE_SESSION_REQUEST =
      new CreateSessionRequest.Builder().build();

  private final String name;
  private final boolean canUpdateItems;
  private final RequestScope userRequestScope;

  /**
   * The user token must be non-blank because it both authenticates requests and forms the database
   * path.
   */
  protected CatalogEndpoint(String name, List<CatalogFeature> supportedFeatures,
      String userToken, boolean canUpdateItems) {
    this.name = name;
    // One scope is built once and reused by every request from this endpoint, so features and
    // token never vary per request.
    this.userRequestScope = new RequestScope.Builder()
        .supported_features(supportedFeatures)
        .user_token(PreconditionUtils.nonBlank(userToken, "userToken"))
        .build();
    this.canUpdateItems = canUpdateItems;
  }

  /**
   * The identifier used for the storage of this data.
   * @return The database's identifier.
   */
  public String getDatabasePath() {
    // For example token "abc" and name "items" give "abc/items", so each user and endpoint name
    // gets its own store.
    return userRequestScope.user_token + "/" + name;
  }

  /**
   * The features supported by this endpoint.
   * @return The list of features supported by this endpoint.
   */
  public List<CatalogFeature> getSupportedFeatures() {
    return userRequestScope.supported_features;
  }

  /**
   * Whether this endpoint supports item updates.
   * @return {@code true} if item updates are supported.
   */
  public boolean canUpdateItems() {
    return canUpdateItems;
  }

  /**
   * Builds a create session request from the properties of this endpoint.
   * @param id The ID of the request.
   * @return A request ready to be sent to the server.
   */
  public Request createCreateSessionRequest(long id) {
    return new Request.Builder()
        .id(id)
        .create_session_request(EMPTY_CREATE_SESSION_REQUEST)
        .service_name(SYNC_SERVICE)
        .method_name(SYNC_METHOD_CREATE_SESSION)
        .scope(userRequestScope)
        .api_version(API_VERSION)
        .build();
  }

  /**
   * Builds a get request from the properties of this endpoint.
   * @param id The ID of the request.
   * @param getRequest The objects to fetch with the request.
   * @return A request ready to be sent to the server.
   */
  public Request createGetRequest(long id, GetRequest getRequest) {
    return new Request.Builder()
        .id(id)
        .service_name(SYNC_SERVICE)
        .method_name(SYNC_METHOD_GET)
        .get_request(getRequest)
        .api_version(API_VERSION)
        .scope(userRequestScope)
        .build();
  }

  /**
   * Builds a put request from the properties of this endpoint.
   * @param objects The objects to include with the request.
   * @param sessionState The state of the writable session.
   * @return A request ready to be sent to the server.
   */
  public Request createPutRequest(List<ObjectWrapper> objects, WritableSessionState sessionState) {
    PutRequest putRequest = new PutRequest.Builder()
        .objects(objects)
        .build();
    // Unlike get and create-session requests, a put request sets no id here; it carries the
    // writable session state instead.
    return new Request.Builder()
        .service_name(SYNC_SERVICE)
        .method_name(SYNC_METHOD_PUT)
        .put_request(putRequest)
        .api_version(API_VERSION)
        .scope(userRequestScope)
        .writable_session_state(sessionState)
        .build();
  }

  /**
   * Executes a request batch built with the request generators of this endpoint.
   * @param batch The request batch to dispatch.
   * @return The batch result with the InputStream to the data fetched with the batch.
   */
  public abstract SyncResult<InputStream> executeRequest(RequestBatch batch);

  /**
   * Equality ignores name and supported features: two endpoints with the same token and update
   * permission compare equal even with different database paths.
   */
  @Override public boolean equals(Object other) {
    if (!(other instanceof CatalogEndpoint)) {
      return false;
    }
    CatalogEndpoint otherEndpoint = (CatalogEndpoint) other;
    return ObjectUtils.equal(userRequestScope.user_token, otherEndpoint.userRequestScope.user_token)
        && ObjectUtils.equal(canUpdateItems, otherEndpoint.canUpdateItems);
  }

  @Override public int hashCode() {
    // Hashes the same two fields equals compares, keeping the equals and hashCode contract.
    return ObjectUtils.hashCode(userRequestScope.user_token, canUpdateItems);
  }

  @Override public String toString() {
    // Prints the user token, so avoid logging this where tokens must not appear.
    return "(" + name + " for " + userRequestScope.user_token + ")";
  }
}
