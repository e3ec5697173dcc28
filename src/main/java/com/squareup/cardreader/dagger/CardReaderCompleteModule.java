package com.squareup.cardreader.dagger;

import com.squareup.cardreader.GlobalCardReaderModule;
import com.squareup.cardreader.ble.GlobalBleModule;

/**
 * The app-wide card reader bindings, whatever the build: the reader hub and factory, Bluetooth, and
 * the store of paired readers. A build adds its production or test variants beside it.
 */
@dagger.Module(includes = {
    GlobalCardReaderModule.class,
    GlobalBleModule.class,
    CardReaderStoreModule.class,
})
public abstract class CardReaderCompleteModule {
}
