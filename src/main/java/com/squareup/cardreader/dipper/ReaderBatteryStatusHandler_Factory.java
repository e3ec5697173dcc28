/*
 * Dagger factory for ReaderBatteryStatusHandler. It holds one provider per constructor argument,
 * and get() resolves each of them on every call except Flow, which is handed over as a Lazy so the
 * Flow instance is fetched only when the handler first uses it. create() and newInstance() let
 * component code build the factory or the handler directly.
 */
package com.squareup.cardreader.dipper;

import com.squareup.cardreader.CardReaderHub;
import com.squareup.ui.cardreader.BatteryLevelToaster;
import com.squareup.util.Res;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.flow.Flow;

public final class ReaderBatteryStatusHandler_Factory implements Factory<ReaderBatteryStatusHandler> {
  private final Provider<BatteryLevelToaster> batteryToasterProvider;

  private final Provider<Res> resProvider;

  private final Provider<ReaderIssueScreenRequestSink> readerIssueScreenRequestSinkProvider;

  /**
   * Wrapped by DoubleCheck.lazy in get() rather than resolved there.
   */
  private final Provider<Flow> flowProvider;

  private final Provider<CardReaderHub> cardReaderHubProvider;

  public ReaderBatteryStatusHandler_Factory(
      Provider<BatteryLevelToaster> batteryToasterProvider,
      Provider<Res> resProvider,
      Provider<ReaderIssueScreenRequestSink> readerIssueScreenRequestSinkProvider,
      Provider<Flow> flowProvider,
      Provider<CardReaderHub> cardReaderHubProvider) {
    this.batteryToasterProvider = batteryToasterProvider;
    this.resProvider = resProvider;
    this.readerIssueScreenRequestSinkProvider = readerIssueScreenRequestSinkProvider;
    this.flowProvider = flowProvider;
    this.cardReaderHubProvider = cardReaderHubProvider;
  }

  /**
   * DoubleCheck.lazy caches the first Flow it gets, so one handler always sees the same Flow; each
   * get() call makes a new Lazy and a new handler.
   */
  @Override
  public ReaderBatteryStatusHandler get() {
    return newInstance(
        batteryToasterProvider.get(),
        resProvider.get(),
        readerIssueScreenRequestSinkProvider.get(),
        DoubleCheck.lazy(flowProvider),
        cardReaderHubProvider.get());
  }

  /**
   * Static entry point for component code; it only stores the providers and resolves nothing.
   */
  public static ReaderBatteryStatusHandler_Factory create(
      Provider<BatteryLevelToaster> batteryToasterProvider,
      Provider<Res> resProvider,
      Provider<ReaderIssueScreenRequestSink> readerIssueScreenRequestSinkProvider,
      Provider<Flow> flowProvider,
      Provider<CardReaderHub> cardReaderHubProvider) {
    return new ReaderBatteryStatusHandler_Factory(
        batteryToasterProvider,
        resProvider,
        readerIssueScreenRequestSinkProvider,
        flowProvider,
        cardReaderHubProvider);
  }

  /**
   * Takes Flow already wrapped as a Lazy, matching the handler's constructor.
   */
  public static ReaderBatteryStatusHandler newInstance(
      BatteryLevelToaster batteryToaster,
      Res res,
      ReaderIssueScreenRequestSink readerIssueScreenRequestSink,
      Lazy<Flow> flow,
      CardReaderHub cardReaderHub) {
    return new ReaderBatteryStatusHandler(
        batteryToaster,
        res,
        readerIssueScreenRequestSink,
        flow,
        cardReaderHub);
  }
}
