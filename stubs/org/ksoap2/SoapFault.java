/*
 * Stand-in for ksoap2's org.ksoap2.SoapFault (ksoap2 is not served by Maven Central or Debian):
 * a SOAP Fault read from a reply envelope, with its faultcode and faultstring.
 */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    public final String faultcode;
    public final String faultstring;

    public SoapFault(String faultcode, String faultstring) {
        super(faultcode + ": " + faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }

    @Override
    public String getMessage() {
        return faultstring;
    }
}
