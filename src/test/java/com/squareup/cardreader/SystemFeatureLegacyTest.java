/*
 * Exercises SystemFeatureLegacy over a hand-written native system interface that records what it
 * is asked to do. Flag names and values go into flagsSent, and initialize, term, free and
 * mark-ready go into calls, each in order. The listener keeps only the capabilities it is given.
 * The tests check that setting feature flags sends every flag and then marks them ready, that
 * capability bytes are decoded with unknown values dropped, and that initialize may not be
 * repeated without a reset in between.
 */
package com.squareup.cardreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.squareup.cardreader.lcr.CrSystemResult;
import com.squareup.cardreader.lcr.CrsCapability;
import com.squareup.cardreader.lcr.CrsReaderError;
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_cardreader_t;
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_system_t;
import com.squareup.cardreader.lcr.SystemFeatureNativeInterface;
import com.squareup.cardreader.protos.ReaderProtos;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;

/** The system feature sends the reader's feature flags and hands what the reader reports on. */
public class SystemFeatureLegacyTest {
  /**
   * Insertion-ordered map of flag name to the value sent, 1 for on and 0 for off, as the
   * assertions show.
   */
  private final Map<String, Short> flagsSent = new LinkedHashMap<>();
  private final List<String> calls = new ArrayList<>();
  private final List<CrsCapability> capabilities = new ArrayList<>();

  private final SystemFeatureNativeInterface reader = new SystemFeatureNativeInterface() {
    @Override public CrSystemResult cr_system_term(SWIGTYPE_p_cr_system_t system) {
      calls.add("term");
      return CrSystemResult.CR_SYSTEM_RESULT_SUCCESS;
    }

    @Override public CrSystemResult cr_system_free(SWIGTYPE_p_cr_system_t system) {
      calls.add("free");
      return CrSystemResult.CR_SYSTEM_RESULT_SUCCESS;
    }

    @Override public CrSystemResult cr_system_read_system_info(SWIGTYPE_p_cr_system_t system) {
      return CrSystemResult.CR_SYSTEM_RESULT_SUCCESS;
    }

    @Override public CrSystemResult cr_system_mark_feature_flags_ready_to_send(SWIGTYPE_p_cr_system_t system) {
      calls.add("ready");
      return CrSystemResult.CR_SYSTEM_RESULT_SUCCESS;
    }

    @Override public SWIGTYPE_p_cr_system_t system_initialize(SWIGTYPE_p_cr_cardreader_t cardreader, Object context) {
      calls.add("initialize");
      // A fresh empty handle; the fake never looks inside it.
      return new SWIGTYPE_p_cr_system_t() { };
    }

    @Override public CrSystemResult system_set_reader_feature_flag(SWIGTYPE_p_cr_system_t system, String name, short value) {
      // A flag sent twice would keep only its last value, since put replaces it.
      flagsSent.put(name, value);
      return CrSystemResult.CR_SYSTEM_RESULT_SUCCESS;
    }

    @Override public CrSystemResult cr_system_set_hardware_platform_feature(SWIGTYPE_p_cr_system_t system,
        com.squareup.cardreader.lcr.CrsHardwarePlatformFeature feature) {
      return CrSystemResult.CR_SYSTEM_RESULT_SUCCESS;
    }
  };

  private final SystemFeatureLegacy feature = new SystemFeatureLegacy(
      () -> new CardReaderPointer(new SWIGTYPE_p_cr_cardreader_t() { }), reader);

  private final SystemFeatureLegacy.SystemFeatureListener listener =
      new SystemFeatureLegacy.SystemFeatureListener() {
        @Override public void onHardwareSerialNumberReceived(String serial) { }
        @Override public void onFirmwareVersionReceived(String version) { }
        @Override public void onChargeCycleCountReceived(int count) { }
        @Override public void onCapabilitiesReceived(boolean listSet, List<CrsCapability> list) {
          capabilities.addAll(list);
        }
        @Override public void onReaderError(CrsReaderError error) { }
      };

  @Test public void everyFlagIsSentOnOrOffThenMarkedReady() {
    feature.initialize(listener);
    // Only three flags are set here, yet the unset fields are sent as well.
    feature.setReaderFeatureFlags(new ReaderProtos.ReaderFeatureFlags.Builder()
        .quickchip_fw209030(true)
        .pinblock_format_v2(false)
        .sonic_branding(true)
        .build());

    // Six names in all, so the flags left unset in the builder are sent too, as off;
    // account_type_selection is one of them.
    assertEquals(6, flagsSent.size());
    assertEquals(Short.valueOf((short) 1), flagsSent.get("quickchip_fw209030"));
    assertEquals(Short.valueOf((short) 0), flagsSent.get("pinblock_format_v2"));
    assertEquals(Short.valueOf((short) 0), flagsSent.get("account_type_selection"));
    assertEquals(Short.valueOf((short) 1), flagsSent.get("sonic_branding"));
    // Marking ready is the last native call, after all the flags.
    assertEquals("ready", calls.get(calls.size() - 1));
  }

  @Test public void unknownCapabilityBytesAreDropped() {
    feature.initialize(listener);
    // A real capability's SWIG value cast to a byte, next to 120, which maps to no capability.
    byte known = (byte) CrsCapability.CRS_CAPABILITY_SIGNED_MANIFESTS.swigValue();
    feature.onCapabilitiesReceived(true, new byte[] {known, (byte) 120});

    // Only the known byte reaches the listener; the unknown one is dropped, not passed on as null.
    assertEquals(1, capabilities.size());
    assertEquals(CrsCapability.CRS_CAPABILITY_SIGNED_MANIFESTS, capabilities.get(0));
    assertNull(feature.getCapabilityForByteValue((byte) 120));
  }

  @Test public void aSecondInitializeNeedsAResetBetween() {
    feature.initialize(listener);
    try {
      feature.initialize(listener);
      fail("initialized twice");
    } catch (IllegalStateException expected) {
    }
    feature.resetSystemFeature();
    // The second reset finds nothing initialized and makes no native call, since calls shows only
    // one term and one free.
    feature.resetSystemFeature();
    feature.initialize(listener);

    // Reset terms and then frees the system, and the later initialize starts over.
    assertEquals(List.of("initialize", "term", "free", "initialize"), calls);
    assertTrue(capabilities.isEmpty());
  }
}
