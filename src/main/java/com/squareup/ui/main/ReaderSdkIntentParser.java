/*
 * Routes intents sent by the Reader SDK to the screen factory that handles them, and throws on
 * anything it does not recognise. API transaction actions go to the shared API parser. The
 * connect-reader action prepares the reader settings controller and returns its screen factory.
 * The store-card action builds a store-card factory for the supplied contact and loads the
 * add-card controller with it.
 */
package com.squareup.ui.main;

import android.content.Intent;

import com.squareup.api.ApiAddCardOnFileController;
import com.squareup.api.ApiReaderSettingsController;
import com.squareup.log.OhSnapLogger;
import com.squareup.protos.client.rolodex.Contact;

import javax.inject.Inject;

/**
 * Parses the Intent sent by the Reader SDK.
 */
public class ReaderSdkIntentParser implements IntentParser {
  private final OhSnapLogger ohSnap;
  private final ApiTransactionFactory.Parser apiTransactionFactoryParser;
  private final ApiReaderSettingsController apiReaderSettingsController;
  private final ApiAddCardOnFileController apiAddCustomerCardController;

  @Inject ReaderSdkIntentParser(OhSnapLogger ohSnap,
      ApiTransactionFactory.Parser apiTransactionFactoryParser,
      ApiReaderSettingsController apiReaderSettingsController,
      ApiAddCardOnFileController apiAddCustomerCardController) {
    this.ohSnap = ohSnap;
    this.apiTransactionFactoryParser = apiTransactionFactoryParser;
    this.apiReaderSettingsController = apiReaderSettingsController;
    this.apiAddCustomerCardController = apiAddCustomerCardController;
  }

  @Override public HistoryFactory parseIntent(Intent intent) {
    // Unlike PosIntentParser there is no default here: a null intent or a null action throws
    // UnsupportedOperationException.
    if (intent == null || intent.getAction() == null) {
      throw new UnsupportedOperationException("Null reader SDK intent, " + intent);
    }
    String intentAction = intent.getAction();
    ohSnap.log(OhSnapLogger.EventType.HANDLE_INTENT, intentAction);

    if (apiTransactionFactoryParser.applies(intentAction)) {
      return apiTransactionFactoryParser.parseIntent(intent);
    }

    if (intentAction.equals("com.squareup.pos.action.CONNECT_READER")) {
      // Only load the controller if we aren't already running a Reader settings request.
      if (!apiReaderSettingsController.isApiReaderSettingsRequest()) {
        String clientId = intent.getStringExtra("com.squareup.pos.CLIENT_ID");
        String sequenceUuid = intent.getStringExtra("SEQUENCE_UUID");
        // -1 marks a missing start time, so a request without REQUEST_START_TIME is rejected
        // before any controller is loaded.
        long startTime = intent.getLongExtra("REQUEST_START_TIME", -1L);
        if (startTime == -1L) {
          throw new IllegalArgumentException("ApiActivity intent should have set the start time.");
        }
        apiReaderSettingsController.loadReaderSettingsController(clientId, sequenceUuid, startTime);
      }
      return new RegisterApiReaderSettingsScreenFactory();
    }

    if (intentAction.equals("com.squareup.pos.action.STORE_CARD")) {
      String sequenceUuid = intent.getStringExtra("SEQUENCE_UUID");
      String clientId = intent.getStringExtra("com.squareup.pos.CLIENT_ID");
      long startTime = intent.getLongExtra("REQUEST_START_TIME", -1L);
      if (startTime == -1L) {
        throw new IllegalArgumentException("ApiActivity intent should have set the start time.");
      }
      // getSerializableExtra gives null when the extra is absent, and the cast throws
      // ClassCastException if the extra holds another type.
      Contact contact = (Contact) intent.getSerializableExtra("CONTACT");
      if (contact == null) {
        throw new IllegalStateException(
            "ApiValidator intent should have fetched the contact by customer id.");
      }
      // RegisterApiStoreCardFactory already knows about the selected customer
      RegisterApiStoreCardFactory apiStoreCardFactory = new RegisterApiStoreCardFactory(contact);
      // The same factory instance is handed to the controller and returned, so both refer to the
      // same contact.
      apiAddCustomerCardController.loadAddCustomerCardController(apiStoreCardFactory, sequenceUuid,
          clientId, startTime);
      return apiStoreCardFactory;
    }

    throw new UnsupportedOperationException("Unhandled intent " + intent);
  }

  /**
   * Reader SDK intents are never treated as go-back requests.
   */
  @Override public boolean isGoBackIntent(Intent intent) {
    return false;
  }
}
