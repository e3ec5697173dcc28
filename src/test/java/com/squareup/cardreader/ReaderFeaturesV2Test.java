/*
 * Runs the V2 features against the native card reader library and asserts on the messages they
 * emit, each feature wired to append its outputs to toPos. Features that need a native card reader
 * get one from cardreader(), which first initializes the shared BLE backend and then builds the
 * reader on that backend's pointer. That initialization also lands in toPos, so tests clear the
 * list after setup and keep only the outputs of the step under test.
 */
package com.squareup.cardreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.squareup.cardreader.ReaderMessage.ReaderInput.AudioBackendMessage;
import com.squareup.cardreader.ReaderMessage.ReaderInput.BleBackendMessage;
import com.squareup.cardreader.ReaderMessage.ReaderInput.SecureSessionFeatureMessage;
import com.squareup.cardreader.ReaderMessage.ReaderInput.TamperFeatureMessage;
import com.squareup.cardreader.ReaderMessage.ReaderOutput;
import com.squareup.cardreader.ReaderMessage.ReaderOutput.AudioBackendOutput;
import com.squareup.cardreader.ReaderMessage.ReaderOutput.BleBackendOutput;
import com.squareup.cardreader.ReaderMessage.ReaderOutput.SecureSessionFeatureOutput.SecureSessionResult;
import com.squareup.cardreader.ReaderMessage.ReaderOutput.TamperFeatureOutput.OnTamperStatus;
import com.squareup.cardreader.ble.BleBackendV2;
import com.squareup.cardreader.lcr.CardreaderNative;
import com.squareup.cardreader.lcr.CrSecureSessionResult;
import com.squareup.cardreader.lcr.CrTamperStatus;
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_cardreader_t;
import com.squareup.cardreader.lcr.TimerNative;
import com.squareup.wavpool.swipe.AudioBackendV2;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/**
 * The V2 reader features take their messages, call the reader library and send what comes back to
 * the POS side: a BLE backend that a card reader is made on, an audio backend powering its reader, the secure session's PIN entry and the
 * tamper status.
 */
public class ReaderFeaturesV2Test {
  /**
   * JUnit builds a fresh test instance for each test, so the list and the backend start empty each
   * time.
   */
  private final List<ReaderOutput> toPos = new ArrayList<>();
  private final BleBackendV2 backend = new BleBackendV2(toPos::add);

  private SWIGTYPE_p_cr_cardreader_t cardreader() {
    backend.handleMessage(new BleBackendMessage.Initialize(new byte[] {1}));
    return CardreaderNative.cardreader_initialize(backend.backendPointer(),
        TimerNative.initialize_timer_api(null), null);
  }

  @Test public void bleBackendSaysInitializedAndPassesOnWhatTheLibraryWrites() {
    backend.handleMessage(new BleBackendMessage.Initialize(new byte[] {1}));
    byte[] bytes = {7, 8};
    backend.writeToCharacteristic(bytes);
    backend.readFromCharacteristicMTU();

    // Outputs arrive one per call, in call order; the singleton outputs are compared by identity.
    assertSame(BleBackendOutput.OnInitialized.INSTANCE, toPos.get(0));
    // The bytes the library asks to write are passed on as the same array.
    assertSame(bytes, ((BleBackendOutput.WriteToCharacteristic) toPos.get(1)).getData());
    assertSame(BleBackendOutput.ReadMtu.INSTANCE, toPos.get(2));
  }

