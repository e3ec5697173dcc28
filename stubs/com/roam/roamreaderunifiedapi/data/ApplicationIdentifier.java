/*
 * Stand-in for the card reader vendor's reader API (com.roam.roamreaderunifiedapi), which is not to be had:
 * one payment application on a chip card (its AID and label), offered for the cardholder to
 * choose.
 */
package com.roam.roamreaderunifiedapi.data;

public class ApplicationIdentifier {
    private final String aid;
    private final String label;

    public ApplicationIdentifier(String aid, String label) {
        this.aid = aid;
        this.label = label;
    }

    public String getAid() {
        return aid;
    }

    public String getLabel() {
        return label;
    }
}
