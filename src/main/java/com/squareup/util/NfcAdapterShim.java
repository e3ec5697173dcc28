package com.squareup.util;

import android.content.Context;
import android.nfc.NfcAdapter;

/** Whether the phone has NFC and has it on; the real one asks the platform's NFC adapter. */
public interface NfcAdapterShim {
  boolean isNfcEnabled(Context context);

  final class RealNfcUtils implements NfcAdapterShim {
    @Override public boolean isNfcEnabled(Context context) {
      NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
      return adapter != null && adapter.isEnabled();
    }
  }
}