  @Test public void audioBackendPowersTheReaderAfterItIsInitialized() {
    AudioBackendV2 audio = new AudioBackendV2(toPos::add,
        () -> TimerNative.initialize_timer_api(null));
    // The three messages give four outputs, and the list is compared whole, so any extra output
    // fails the test.
    audio.handleMessage(new AudioBackendMessage.Initialize(44100, 44100), this::cardreader);
    audio.handleMessage(AudioBackendMessage.PowerOnReader.INSTANCE, this::cardreader);
    audio.handleMessage(AudioBackendMessage.OnResume.INSTANCE, this::cardreader);

    assertEquals(Arrays.asList(AudioBackendOutput.OnInitialized.INSTANCE,
        AudioBackendOutput.EnableTransmission.INSTANCE,
        AudioBackendOutput.NotifyTransmissionComplete.INSTANCE,
        AudioBackendOutput.NotifyTransmissionComplete.INSTANCE), toPos);
    // Once initialized, the audio backend's pointer is enough to build a native card reader.
    assertNotNull(CardreaderNative.cardreader_initialize(audio.backendPointer(),
        TimerNative.initialize_timer_api(null), null));
  }

  @Test public void pinBlockIsSubmittedOnlyWithFourDigitsAndNotAfterReset() {
    SWIGTYPE_p_cr_cardreader_t reader = cardreader();
    SecureSessionFeatureV2 session = new SecureSessionFeatureV2(toPos::add, () -> reader);
    session.handleMessage(new SecureSessionFeatureMessage.Initialize(false, new Object()));
    for (int digit : new int[] {1, 2, 3}) {
      session.handleMessage(new SecureSessionFeatureMessage.OnPinDigitEntered(digit));
    }
    // Drops the BLE backend's initialized output and the results of setup, so that only results
    // from here on are checked.
    toPos.clear();

    // Submitting with three digits is expected to fail with invalid parameter and, after the
    // fourth digit, to succeed; after resetIfInitilized the submit fails again, so the reset
    // discards the digits entered.
    session.handleMessage(SecureSessionFeatureMessage.SubmitPinBlock.INSTANCE);
    session.handleMessage(new SecureSessionFeatureMessage.OnPinDigitEntered(4));
    session.handleMessage(SecureSessionFeatureMessage.SubmitPinBlock.INSTANCE);
    session.resetIfInitilized();
    session.handleMessage(SecureSessionFeatureMessage.SubmitPinBlock.INSTANCE);

    List<CrSecureSessionResult> results = new ArrayList<>();
    for (ReaderOutput output : toPos) {
      // Every output here is expected to be a SecureSessionResult, and the cast throws otherwise;
      // results are kept only when they answer SubmitPinBlock, which skips any result for the
      // digit.
      SecureSessionResult result = (SecureSessionResult) output;
      if (result.getMessage() == SecureSessionFeatureMessage.SubmitPinBlock.INSTANCE) {
        results.add(result.getResult());
      }
    }
    assertEquals(Arrays.asList(
        CrSecureSessionResult.CR_SECURESESSION_FEATURE_RESULT_INVALID_PARAMETER,
        CrSecureSessionResult.CR_SECURESESSION_FEATURE_RESULT_SUCCESS,
        CrSecureSessionResult.CR_SECURESESSION_FEATURE_RESULT_INVALID_PARAMETER), results);
  }

  @Test public void tamperStatusFromTheReaderReachesThePos() {
    SWIGTYPE_p_cr_cardreader_t reader = cardreader();
    TamperFeatureV2 tamper = new TamperFeatureV2(toPos::add, () -> reader);
    tamper.handleMessage(TamperFeatureMessage.InitializeTamperFeature.INSTANCE);
    tamper.handleMessage(TamperFeatureMessage.RequestTamperStatus.INSTANCE);
    // Clears the setup outputs so that the status below is the first entry in toPos.
    toPos.clear();

    // The native side reports the status as its SWIG int, and the feature's output carries it as
    // the enum again.
    tamper.onTamperStatus(CrTamperStatus.CR_TAMPER_STATUS_TAMPERED.swigValue());

    // assertEquals against a new OnTamperStatus relies on the output comparing by value.
    assertEquals(new OnTamperStatus(CrTamperStatus.CR_TAMPER_STATUS_TAMPERED), toPos.get(0));
  }
}
