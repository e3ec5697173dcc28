package com.squareup.cardreader.dagger;

import com.squareup.cardreader.GlobalCardReaderModule;
import com.squareup.cardreader.GlobalHeadsetModule;
import com.squareup.cardreader.ble.GlobalBleModule;

/** The app's card readers: the hub and factory, BLE, the headset jack and the saved readers. */
@dagger.Module(includes = {
    GlobalCardReaderModule.class,
    GlobalBleModule.class,
    GlobalHeadsetModule.class,
    CardReaderStoreModule.class,
})
public abstract class CardReaderCompleteModule {
}
