/*
 * Reports every reader the CardReaderHub holds as a CardReader entry, named by its reader type.
 */
package com.squareup.connectedperipherals

import com.squareup.cardreader.CardReaderHub
import javax.inject.Inject

/** Provides the connected card readers as connected peripherals for logging. */
class ConnectedCardReadersLoggingProvider @Inject constructor(
  private val cardReaderHub: CardReaderHub
) : ConnectedPeripheralsLoggingProvider {
  override fun getConnectedPeripherals(): List<ConnectedPeripheralData> =
    cardReaderHub.cardReaders.map { reader ->
      val info = reader.cardReaderInfo
      // A reader with no reader type logs a null name. A missing connection type reaches fromName
      // as null and becomes UNKNOWN.
      ConnectedPeripheralData(
          deviceType = DeviceType.CardReader.name,
          deviceName = info.readerType?.name,
          connectionType = ConnectedPeripheralType.fromName(info.connectionType?.name)
      )
    }
}
