package ralleren.ncs;

import ralleren.ncs.taximeter.messages.MeterMessage;
import ralleren.ncs.taxiride.PIM_TaxiRide;

/**
 * A screen or part of the app that takes the meter's and the passenger display's messages, and
 * shows the services' errors and progress. Listeners are kept by name.
 */
public interface IMessageListener {
    String getName();

    void receivedTaxiRideData(PIM_TaxiRide taxiRideData);

    void receivedMeterMessage(MeterMessage meterMessage);

    void LogException(String exception);

    void exception(String exception);

    void exceptionToast(String exception);

    void showProgressDialog(String message);

    void hideProgressDialog();
}
