package com.squareup.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Browser;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Set;

/**
 * An API request as read from its intent: its version, its sender, the location it is meant for
 * and what it asks for. A charge request has transaction params, a store-card request has
 * save-card params.
 */
public final class RequestParams {
  /** The three requests an outside app may start; the manifest routes them to ApiActivity. */
  public static final String ACTION_CHARGE = "com.squareup.pos.action.CHARGE";
  public static final String ACTION_STORE_CARD = "com.squareup.pos.action.STORE_CARD";
  public static final String ACTION_CONNECT_READER = "com.squareup.pos.action.CONNECT_READER";

  public static final String EXTRA_API_VERSION = "com.squareup.pos.API_VERSION";
  public static final String EXTRA_CLIENT_ID = "com.squareup.pos.CLIENT_ID";
  public static final String EXTRA_LOCATION_ID = "com.squareup.pos.LOCATION_ID";
  public static final String EXTRA_STATE = "com.squareup.pos.STATE";
  public static final String EXTRA_WEB_CALLBACK_URI = "com.squareup.pos.WEB_CALLBACK_URI";
  public static final String EXTRA_AMOUNT = "com.squareup.pos.TOTAL_AMOUNT";
  public static final String EXTRA_CURRENCY_CODE = "com.squareup.pos.CURRENCY_CODE";
  /** The names of {@link ApiTenderType}s, as a string array or list. */
  public static final String EXTRA_TENDER_TYPES = "com.squareup.pos.TENDER_TYPES";
  public static final String EXTRA_TIMEOUT = "com.squareup.pos.TIMEOUT";
  public static final String EXTRA_CUSTOMER_ID = "com.squareup.pos.CUSTOMER_ID";
  public static final String EXTRA_NOTE = "com.squareup.pos.NOTE";
  public static final String EXTRA_SKIP_RECEIPT = "com.squareup.pos.SKIP_RECEIPT";
  public static final String EXTRA_SKIP_SIGNATURE = "com.squareup.pos.SKIP_SIGNATURE";
  public static final String EXTRA_DELAY_CAPTURE = "com.squareup.pos.DELAY_CAPTURE";
  public static final String EXTRA_TIPPING_ENABLED = "com.squareup.pos.TIPPING_ENABLED";
  public static final String EXTRA_SHOW_CUSTOM_TIP = "com.squareup.pos.SHOW_CUSTOM_TIP";
  public static final String EXTRA_SHOW_SEPARATE_TIP_SCREEN =
      "com.squareup.pos.SHOW_SEPARATE_TIP_SCREEN";
  public static final String EXTRA_TIP_PERCENTAGES = "com.squareup.pos.TIP_PERCENTAGES";

  public final ApiVersion apiVersion;
  public final ClientInfo clientInfo;
  /** Null when the request names no location. */
  public final String locationId;
  /** Sent back unchanged with the result; may be null. */
  public final String state;
  public final TransactionParams transactionParams;
  public final SaveCardOnFileParams saveCardOnFileParams;
  /** The request's action and extras as the caller sent them; null when not read from an intent. */
  private final String action;
  private final Bundle extras;

  /**
   * Reads the request that started {@code activity}. An app asks with startActivityForResult, so
   * its package is the calling one; a web page asks through the browser, which marks the intent
   * browsable and names itself.
   */
  public RequestParams(Activity activity) {
    Intent intent = activity.getIntent();
    action = intent.getAction();
    extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
    apiVersion = ApiVersion.parse(extras.getString(EXTRA_API_VERSION));
    boolean web = intent.hasCategory(Intent.CATEGORY_BROWSABLE);
    clientInfo = new ClientInfo(extras.getString(EXTRA_CLIENT_ID),
        web ? null : activity.getCallingPackage(), web, extras.getString(EXTRA_WEB_CALLBACK_URI),
        extras.getString(Browser.EXTRA_APPLICATION_ID));
    locationId = extras.getString(EXTRA_LOCATION_ID);
    state = extras.getString(EXTRA_STATE);
    transactionParams = ACTION_CHARGE.equals(action) ? new TransactionParams(tenderTypes(extras),
        extras.getString(EXTRA_CURRENCY_CODE),
        extras.containsKey(EXTRA_AMOUNT) ? extras.getLong(EXTRA_AMOUNT) : null,
        extras.getLong(EXTRA_TIMEOUT), extras.getString(EXTRA_CUSTOMER_ID),
        extras.getString(EXTRA_NOTE), extras.getBoolean(EXTRA_SKIP_RECEIPT),
        extras.getBoolean(EXTRA_SKIP_SIGNATURE), extras.getBoolean(EXTRA_DELAY_CAPTURE),
        extras.getBoolean(EXTRA_TIPPING_ENABLED), extras.getBoolean(EXTRA_SHOW_CUSTOM_TIP),
        extras.getBoolean(EXTRA_SHOW_SEPARATE_TIP_SCREEN), extras.getIntArray(EXTRA_TIP_PERCENTAGES))
        : null;
    saveCardOnFileParams = ACTION_STORE_CARD.equals(action)
        ? new SaveCardOnFileParams(extras.getString(EXTRA_CUSTOMER_ID)) : null;
  }

  /** Unknown tender names are left out, so a request naming none of ours has none. */
  private static Set<ApiTenderType> tenderTypes(Bundle extras) {
    Set<ApiTenderType> types = EnumSet.noneOf(ApiTenderType.class);
    ArrayList<String> names = extras.getStringArrayList(EXTRA_TENDER_TYPES);
    String[] array = extras.getStringArray(EXTRA_TENDER_TYPES);
    if (names == null) names = new ArrayList<>();
    if (array != null) java.util.Collections.addAll(names, array);
    for (String name : names) {
      for (ApiTenderType type : ApiTenderType.values()) {
        if (type.name().equals(name)) types.add(type);
      }
    }
    return types;
  }

  public RequestParams(ApiVersion apiVersion, ClientInfo clientInfo, String locationId,
      String state, TransactionParams transactionParams,
      SaveCardOnFileParams saveCardOnFileParams) {
    this.action = null;
    this.extras = null;
    this.apiVersion = apiVersion;
    this.clientInfo = clientInfo;
    this.locationId = locationId;
    this.state = state;
    this.transactionParams = transactionParams;
    this.saveCardOnFileParams = saveCardOnFileParams;
  }

  public boolean isWebRequest() {
    return clientInfo.isWebRequest;
  }

  public boolean isChargeRequest() {
    return transactionParams != null;
  }

  public boolean isStoreCardRequest() {
    return saveCardOnFileParams != null;
  }

  public boolean isConnectReaderRequest() {
    return ACTION_CONNECT_READER.equals(action);
  }

  /** Hands the request on: the next activity reads the same action and extras. */
  public void copyToIntent(Intent intent) {
    intent.setAction(action);
    if (extras != null) intent.putExtras(extras);
  }
}
