package com.belberen.sdk;

/**
 * A card as read by a peripheral's magstripe reader: the track data and the fields parsed from it. For an
 * end-to-end encrypted read the track data is the reader's cipher text (hex), the card number is masked, and
 * the E2E KSN, algorithm and key scheme tell the processor how to decrypt it.
 */
public class CreditCard {
    private String track1Data = "";
    private String track2Data = "";
    private String cardNumber = "";
    private String expirationDate = "";
    private String cardHolderName = "";
    private String last4 = "";
    private String ksn = "";
    private String e2eKsn = "";
    private boolean isEncrypted;
    private String e2eAlgorithm = "";
    private String e2eTransactionKeyScheme = "";

    public CreditCard() {
    }

    public String getTrack1Data() { return track1Data; }
    public void setTrack1Data(String track1Data) { this.track1Data = track1Data; }

    public String getTrack2Data() { return track2Data; }
    public void setTrack2Data(String track2Data) { this.track2Data = track2Data; }

    public String getCardNumber() { return cardNumber; }
    public void setCardNumber(String cardNumber) { this.cardNumber = cardNumber; }

    /** Expiry as on the card's tracks: YYMM. */
    public String getExpirationDate() { return expirationDate; }
    public void setExpirationDate(String expirationDate) { this.expirationDate = expirationDate; }

    public String getCardHolderName() { return cardHolderName; }
    public void setCardHolderName(String cardHolderName) { this.cardHolderName = cardHolderName; }

    public String getLast4() { return last4; }
    public void setLast4(String last4) { this.last4 = last4; }

    public String getKSN() { return ksn; }
    public void setKSN(String ksn) { this.ksn = ksn; }

    public String getE2EKSN() { return e2eKsn; }
    public void setE2EKSN(String e2eKsn) { this.e2eKsn = e2eKsn; }

    public boolean isEncrypted() { return isEncrypted; }
    public void setIsEncrypted(boolean isEncrypted) { this.isEncrypted = isEncrypted; }

    public String getE2EAlgorithm() { return e2eAlgorithm; }
    public void setE2EAlgorithm(String e2eAlgorithm) { this.e2eAlgorithm = e2eAlgorithm; }

    public String getE2ETransactionKeyScheme() { return e2eTransactionKeyScheme; }
    public void setE2ETransactionKeyScheme(String scheme) { this.e2eTransactionKeyScheme = scheme; }

    /** For the debug log: no card number or track data, only what a receipt shows. */
    @Override
    public String toString() {
        return "CreditCard[last4=" + last4 + ", name=" + cardHolderName + ", exp=" + expirationDate
                + ", encrypted=" + isEncrypted + "]";
    }
}
