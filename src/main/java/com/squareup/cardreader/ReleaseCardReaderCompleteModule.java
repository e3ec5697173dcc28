/*
 * Dagger module that bundles the shared card reader bindings with the production global reader,
 * BLE and release Minesweeper modules.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.ble.GlobalBleModule;
import com.squareup.cardreader.dagger.CardReaderCompleteModule;
import com.squareup.ms.ReleaseMinesweeperModule;

@dagger.Module(includes = {
    CardReaderCompleteModule.class,
    GlobalCardReaderModule.Prod.class,
    GlobalBleModule.Prod.class,
    ReleaseMinesweeperModule.class,
})
public abstract class ReleaseCardReaderCompleteModule {
}
